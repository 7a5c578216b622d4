/*
 * Checks the exit entry's prompt, which either closes back to the menu or moves to another page,
 * and that the right soft key there stops the game loop and ends the MIDlet.
 */
package com.client.siege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The exit entry: its prompt closes or leads to the more-games page, whose right soft key ends. */
public class ExitTest {
    @Test
    public void exitPromptClosesOrShowsMoreGamesWhichEnds() throws Exception {
        Phone.startToMenu("memory");
        // Entry 7 is the exit entry, and selecting it raises the confirmation prompt.
        Phone.select(7);
        assertTrue(Phone.menu().showExitConfirm);
        Phone.press(Phone.SOFT_RIGHT);
        assertFalse(Phone.menu().showExitConfirm);
        assertEquals(1, Phone.state());
        Phone.press(Phone.FIRE);
        // Reopens the prompt with fire, then takes the left soft key to page 109.
        Phone.press(Phone.SOFT_LEFT);
        assertEquals(109, Phone.state());
        Phone.press(Phone.SOFT_RIGHT);
        // The canvas keeps its loop flag private, so reflection reads it, and false means the loop
        // has stopped.
        assertFalse(((Boolean)Phone.get(Phone.canvas(), unnamed.GameCanvas.class, "running")).booleanValue());
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof GameMidlet);
    }
}
