/*
 * Queues modal popups, among them a loading screen and numbered warning images, and shows one at a
 * time while pausing the game through GameState.paused. The static queue holds every pending entry
 * with the shown one at its head; an instance exists only while something is shown and is dropped
 * once the queue empties. Entries leave through finishLoading for the loading screen or through
 * handleKey and consumeCurrent for the rest, and each exit promotes the next queued entry.
 */
package com.client.siege;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.GameState;
import unnamed.ImageUtil;
import unnamed.Screen;
import unnamed.TextBox;

public final class PopupManager {
    private static Vector queue = new Vector(2);
    private TextBox textView;
    private PopupEntry current = null;
    public static PopupManager instance;

    /**
     * Only enqueue builds an instance, for the entry it has just queued, and the game pauses at
     * once.
     */
    private PopupManager(PopupEntry entry) {
        this.current = entry;
        if (entry.text != null) {
            this.textView = new TextBox();
            this.textView.setText(entry.text, ImageUtil.font, 30, 110, 200, 60, 1);
        }
        GameState.paused = true;
    }

    /**
     * The warning type travels as decimal text, and paint parses it back to pick an image row.
     */
    public static void show(int warningType, int delayFrames) {
        enqueue(new StringBuffer().append(warningType).toString(), (byte)5, null, null, delayFrames);
    }

    /**
     * A new popup first dismisses a loading screen that is being shown; if another popup is
     * already up, the entry only waits in the queue.
     */
    private static void enqueue(String text, byte type, GameScreen callback, String url, int delayFrames) {
        finishLoading();
        PopupEntry entry = new PopupEntry(text, type, callback, null, delayFrames);
        queue.addElement(entry);
        if (instance == null) {
            instance = new PopupManager(entry);
        }
    }

    public static void showLoading() {
        // type 2 is the loading screen
        if (instance == null || instance.current.type != 2) {
            enqueue(null, (byte)2, null, null, -1);
        }
    }

    /**
     * Acts only while the loading screen is the shown entry: it removes that entry, unpauses, then
     * shows the next queued entry or drops the instance.
     */
    public static void finishLoading() {
        if (instance == null || instance.current == null || instance.current.type != 2) return;
        queue.removeElement(instance.current);
        GameState.paused = false;
        instance.current = nextEntry();
        if (instance.current == null) {
            instance = null;
        }
    }

    /**
     * Takes the queue head without removing it and pauses again if one exists; callers remove the
     * finished entry first, so the head is the next to show.
     */
    private static PopupEntry nextEntry() {
        PopupEntry entry = null;
        if (queue.size() > 0) {
            entry = (PopupEntry)queue.elementAt(0);
            GameState.paused = true;
        }
        return entry;
    }

    protected final void paint(Graphics g) {
        g.setClip(0, 0, Screen.WIDTH, Screen.HEIGHT);
        if (this.current != null) {
            switch (this.current.type) {
                case 2: {
                    g.setColor(0);
                    g.fillRect(0, 0, Screen.WIDTH, Screen.HEIGHT);
                    g.setColor(0xcccccc);
                    g.setFont(ImageUtil.font);
                    // Alternates the two 30-pixel frames of the loading icon every 100
                    // milliseconds.
                    int n = System.currentTimeMillis() % 200L > 100L ? 1 : 0;
                    ImageUtil.drawRegion(g, ImageUtil.getImage("/a_cdlcd.png"), 30 * n, 0, 30, 32, 0, Screen.WIDTH / 2, 200, Graphics.HCENTER | Graphics.BOTTOM);
                    g.drawString("\u6570\u636e\u8f7d\u5165\u4e2d...", Screen.WIDTH / 2, 230, Graphics.HCENTER | Graphics.BOTTOM);
                    break;
                }
                case 5: {
                    Overlay.drawBackground(g);
                    ImageUtil.drawImage(g, ImageUtil.getImage("/icontip.png"), 0, 120, Graphics.LEFT | Graphics.BOTTOM);
                    ImageUtil.drawImage(g, ImageUtil.getImage("/tip.png"), Screen.WIDTH / 2, 120, Graphics.HCENTER | Graphics.TOP);
                    // The blinking image is visible for two thirds of each 600 millisecond cycle.
                    if (System.currentTimeMillis() % 600L > 200L) {
                        ImageUtil.drawImage(g, ImageUtil.getImage("/5.png"), Screen.WIDTH / 2, 180, Graphics.HCENTER | Graphics.TOP);
                    }
                    int imgType = Integer.parseInt(this.current.text);
                    // Each warning type is a 40-pixel row of the word strip, so type 3 reads from
                    // source y 120.
                    ImageUtil.drawRegion(g, ImageUtil.getImage("/word1.png"), 0, 40 * imgType, 208, 40, 0, Screen.WIDTH / 2, 130, Graphics.HCENTER | Graphics.TOP);
                    break;
                }
            }
        }
    }

    protected final String handleKey(int keyCode) {
        if (this.current != null) {
            if (this.current.type == 4) {
                // Type 4 compares the code exactly against three values, while types 5, 3 and 1
                // accept any key whose bits overlap the mask.
                if (keyCode == 32768 || keyCode == 16384) {
                    return this.consumeCurrent();
                }
                if (keyCode == 65536) {
                    return this.consumeCurrent();
                }
            } else if (this.current.type == 5 || this.current.type == 3 || this.current.type == 1) {
                if (GameScreen.hasFlag(keyCode, 49184)) {
                    return this.consumeCurrent();
                }
            }
        }
        return null;
    }

    /**
     * The entry leaves the queue and the game unpauses before nextEntry may pause it again for a
     * following popup; a callback screen, if set, is released and so made current.
     */
    private String consumeCurrent() {
        String result = this.current.result;
        queue.removeElement(this.current);
        GameState.paused = false;
        if (this.current.callback != null) {
            this.current.callback.release();
        }
        this.current = nextEntry();
        if (this.current == null) {
            instance = null;
        }
        return result;
    }

    /**
     * True only while an instance exists and its shown entry is the loading screen.
     */
    public final boolean isLoading(int n) {
        if (instance != null && this.current != null) {
            if (this.current.type == 2) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Drops the current entry and every queued one, and unpauses the game.
     */
    public final void clear() {
        if (this.current != null) {
            this.current.text = null;
            this.current.callback = null;
            this.current = null;
        }
        queue.removeAllElements();
        instance = null;
        GameState.paused = false;
    }
}
