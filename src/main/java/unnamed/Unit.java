package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A defender planted in a cell of the battlefield.
 */
public final class Unit {
    public void draw(Graphics g, int x, int y) {
        Gfx.drawImage(g, Gfx.loadImage("/unit.png"), x, y, 0);
    }

    /** The outline of the 30x36 cell that the unit would take. */
    public void drawGhost(Graphics g, int x, int y) {
        g.setColor(0xffffff);
        g.drawRect(x, y, 29, 35);
    }
}
