/*
 * Holds the start-up settings in one shared object that getInstance makes on its first call and
 * returns on every later call, so a value set through one reference is seen through all. Fields
 * not yet set stay at Java defaults: 0, false, or a null font. GameCanvas rereads the frame delay
 * every frame and the background colour every paint, so changing either takes effect on the next
 * frame.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Start-up settings that GameMidlet fills before the canvas is made; Device and GameCanvas read
 * them.
 */
public final class Config {
    private static Config instance;
    private int width;
    private int height;
    private boolean fullScreen;
    private boolean rotated;
    private int frameDelay;
    private boolean debug;
    private int keyDelay;
    private int backgroundColor;
    private Font font;

    public static Config getInstance() {
        if (Config.instance == null) {
            Config.instance = new Config();
        }
        return Config.instance;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return this.width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return this.height;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setRotated(boolean rotated) {
        this.rotated = rotated;
    }

    public void setFrameDelay(int frameDelay) {
        this.frameDelay = frameDelay;
    }

    /**
     * GameCanvas subtracts each frame's own work from this and sleeps at least 1 ms. With 50, a
     * frame that took 12 ms sleeps 38. With 0, frames run back to back with a 1 ms pause.
     */
    public int getFrameDelay() {
        return this.frameDelay;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setKeyDelay(int keyDelay) {
        this.keyDelay = keyDelay;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * GameCanvas fills the whole canvas with this colour before the current screen paints. Unset,
     * it is 0.
     */
    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    /**
     * This is null until setFont is called. Device passes it on as it is.
     */
    public Font getFont() {
        return this.font;
    }
}
