package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * What GameCanvas drives: one tick and one paint a frame, the keys as bits, and the canvas being
 * shown or hidden.
 */
public interface Screen {
    /** The game's screen; ScreenSize gives the same numbers. */
    int WIDTH = 240;
    int HEIGHT = 320;

    void tick();

    void paint(Graphics g);

    void onKeyPressed(int key);

    void setForeground(boolean isForeground);
}
