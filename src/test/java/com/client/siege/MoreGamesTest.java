/*
 * Selects the more-games entry and checks that the emulator printed the platform request's URL
 * line and that the MIDlet ended.
 */
package com.client.siege;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The more-games entry asks the phone for the portal page, then the MIDlet ends. */
public class MoreGamesTest {
    @Test
    public void moreGamesRequestsThePortalAndEnds() throws Exception {
        Phone.startToMenu("memory");
        PrintStream out = System.out;
        // The headless emulator reports platform requests on standard output, so the test captures
        // it here.
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(seen, true));
        try {
            Phone.select(2);
            // The request and the MIDlet's end happen after the key is taken, so the test waits
            // for them.
            Thread.sleep(500);
        } finally {
            // The finally block restores the real output even when the selection fails.
            System.setOut(out);
        }
        assertTrue(seen.toString().indexOf("URL: http://portal.example/gamecms/go/jpgd") >= 0);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof GameMidlet);
    }
}
