/*
 * Draws and scrolls the battlefield map. drawBackground paints tiles chosen by MapState's mode,
 * subMode and variant onto a 389x210 off-screen image. paintScene copies a 238-pixel window of
 * that image, starting at the static scrollX, then overlays per-row markers and a blinking
 * highlight. The static helpers draw grid units, actors, items and option cursors shifted by the
 * same scrollX, so every layer stays aligned. handleKey moves the row/column selection and scrolls
 * with it. markCleared hides a row's marker and starts a shake countdown that paintScene consumes.
 */
package com.client.siege;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Actor;
import unnamed.Gfx;
import unnamed.Item;

public final class MapView {
    public int selectedColumn;
    public int selectedRow;
    /**
     * Horizontal offset shared by every draw helper. scrollBy keeps it within 0..151, which is 385
     * minus the 234-pixel view.
     */
    public static int scrollX;
    private Image mapImage;
    /**
     * Frames of shaking left. markCleared sets it to 10 and each paintScene call takes one off.
     */
    private static int shakeTimer;
    private int frameCounter;
    /**
     * One flag per map row, five in all. A 0 means the row's marker is still drawn; markCleared
     * sets it to 1, and drawBackground resets all five.
     */
    private static byte[] clearedFlags;
    private MapState state;

    static {
        MapView.shakeTimer = 0;
        MapView.clearedFlags = new byte[5];
    }

    public MapView(MapState state) {
        this.selectedColumn = 0;
        this.selectedRow = 0;
        this.mapImage = null;
        this.frameCounter = 0;
        this.state = state;
        // Width 389 covers the whole scroll range: scrollX tops out at 151, and paintScene copies
        // 238 pixels from there, reaching x 389.
        this.mapImage = Image.createImage(4 + 385, 210);
    }

    public final void drawBackground() {
        Graphics graphics = this.mapImage.getGraphics();
        // map0 is right-anchored at x 70, so it fills the strip left of the playfield. map1 starts
        // at x 70, where grid column 0 begins (drawGrid uses 70 + col * 30).
        Gfx.drawImage(graphics, Gfx.loadImage("/map0.png"), 70, 0, Graphics.RIGHT | Graphics.TOP);
        graphics.drawImage(Gfx.loadImage("/map1.png"), 70, 0, 0);
        // Mode 1 or subMode 3 paints row 2 (y 102 = 30 + 2 * 36) in six slices: a 70-pixel piece,
        // then 50-pixel pieces taken from source x 20, and the last from source x 43.
        if(this.state.mode == 1 || this.state.subMode == 3) {
            Gfx.drawRegion(graphics, Gfx.loadImage("/mp_sl.png"), 0, 0, 70, 36, 0, 70, 102, 0);
            Gfx.drawRegion(graphics, Gfx.loadImage("/mp_sl.png"), 20, 0, 50, 36, 0, 140, 102, 0);
            Gfx.drawRegion(graphics, Gfx.loadImage("/mp_sl.png"), 20, 0, 50, 36, 0, 190, 102, 0);
            Gfx.drawRegion(graphics, Gfx.loadImage("/mp_sl.png"), 20, 0, 50, 36, 0, 240, 102, 0);
            Gfx.drawRegion(graphics, Gfx.loadImage("/mp_sl.png"), 20, 0, 50, 36, 0, 290, 102, 0);
            Gfx.drawRegion(graphics, Gfx.loadImage("/mp_sl.png"), 43, 0, 50, 36, 0, 320, 102, 0);
        }
        else if(this.state.subMode == 0) {
            int col;
            for(col = 0; col < 3; ++col) {
                Gfx.drawRegion(graphics, Gfx.loadImage("/tmbg.png"), 0, 0, 45 * 2, 36, 0, 70 + 45 * 2 * col, 30, 0);
                Gfx.drawRegion(graphics, Gfx.loadImage("/tmbg.png"), 0, 0, 45 * 2, 36, 0, 70 + 45 * 2 * col, 174, 0);
            }

            if(this.state.variant == 0) {
                for(col = 0; col < 3; ++col) {
                    Gfx.drawRegion(graphics, Gfx.loadImage("/tmbg.png"), 0, 0, 45 * 2, 36, 0, 70 + 45 * 2 * col, 66, 0);
                    Gfx.drawRegion(graphics, Gfx.loadImage("/tmbg.png"), 0, 0, 45 * 2, 36, 0, 70 + 45 * 2 * col, 138, 0);
                }
            }
        }

        // After composing, frees cached images and resets the scroll and all five row flags, so a
        // freshly drawn map starts unscrolled with every marker showing.
        Gfx.clearCache();
        MapView.scrollX = 0;
        MapView.clearedFlags = new byte[5];
    }

    public final void paintScene(Graphics g, int bgY, int scrollY) {
        // shake the view vertically while the timer runs
        if(MapView.shakeTimer != 0) {
            // Each shaking frame also pulls the scroll 20 pixels left, clamped at 0. Ten frames
            // move up to 200 pixels, so any offset ends at 0.
            MapView.scrollBy(-20);
            // The timer modulo 3 picks the vertical jolt. For example, timer 10 gives phase 1
            // (+3), 9 gives 0 (the caller's scrollY is kept), and 8 gives phase 2 (-3).
            int phase = MapView.shakeTimer % 3;
            if(phase == 1) {
                scrollY = 3;
            }
            else if(phase == 2) {
                scrollY = -3;
            }

            --MapView.shakeTimer;
        }

        // Copies the visible 238x210 window at scrollX to screen x 1, offset vertically by
        // scrollY.
        Gfx.drawRegion(g, this.mapImage, MapView.scrollX, 0, 238, 210, 0, 1, scrollY, 0);
        Image mineImage = Gfx.loadImage("/a_lei.png");
        // The clock modulo 5 picks one row whose marker shows the right half of the two-frame
        // a_lei image. For example, a time ending in 3 ms animates row 3.
        int blinkRow = (int)(System.currentTimeMillis() % MapView.clearedFlags.length);
        int row = 0;
        while(row < MapView.clearedFlags.length) {
            if(MapView.clearedFlags[row] == 0) {
                // Markers are right-anchored at 70 - scrollX, so they scroll with the map; only
                // rows whose flag is still 0 get one.
                Gfx.drawRegion(g, mineImage, (blinkRow == row ? mineImage.getWidth() / 2 : 0), 0, mineImage.getWidth() / 2, mineImage.getHeight(), 0, 70 - MapView.scrollX, 30 + row * 36, Graphics.RIGHT | Graphics.TOP);
            }

            ++row;
        }

        // The highlight shows only during the later 200 ms of every 400. Its x offsets mirror
        // drawBackground's slices (70, 140, 190, 240, 290, 320), plus 1 for the screen origin and
        // minus scrollX.
        if((this.state.mode == 1 || this.state.subMode == 3) && System.currentTimeMillis() % 400 > 200) {
            Gfx.drawRegion(g, Gfx.loadImage("/mp_sl2.png"), 0, 0, 70, 36, 0, 1 - MapView.scrollX + 70, scrollY + 30 + 72, 0);
            Gfx.drawRegion(g, Gfx.loadImage("/mp_sl2.png"), 20, 0, 50, 36, 0, 1 - MapView.scrollX + 70 + 70, scrollY + 30 + 72, 0);
            Gfx.drawRegion(g, Gfx.loadImage("/mp_sl2.png"), 20, 0, 50, 36, 0, 1 - MapView.scrollX + 70 + 70 + 50, scrollY + 30 + 72, 0);
            Gfx.drawRegion(g, Gfx.loadImage("/mp_sl2.png"), 20, 0, 50, 36, 0, 1 - MapView.scrollX + 70 + 70 + 50 * 2, scrollY + 30 + 72, 0);
            Gfx.drawRegion(g, Gfx.loadImage("/mp_sl2.png"), 20, 0, 50, 36, 0, 1 - MapView.scrollX + 70 + 70 + 50 * 3, scrollY + 30 + 72, 0);
            Gfx.drawRegion(g, Gfx.loadImage("/mp_sl2.png"), 43, 0, 50, 36, 0, 1 - MapView.scrollX + 70 + 50 * 2 + 50 * 3, scrollY + 30 + 72, 0);
        }

        this.frameCounter = this.frameCounter == 100 ? 0 : this.frameCounter;
    }

    /**
     * Applies the delta only if the result stays within 0..151; otherwise it pins at the nearer
     * limit and returns false. For example, scrollX 140 plus 30 would be 170, so it stops at 151
     * and reports false.
     */
    public static boolean scrollBy(int deltaX) {
        if(MapView.scrollX + deltaX > 385 - 234) {
            MapView.scrollX = 385 - 234;
            return false;
        }

        if(MapView.scrollX + deltaX < 0) {
            MapView.scrollX = 0;
            return false;
        }

        MapView.scrollX += deltaX;
        return true;
    }

    /**
     * True unless the scroll sits at the 0 limit that scrollBy enforces exactly.
     */
    public static boolean canScrollLeft() {
        if(MapView.scrollX != 0) {
            return true;
        }

        return false;
    }

    /**
     * True unless the scroll sits at the 151 limit, 385 minus 234.
     */
    public static boolean canScrollRight() {
        if(MapView.scrollX != 385 - 234) {
            return true;
        }

        return false;
    }

    /**
     * Marks the selected cell with the grid geometry: 30 wide, 36 high, starting at x 70 - scrollX
     * and y 30. It then draws the held unit's ghost there; without a unit nothing is drawn.
     */
    public final void drawSelection(Graphics g, unnamed.Unit card) {
        if(card != null) {
            Gfx.drawImage(g, Gfx.loadImage("/movebg.png"), -MapView.scrollX + 70 + 30 * this.selectedColumn, 30 + 36 * this.selectedRow, 0);
            card.drawGhost(g, -MapView.scrollX + 70 + 30 * this.selectedColumn, 30 + 36 * this.selectedRow);
        }
    }

    /**
     * Counts columns by the first row's length, so every row is taken to be as long as row 0. Null
     * cells are skipped, and units sit 3 pixels below the selection box (y 33 + row * 36).
     */
    public static void drawGrid(Graphics g, unnamed.Unit[][] grid) {
        if(grid == null) {
            return;
        }

        int row;
        for(row = 0; row < grid.length; ++row) {
            int col;
            for(col = 0; col < grid[0].length; ++col) {
                if(grid[row][col] != null) {
                    grid[row][col].draw(g, -MapView.scrollX + 70 + col * 30, 33 + row * 36);
                }
            }
        }
    }

    /**
     * Actors get the raw scrollX and place themselves, while grid units receive finished screen
     * coordinates.
     */
    public static void drawEntities(Graphics g, Vector vector) {
        if(vector == null) {
            return;
        }

        Enumeration elements = vector.elements();
        while(elements.hasMoreElements()) {
            Actor actor = (Actor)elements.nextElement();
            actor.draw(g, MapView.scrollX);
        }
    }

    /**
     * Mask 2304 advances selectedRow and mask 1028 steps it back, wrapping within 0..4. When mode
     * and subMode are both 0, the row moves only for variant 1 and cycles within 1..3 (3 advances
     * to 1, 1 steps back to 3). For other variants it stays put.
     */
    public final void handleKey(int key) {
        if(GameScreen.hasFlag(key, 2304)) {
            if(this.state.mode == 0 && this.state.subMode == 0) {
                if(this.state.variant == 1) {
                    this.selectedRow = this.selectedRow == 3 ? 1 : this.selectedRow + 1;
                }

                return;
            }

            this.selectedRow = this.selectedRow == 4 ? 0 : this.selectedRow + 1;
            return;
        }

        if(GameScreen.hasFlag(key, 1028)) {
            if(this.state.mode == 0 && this.state.subMode == 0) {
                if(this.state.variant == 1) {
                    this.selectedRow = this.selectedRow <= 1 ? 3 : this.selectedRow - 1;
                }

                return;
            }

            this.selectedRow = this.selectedRow == 0 ? 4 : this.selectedRow - 1;
            return;
        }

        // Masks 4112 and 8256 scroll by 30 pixels, one column width, and move selectedColumn
        // clamped to 0..8. At a scroll limit the column still moves while the view does not.
        if(GameScreen.hasFlag(key, 4112)) {
            MapView.scrollBy(-30);
            this.selectedColumn = this.selectedColumn == 0 ? 0 : this.selectedColumn - 1;
            return;
        }

        if(GameScreen.hasFlag(key, 8256)) {
            MapView.scrollBy(30);
            this.selectedColumn = this.selectedColumn == 8 ? 8 : this.selectedColumn + 1;
        }
    }

    /**
     * Items are drawn through the static Item.draw with the raw scroll offset. A null vector draws
     * nothing.
     */
    public static void drawItems(Graphics g, Vector items) {
        if(items == null) {
            return;
        }

        Enumeration elements = items.elements();
        while(elements.hasMoreElements()) {
            Item item = (Item)elements.nextElement();
            Item.draw(g, item, MapView.scrollX);
        }
    }

    /**
     * Clamps chosen to the last option, so a too-large index still marks the final one. The cursor
     * sits 10 pixels right of the chosen actor and shifts with scrollX; null options draw nothing.
     */
    public static void drawOptions(Graphics g, Actor[] options, int chosen) {
        if(options != null && chosen > options.length - 1) {
            chosen = options.length - 1;
        }

        if(options != null) {
            int index = 0;
            while(index < options.length) {
                options[index].drawOption(g, MapView.scrollX);
                if(chosen == index) {
                    Gfx.drawImage(g, Gfx.loadImage("/mouse.png"), -MapView.scrollX + options[index].x + 10, options[index].y, 0);
                }

                ++index;
            }

            return;
        }
    }

    /**
     * Returns the raw flag, 0 or 1. The index has to be 0..4.
     */
    public static int isCleared(int index) {
        return MapView.clearedFlags[index];
    }

    /**
     * Setting the flag hides that row's marker in paintScene and starts a 10-frame shake.
     */
    public static void markCleared(int index) {
        MapView.clearedFlags[index] = 1;
        MapView.shakeTimer = 10;
    }
}
