package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A figure at a point of the map: an enemy on the field, or a card on the top strip.
 */
public final class Actor {
    public int x;
    public int y;

    public Actor(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void draw(Graphics g, int scrollX) {
        Gfx.drawImage(g, Gfx.loadImage("/enemy.png"), this.x - scrollX, this.y, 0);
    }

    public void drawOption(Graphics g, int scrollX) {
        Gfx.drawImage(g, Gfx.loadImage("/card.png"), this.x - scrollX, this.y, 0);
    }
}
