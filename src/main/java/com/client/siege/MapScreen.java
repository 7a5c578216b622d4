package com.client.siege;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameData;
import unnamed.Gfx;
import unnamed.ScreenSize;
import unnamed.TextBox;

/**
 * The help, about and records pages, one at a time over the page background. The right soft key
 * goes back to the menu as it was.
 */
public final class MapScreen extends GameScreen {
    private MenuScreen menu;
    /** 0 help, 1 about, 2 records: also the row of the page title. */
    private int page;
    private TextBox text = new TextBox();

    public final void showHelp(MenuScreen menu) {
        this.show(menu, 0, "\u83dc\u5355\uff1a\u5de6\u53f3\u952e\u62162/4/6/8\u9009\u62e9\uff0c\u786e\u5b9a\u952e\u62165\u8fdb\u5165\u3002\n\u6218\u6597\uff1a\u65b9\u5411\u952e\u62162/4/6/8\u79fb\u52a8\u5149\u6807\uff0c\u786e\u5b9a\u952e\u62165\u5728\u7a7a\u683c\u653e\u4e0b\u5b88\u519b\uff0c\u53f3\u8f6f\u952e\u8fd4\u56de\u4e3b\u83dc\u5355\u3002\n\u654c\u4eba\u4ece\u53f3\u8fb9\u4e00\u4e2a\u4e2a\u8d70\u6765\u3002\u78b0\u5230\u5b88\u519b\u65f6\u4e24\u8005\u6d88\u5931\uff0c\u7559\u4e0b\u91d1\u5e01\uff0c\u5149\u6807\u79fb\u5230\u91d1\u5e01\u4e0a\u5373\u53ef\u62fe\u53d6\u3002\n\u654c\u4eba\u8d70\u5230\u4e00\u884c\u7684\u5730\u96f7\u65f6\uff0c\u5730\u96f7\u70b8\u6389\u8fd9\u4e00\u884c\u7684\u654c\u4eba\uff1b\u5730\u96f7\u5df2\u70b8\u8fc7\u7684\u884c\u518d\u6709\u654c\u4eba\u8d70\u5230\uff0c\u5c31\u5931\u8d25\u4e86\u3002\n\u654c\u4eba\u5168\u90e8\u6d88\u706d\u5373\u80dc\u5229\u3002");
    }

    public final void showAbout(MenuScreen menu) {
        this.show(menu, 1, "Siege\n\u7248\u672c 1.0.0\n\n\u66f4\u591a\u6e38\u620f\uff1a\nwap.portal.example");
    }

    public final void showRecords(MenuScreen menu) {
        this.show(menu, 2, "");
    }

    private void show(MenuScreen menu, int page, String text) {
        this.menu = menu;
        this.page = page;
        this.text.setText(text, Gfx.font, 10, 60, this.width - 20, 230, 0);
        this.text.setColor(0xffffff);
        this.release();
    }

    /**
     * The page background and title; title picks a row of title.png (3 is the slot menu's).
     */
    public static void paintBackPrompt(Graphics g, int title) {
        Gfx.drawImage(g, Gfx.loadImage("/cover.png"), 0, 0, 0);
        Image titles = Gfx.loadImage("/title.png");
        int rowHeight = titles.getHeight() / 4;
        Gfx.drawRegion(g, titles, 0, rowHeight * title, titles.getWidth(), rowHeight, 0, ScreenSize.width >> 1, 20, Graphics.HCENTER | Graphics.TOP);
    }

    public final void paint(Graphics g) {
        MapScreen.paintBackPrompt(g, this.page);
        this.text.paint(g);
        if (this.page == 2) {
            // The challenge's best as its menu shows it, then each adventure slot as the slot
            // menu shows it.
            MenuScreen.drawNumber(g, 70, 80, 1, GameData.saveData.values[12], 0);
            for (int slot = 0; slot < 3; ++slot) {
                Gfx.drawRegion(g, Gfx.loadImage("/cundang.png"), 0, slot * 16, 43, 16, 0, 50, 130 + slot * 50, 0);
                MenuScreen.drawNumber(g, ScreenSize.width >> 1, 130 + slot * 50, 0, GameData.saveData.values[slot * 3], GameData.saveData.values[slot * 3 + 1]);
            }
        }
        Overlay.drawSoftKeys(g, -1, 2);
    }

    public final void onKeyPressed(int key) {
        if (GameScreen.hasFlag(key, 65536)) {
            this.menu.release();
        }
    }

    public final void tick() {
    }

    /** The pages have no states of their own; show picks the page. */
    public final void switchTo(byte state) {
    }
}
