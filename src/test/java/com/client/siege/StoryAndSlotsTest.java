package com.client.siege;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.GameData;

/** The story to its end or skipped, and the slot menu's reset written to the file record store. */
public class StoryAndSlotsTest {
    @Test
    public void storyEndsInSlotMenuWhoseResetIsSavedAndSkipEndsThereToo() throws Exception {
        Phone.startToMenu("file");
        Phone.select(0);
        assertEquals(11, Phone.state());
        Phone.waitForState(10);
        assertEquals(1, ((Integer)Phone.get(Phone.menu(), MenuScreen.class, "saveMode")).intValue());
        // Up from the first slot wraps to the reset entry.
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE);
        assertEquals(10, Phone.state());
        int[] reset = new int[]{0, 0, 0, 1, 0, 0, 1, 0, 0};
        int[] shown = new int[9];
        System.arraycopy(GameData.saveData.values, 0, shown, 0, 9);
        assertArrayEquals(reset, shown);
        // A restarted MIDlet makes a new store, which loads the record from the file.
        System.arraycopy(new SaveStore().values, 0, shown, 0, 9);
        assertArrayEquals(reset, shown);

        Phone.press(Phone.SOFT_RIGHT);
        Phone.select(0);
        assertEquals(11, Phone.state());
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals(10, Phone.state());
    }
}
