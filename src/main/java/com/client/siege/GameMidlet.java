/*
 * Starts the game. The constructor initialises the device and fills the shared Config singleton
 * with screen size, timing, colour and font settings. startApp shows the canvas on the display,
 * and quit and getInstance reach the MIDlet through the static instance.
 */
package com.client.siege;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Config;
import unnamed.Device;

public class GameMidlet extends MIDlet {
    private static unnamed.GameCanvas canvas;
    private static GameMidlet instance;
    private Config config = null;

    public GameMidlet() {
        Device.init(1);
        GameMidlet.instance = this;

        this.config = Config.getInstance();
        this.config.setWidth(240);
        this.config.setHeight(320);
        this.config.setFullScreen(false);
        this.config.setRotated(false);
        this.config.setFrameDelay(80);
        this.config.setDebug(false);
        this.config.setKeyDelay(300);
        this.config.setBackgroundColor(0);
        this.config.setFont(unnamed.Gfx.font);
    }

    protected void pauseApp() {
        if(GameMidlet.canvas!=null)
        GameMidlet.canvas.setPaused(true);
    }

    public void startApp() {
        // Only the first startApp builds the canvas, gives it a MenuScreen and starts its thread.
        // A later startApp, after pauseApp, reuses that canvas and loop and only makes it current
        // on the display again.
        if (canvas == null) {
            GameMidlet.canvas = new unnamed.GameCanvas(this);
            unnamed.GameCanvas.setScreen(new MenuScreen());
            new Thread(GameMidlet.canvas).start();
        }

        try {
            Display.getDisplay(this).setCurrent(GameMidlet.canvas);
        }
        catch(Exception e) {
            System.out.println(new StringBuffer().append("Exception ").append(e).toString());
        }
    }

    public static void quit() {
        GameMidlet.instance.destroyApp(false);
        GameMidlet.instance.notifyDestroyed();
    }

    public void destroyApp(boolean unconditional) {
    }

    public static GameMidlet getInstance() {
        return GameMidlet.instance;
    }
}
