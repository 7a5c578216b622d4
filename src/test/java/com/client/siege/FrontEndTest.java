/*
 * Drives the front end on one emulator run that all tests share. The tests run in name order
 * because a_ starts the MIDlet, and each later test begins from the menu index and state the
 * previous one left behind. Each test presses keys through Phone, then reads private screen fields
 * by reflection to see their effect.
 */
package com.client.siege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The start, the menu carousel, the challenge and sound entries, and pause and resume. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FrontEndTest {
    /**
     * The carousel keeps its index as a byte field, so reflection returns a Byte.
     */
    private static int menuIndex() throws Exception {
        return ((Byte)Phone.get(Phone.menu(), MenuScreen.class, "menuIndex")).intValue();
    }

    @Test
    public void a_startAsksForSoundShowsLogoAndCoverThenMenu() throws Exception {
        // The memory record store keeps nothing between runs.
        Phone.start("memory");
        Phone.waitForPrompt();
        // The left soft key answers yes to the sound prompt, which turns sound on.
        Phone.press(Phone.SOFT_LEFT);
        assertTrue(GameScreen.soundOn);
        Phone.waitForState(9);
        // Key '5' leaves state 9 the way fire does in Phone.startToMenu.
        Phone.press('5');
        Phone.waitForState(1);
        // The large emulated device gives a 240 by 320 canvas.
        assertEquals(240, Phone.canvas().getWidth());
        assertEquals(320, Phone.canvas().getHeight());
    }

    @Test
    public void b_carouselWrapsBothWays() throws Exception {
        assertEquals(0, FrontEndTest.menuIndex());
        // There are eight entries, 0 to 7, so left from 0 wraps round to 7.
        Phone.press(Phone.LEFT);
        assertEquals(7, FrontEndTest.menuIndex());
        // Key '6' and down move right, and key '2' moves left. From 7, right wraps to 0, and from
        // 0, left wraps to 7.
        Phone.press('6');
        assertEquals(0, FrontEndTest.menuIndex());
        Phone.press('2');
        assertEquals(7, FrontEndTest.menuIndex());
        Phone.press(Phone.DOWN);
        assertEquals(0, FrontEndTest.menuIndex());
    }

    @Test
    public void c_challengeMenuShowsItsEntriesAndGoesBack() throws Exception {
        // The previous test leaves the index at 0, so one right press reaches entry 1.
        Phone.select(1);
        assertEquals(10, Phone.state());
        // Save mode is 0 when the slot menu opens from here.
        assertEquals(0, ((Integer)Phone.get(Phone.menu(), MenuScreen.class, "saveMode")).intValue());
        Phone.press(Phone.DOWN);
        assertEquals(1, ((Integer)Phone.get(Phone.menu(), MenuScreen.class, "selectedSlot")).intValue());
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals(1, Phone.state());
    }

    @Test
    public void d_soundEntryAnswersThenReturns() throws Exception {
        Phone.select(4);
        assertEquals(16, Phone.state());
        // The right soft key answers no, which clears sound and returns to the menu.
        Phone.press(Phone.SOFT_RIGHT);
        assertFalse(GameScreen.soundOn);
        assertEquals(1, Phone.state());
        Phone.press(Phone.FIRE);
        Phone.press(Phone.SOFT_LEFT);
        assertTrue(GameScreen.soundOn);
        assertEquals(1, Phone.state());
    }

    @Test
    public void e_pauseStopsAndResumeGoesOnWithTheSameCanvas() throws Exception {
        Display display = MIDletBridge.getMIDletAccess().getDisplayAccess().getDisplay();
        Object canvas = display.getCurrent();
        MIDletBridge.getMIDletAccess().pauseApp();
        // Test d left the index at 4, so after the resume it should read 5.
        final int index = FrontEndTest.menuIndex();
        // The key waits while the game is paused and is taken once it goes on.
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(Phone.RIGHT);
        // The pause gives a key that was wrongly taken time to move the index.
        Thread.sleep(400);
        assertEquals(index, FrontEndTest.menuIndex());
        MIDletBridge.getMIDletAccess().startApp();
        Phone.waitFor(new Phone.Check() {
            public boolean holds() throws Exception {
                return FrontEndTest.menuIndex() == (index + 1) % 8;
            }
        });
        // The display still shows the canvas that was there before the pause.
        assertSame(canvas, display.getCurrent());
        assertSame(canvas, Phone.canvas());
    }
}
