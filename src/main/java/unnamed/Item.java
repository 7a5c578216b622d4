package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A coin lying in a cell of the battlefield.
 */
public final class Item {
    public int column;
    public int row;

    public Item(int column, int row) {
        this.column = column;
        this.row = row;
    }

    public static void draw(Graphics g, Item item, int scrollX) {
        Gfx.drawImage(g, Gfx.loadImage("/coin.png"), 70 + item.column * 30 - scrollX, 30 + item.row * 36, 0);
    }
}
