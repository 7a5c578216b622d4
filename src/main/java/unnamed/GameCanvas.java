package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The one canvas. Its thread hands the last key to the current screen, ticks it and repaints it
 * every frameDelay ms, so the screens never run on two threads at once.
 */
public final class GameCanvas extends Canvas implements Runnable {
    private static GameCanvas instance;
    private static Screen screen;
    private MIDlet midlet;
    private boolean paused = false;
    private boolean running = true;
    private int key = 0;

    public GameCanvas(MIDlet midlet) {
        this.midlet = midlet;
        GameCanvas.instance = this;
        // The game draws its own soft-key labels over the whole 240x320 screen.
        this.setFullScreenMode(true);
    }

    public static void setScreen(Screen next) {
        GameCanvas.screen = next;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    static void exit() {
        GameCanvas.instance.running = false;
        GameCanvas.instance.midlet.notifyDestroyed();
    }

    public void run() {
        while (this.running) {
            long start = System.currentTimeMillis();
            // A screen made current by a key is first painted, then ticked on the next frame.
            Screen current = GameCanvas.screen;
            if (!this.paused && current != null) {
                int pressed = this.key;
                this.key = 0;
                if (pressed != 0) {
                    current.onKeyPressed(pressed);
                }
                current.tick();
                this.repaint();
                this.serviceRepaints();
            }
            long rest = Config.getInstance().getFrameDelay() - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(rest > 1 ? rest : 1);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    protected void paint(Graphics g) {
        g.setColor(Config.getInstance().getBackgroundColor());
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        if (GameCanvas.screen != null) {
            GameCanvas.screen.paint(g);
        }
    }

    protected void keyPressed(int keyCode) {
        this.key = this.toKeyBits(keyCode);
    }

    /**
     * Digit n is 1 << n; the arrows, fire and the two soft keys take the bits above the digits.
     */
    private int toKeyBits(int keyCode) {
        if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
            return 1 << (keyCode - Canvas.KEY_NUM0);
        }
        // Soft keys have no game action; -6 and -7 are the left and right soft keys.
        if (keyCode == -6) {
            return 32768;
        }
        if (keyCode == -7) {
            return 65536;
        }
        switch (this.getGameAction(keyCode)) {
            case Canvas.UP:
                return 1024;
            case Canvas.DOWN:
                return 2048;
            case Canvas.LEFT:
                return 4096;
            case Canvas.RIGHT:
                return 8192;
            case Canvas.FIRE:
                return 16384;
            default:
                return 0;
        }
    }

    protected void showNotify() {
        this.paused = false;
        if (GameCanvas.screen != null) {
            GameCanvas.screen.setForeground(true);
        }
    }

    protected void hideNotify() {
        if (GameCanvas.screen != null) {
            GameCanvas.screen.setForeground(false);
        }
    }
}
