package com.client.siege;

import javax.microedition.lcdui.Graphics;

import unnamed.Gfx;
import unnamed.Screen;

/**
 * Frame painters that the popups, the story, the slot menu and the pages share.
 */
final class Overlay {
    /** Soft-key labels by number: 1 退出, 2 返回, 3 确定, 4 跳过. */
    private static final String[] LABELS = new String[]{"", "\u9000\u51fa", "\u8fd4\u56de", "\u786e\u5b9a", "\u8df3\u8fc7"};

    /** The dark panel behind a tip. */
    static void drawBackground(Graphics g) {
        g.setColor(0x202020);
        g.fillRect(10, 100, Screen.WIDTH - 20, 120);
        g.setColor(0xffffff);
        g.drawRect(10, 100, Screen.WIDTH - 21, 119);
    }

    /** A label number below 0 leaves that corner empty. */
    static void drawSoftKeys(Graphics g, int left, int right) {
        g.setFont(Gfx.font);
        g.setColor(0xffffff);
        if (left >= 0) {
            g.drawString(Overlay.LABELS[left], 0, Screen.HEIGHT - 8, Graphics.LEFT | Graphics.BOTTOM);
        }
        if (right >= 0) {
            g.drawString(Overlay.LABELS[right], Screen.WIDTH, Screen.HEIGHT - 8, Graphics.RIGHT | Graphics.BOTTOM);
        }
    }
}
