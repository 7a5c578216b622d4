package unnamed;

import javax.microedition.lcdui.Font;

/**
 * The screen and font that the game draws with, as Config holds them.
 */
public final class Device {
    private static Device instance;
    public static void init(int type) {
        Device.instance = new Device();
    }

    public static Device getInstance() {
        return Device.instance;
    }

    public int getWidth() {
        return Config.getInstance().getWidth();
    }

    public int getHeight() {
        return Config.getInstance().getHeight();
    }

    public Font getFont() {
        return Config.getInstance().getFont();
    }
}
