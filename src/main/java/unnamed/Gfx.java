package unnamed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Image helper: loads each image once until clearCache, and draws whole images and regions.
 */
public class Gfx {
    public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    private static Hashtable cache = new Hashtable();
    private static Random rand = new Random();

    public static Image loadImage(String path) {
        Image image = (Image)Gfx.cache.get(path);
        if (image == null) {
            try {
                image = Image.createImage(path);
                Gfx.cache.put(path, image);
            } catch (IOException e) {
                System.out.println(new StringBuffer().append("No image ").append(path).toString());
            }
        }
        return image;
    }

    public static void clearCache() {
        Gfx.cache.clear();
    }

    public static void drawImage(Graphics g, Image image, int x, int y, int anchor) {
        g.drawImage(image, x, y, anchor);
    }

    /**
     * A region with no width or height draws nothing; the story and its growing pieces start
     * that way.
     */
    public static void drawRegion(Graphics g, Image image, int srcX, int srcY, int w, int h, int transform, int x, int y, int anchor) {
        if (w > 0 && h > 0) {
            g.drawRegion(image, srcX, srcY, w, h, transform, x, y, anchor);
        }
    }

    /** A number from min to max, both included. */
    public static int random(int min, int max) {
        return min + Gfx.rand.nextInt(max - min + 1);
    }
}
