/*
 * Breaks the text into lines once, in setText, and keeps them. paint draws the stored lines every
 * frame, so a colour or spacing set later still applies, but a new position, width or font needs
 * setText again.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text in a box, broken into lines at '\n' and wherever the next character would pass the box
 * width. Align 0 draws the lines from the left edge, 1 centres them.
 */
public final class TextBox {
    private Vector lines = new Vector();
    private Font font;
    private int x;
    private int y;
    private int width;
    private int height;
    private int align;
    private int color = 0;
    private int spacing = 0;

    public void setText(String text, Font font, int x, int y, int width, int height, int align) {
        this.font = font;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.align = align;
        // Clearing first lets one box be reused for another page's text.
        this.lines.removeAllElements();
        int start = 0;
        for (int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);
            if (c == '\n') {
                // The '\n' itself is dropped. Empty text, or text ending in '\n', still ends with
                // one empty line from the final addElement.
                this.lines.addElement(text.substring(start, i));
                start = i + 1;
            } else if (i > start && font.substringWidth(text, start, i - start + 1) > width) {
                this.lines.addElement(text.substring(start, i));
                start = i;
            }
        }
        this.lines.addElement(text.substring(start));
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    /** Lines below the box height are left out. */
    public void paint(Graphics g) {
        g.setFont(this.font);
        g.setColor(this.color);
        int lineHeight = this.font.getHeight() + this.spacing;
        for (int i = 0; i < this.lines.size() && (i + 1) * lineHeight <= this.height; ++i) {
            String line = (String)this.lines.elementAt(i);
            if (this.align == 1) {
                g.drawString(line, this.x + this.width / 2, this.y + i * lineHeight, Graphics.HCENTER | Graphics.TOP);
            } else {
                g.drawString(line, this.x, this.y + i * lineHeight, Graphics.LEFT | Graphics.TOP);
            }
        }
    }
}
