package com.client.siege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.GameData;

/** Help, About and Records open from the menu and go back to it as it was. */
public class PagesTest {
    private static int page() throws Exception {
        return ((Integer)Phone.get(Phone.screen(), MapScreen.class, "page")).intValue();
    }

    private static void openAndGoBack(int item, int page) throws Exception {
        Phone.select(item);
        assertEquals(page, PagesTest.page());
        Phone.press(Phone.SOFT_RIGHT);
        assertSame(Phone.menu(), Phone.screen());
        assertEquals(1, Phone.state());
        assertEquals(item, ((Byte)Phone.get(Phone.menu(), MenuScreen.class, "menuIndex")).intValue());
    }

    @BeforeClass
    public static void start() throws Exception {
        Phone.startToMenu("file");
    }

    @Test
    public void helpAndAboutOpenAndGoBack() throws Exception {
        PagesTest.openAndGoBack(3, 0);
        PagesTest.openAndGoBack(5, 1);
    }

    /** Slot 0's first value 0 draws one digit where 1 draws two, so the page shows the change. */
    @Test
    public void recordsShowTheSavedValues() throws Exception {
        GameData.saveData.setCurrentSlot(0);
        GameData.saveData.setTriple(1, 0, 0);
        GameData.saveData.save();
        Phone.select(6);
        int before = PagesTest.pixel();
        Phone.press(Phone.SOFT_RIGHT);
        Phone.select(0);
        Phone.press(Phone.SOFT_RIGHT);
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE);
        assertEquals(0, new SaveStore().values[0]);
        Phone.press(Phone.SOFT_RIGHT);
        Phone.select(6);
        assertEquals(2, PagesTest.page());
        assertNotEquals(before, PagesTest.pixel());
        Phone.press(Phone.SOFT_RIGHT);
    }

    /** Where slot 0's second digit stands on the records page. */
    private static int pixel() throws Exception {
        Image shot = Image.createImage(240, 320);
        ((MapScreen)Phone.screen()).paint(shot.getGraphics());
        int[] rgb = new int[1];
        shot.getRGB(rgb, 0, 1, 120 + 40, 130 + 5, 1, 1);
        return rgb[0];
    }
}
