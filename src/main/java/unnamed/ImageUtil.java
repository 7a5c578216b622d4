package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Gfx under the name the story, popups and shared screens use.
 */
public final class ImageUtil extends Gfx {
    public static Image getImage(String path) {
        return Gfx.loadImage(path);
    }
}
