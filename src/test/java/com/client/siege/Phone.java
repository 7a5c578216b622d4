package com.client.siege;

import java.lang.reflect.Field;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Starts GameMidlet on MicroEmulator's headless large device, presses its keys and reads the
 * screens' state, for the tests.
 */
final class Phone {
    static final int SOFT_LEFT = -6;
    static final int SOFT_RIGHT = -7;
    static final int FIRE = -5;
    static final int UP = -1;
    static final int DOWN = -2;
    static final int LEFT = -3;
    static final int RIGHT = -4;

    interface Check {
        boolean holds() throws Exception;
    }

    /**
     * Starts the MIDlet with the given record store ("memory" or "file") and waits for the sound
     * prompt. The emulator is kept from ending the test JVM when the MIDlet ends.
     */
    static void start(String rms) throws Exception {
        Headless.main(new String[]{"--rms", rms, "--appclassloader", "system", "--device",
            "org/microemu/device/large/device.xml", "com.client.siege.GameMidlet"});
        Field exit = Common.class.getDeclaredField("exitOnMIDletDestroy");
        exit.setAccessible(true);
        exit.set(Phone.get(null, Common.class, "instance"), Boolean.FALSE);
        Phone.waitForState(110);
    }

    /** Starts the MIDlet, answers the sound prompt with no and opens the menu. */
    static void startToMenu(String rms) throws Exception {
        Phone.start(rms);
        Phone.waitForPrompt();
        Phone.press(Phone.SOFT_RIGHT);
        Phone.waitForState(9);
        Phone.press(Phone.FIRE);
        Phone.waitForState(1);
    }

    /** The sound prompt takes keys once its logo has shown for ten frames. */
    static void waitForPrompt() throws Exception {
        Phone.waitFor(new Check() {
            public boolean holds() throws Exception {
                return ((Integer)Phone.get(Phone.menu(), GameScreen.class, "logoTick")).intValue() >= 10;
            }
        });
    }

    static unnamed.GameCanvas canvas() throws Exception {
        return (unnamed.GameCanvas)Phone.get(null, unnamed.GameCanvas.class, "instance");
    }

    /** Moves the menu carousel to the item and selects it. */
    static void select(int item) throws Exception {
        while (((Byte)Phone.get(Phone.menu(), MenuScreen.class, "menuIndex")).intValue() != item) {
            Phone.press(Phone.RIGHT);
        }
        Phone.press(Phone.FIRE);
    }

    static Object screen() throws Exception {
        return Phone.get(null, unnamed.GameCanvas.class, "screen");
    }

    static MenuScreen menu() throws Exception {
        return (MenuScreen)Phone.screen();
    }

    static int state() throws Exception {
        return ((Byte)Phone.get(Phone.menu(), MenuScreen.class, "state")).intValue();
    }

    static Object get(Object owner, Class type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Presses a key as the device does, waits for the game to take it, then for a frame. */
    static void press(int keyCode) throws Exception {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(keyCode);
        Phone.waitFor(new Check() {
            public boolean holds() throws Exception {
                return ((Integer)Phone.get(Phone.canvas(), unnamed.GameCanvas.class, "key")).intValue() == 0;
            }
        });
        Thread.sleep(200);
    }

    static void waitFor(Check check) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!check.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(40);
        }
    }

    static void waitForState(final int state) throws Exception {
        Phone.waitFor(new Check() {
            public boolean holds() throws Exception {
                return Phone.screen() instanceof MenuScreen && Phone.state() == state;
            }
        });
    }
}
