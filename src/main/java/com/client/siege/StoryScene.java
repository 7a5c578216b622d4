/*
 * Plays the animated story intro: a scrolling map with growing pieces of an overlay image, flame
 * clusters, and rows of story text revealed a strip at a time. update advances a phase machine
 * once per frame, paint draws whatever that phase shows, and isFinished reports the end once phase
 * passes 11. Phases 0 and 3 reveal text, 2 grows six pieces, 4 swaps them for a seventh, and from
 * phase 5 on the map pans each frame while the phase moves on every 20 frames. FireRenderer reads
 * the flame frames through the static accessors.
 */
package com.client.siege;

import javax.microedition.lcdui.Graphics;

import unnamed.Device;
import unnamed.ImageUtil;

public final class StoryScene {
    private int scrollX = 0;
    private int scrollY = 0;
    private int phase = 0;
    /**
     * Current drawn size of each of seven pieces; each grows or shrinks by 6 per frame, clamped
     * between 0 and its target.
     */
    private int[] lengths = new int[]{0, 0, 0, 0, 0, 0, 0};
    private final int[] targets = new int[]{39, 45, 51, 46, 42, 48, 57};
    /**
     * Flame frame per sprite, each cycling from 0 to 7; the staggered starts keep the sprites out
     * of step.
     */
    private int[] frames = new int[]{0, 1, 2, 3, 4, 5};
    private int width = Device.getInstance().getWidth();
    private int height = Device.getInstance().getHeight();
    FireRenderer fireRenderer = new FireRenderer(this);
    /**
     * Frame counter within a timed phase; phases 0 and 3 time themselves by progress instead.
     */
    private int tick = 1;
    /**
     * Rows of the current story image fully shown, and pixels of the next row shown so far.
     */
    private int storyRow = 0;
    private int progress = 0;

    public StoryScene() {
        this.tick = 1;
        this.phase = 0;
        this.storyRow = 0;
        this.progress = 0;
    }

    public final void paint(Graphics g) {
        // The background is cut at the scroll offset, and originX and originY move every piece
        // along with the map.
        ImageUtil.drawRegion(g, ImageUtil.getImage("/xingshi.png"), this.scrollX, this.scrollY, this.width - 2, this.height - 2, 0, 1, 0, 0);
        int originX = -this.scrollX;
        int originY = 100 - this.scrollY;
        // Pieces 0 and 1 grow downward and pieces 4 and 5 rightward from a fixed corner, since
        // only their height or width follows the length.
        ImageUtil.drawRegion(g, ImageUtil.getImage("/jian.png"), 0, 0, 34, this.lengths[0], 0, originX + 24, originY + 7, 0);
        ImageUtil.drawRegion(g, ImageUtil.getImage("/jian.png"), 34, 0, 30, this.lengths[1], 0, originX + 70, originY + 20, 0);
        // Pieces 2, 3 and 6 grow from their far end: source and destination both shift by target
        // minus length. For example, length 6 of target 51 starts at source x 109.
        ImageUtil.drawRegion(g, ImageUtil.getImage("/jian.png"), 64 + this.targets[2] - this.lengths[2], 0, this.lengths[2], 29, 0, originX + 83 + this.targets[2] - this.lengths[2], originY + 72, 0);
        // Piece 3 is the vertical case, so it extends upward from its bottom edge.
        ImageUtil.drawRegion(g, ImageUtil.getImage("/jian.png"), 88, 29 + this.targets[3] - this.lengths[3], 27, this.lengths[3], 0, originX + 55, originY + 101 + this.targets[3] - this.lengths[3], 0);
        ImageUtil.drawRegion(g, ImageUtil.getImage("/jian.png"), 0, 45, this.lengths[4], 29, 0, originX + 6, originY + 86, 0);
        ImageUtil.drawRegion(g, ImageUtil.getImage("/jian.png"), 46, 45, this.lengths[5], 23, 0, originX, originY + 46, 0);
        if (this.phase >= 2) {
            ImageUtil.drawRegion(g, ImageUtil.getImage("/jian.png"), 115 + this.targets[6] - this.lengths[6], 0, this.lengths[6], 53, 0, originX + 100 + this.targets[6] - this.lengths[6], originY + 6, 0);
        }
        // The first flame cluster shows only in phases 2 to 4; the later ones appear one per phase
        // from phase 6 onward and stay.
        if (this.phase >= 2 && this.phase <= 4) {
            this.fireRenderer.draw(g, -this.scrollX + 36, -this.scrollY + 140 - 20);
        }
        if (this.phase > 5) {
            this.fireRenderer.draw(g, -this.scrollX + 125, -this.scrollY + 115 - 20);
        }
        if (this.phase > 6) {
            this.fireRenderer.draw(g, -this.scrollX + 235, -this.scrollY + 120 - 8);
        }
        if (this.phase > 7) {
            this.fireRenderer.draw(g, -this.scrollX + 295, -this.scrollY + 50 - 28);
        }
        if (this.phase > 8) {
            this.fireRenderer.draw(g, -this.scrollX + 330, -this.scrollY + 135 - 28);
        }
        if (this.phase > 9) {
            this.fireRenderer.draw(g, -this.scrollX + 195, -this.scrollY + 210 - 35);
        }
        if (this.phase > 10) {
            this.fireRenderer.draw(g, -this.scrollX + 215, -this.scrollY + 270 - 28);
        }
        Overlay.drawSoftKeys(g, -1, 4);
        // Phases 0 and 1 show the first story with 3 rows and phase 3 the second with 4; no text
        // shows while the pieces grow in phase 2.
        if (this.phase <= 1) {
            this.drawStory(g, 0, 3);
        } else if (this.phase == 3) {
            this.drawStory(g, 1, 4);
        }
        g.drawRect(0, 0, this.width - 1, this.height - 1);
    }

    public final void update() {
        int i;
        for (i = 0; i < 6; ++i) {
            this.frames[i] = this.frames[i] == 7 ? 0 : this.frames[i] + 1;
        }
        switch (this.phase) {
            case 0: {
                // The row check runs before the increment: on a 176-pixel screen a row fills after
                // 18 updates and the next row starts on the 19th.
                if (this.progress >= this.width) {
                    ++this.storyRow;
                    this.progress = 0;
                }
                if (this.storyRow != 3) {
                    this.progress += 10;
                    break;
                }
                ++this.phase;
                this.tick = 0;
                break;
            }
            case 1: {
                ++this.phase;
                break;
            }
            case 2: {
                for (i = 0; i < 6; ++i) {
                    // Ten frames at 6 each reach every target up to 51; piece 0, with target 39,
                    // is full after 7 frames.
                    this.lengths[i] = this.lengths[i] + 6 <= this.targets[i] ? this.lengths[i] + 6 : this.targets[i];
                }
                if (++this.tick != 10) break;
                ++this.phase;
                this.tick = 0;
                this.progress = 0;
                this.storyRow = 0;
                break;
            }
            case 3: {
                // Here the increment comes first, so the row advances on the same frame that
                // progress reaches the width.
                this.progress += 10;
                if (this.progress >= this.width) {
                    ++this.storyRow;
                    this.progress = 0;
                }
                if (this.storyRow != 4) break;
                ++this.phase;
                this.tick = 0;
                break;
            }
            case 4: {
                if (++this.tick == 15) {
                    ++this.phase;
                    this.tick = 0;
                }
                // Piece 6 reaches 57 after 10 of the 15 frames while the first six shrink to zero.
                this.lengths[6] = this.lengths[6] + 6 <= this.targets[6] ? this.lengths[6] + 6 : this.targets[6];
                i = 0;
                while (i < 6) {
                    this.lengths[i] = this.lengths[i] - 6 >= 0 ? this.lengths[i] - 6 : 0;
                    ++i;
                }
                break;
            }
            case 15: {
                System.out.println("\u8df3\u8fc7");
                break;
            }
            default: {
                if (++this.tick == 20) {
                    ++this.phase;
                    this.tick = 0;
                }
                this.lengths[6] = this.lengths[6] - 6 >= 0 ? this.lengths[6] - 6 : 0;
                // The pan goes right by 3 until scrollX is 187, then down by 2 until scrollY is
                // 24, then left by 3; from 187 it steps down to 103, then snaps to 100 and stays
                // there.
                if (this.scrollY == 24) {
                    this.scrollX = this.scrollX - 100 > 0 ? this.scrollX - 3 : 100;
                    break;
                }
                if (this.scrollX == 187) {
                    this.scrollY = this.scrollY + 2 <= 24 ? this.scrollY + 2 : 24;
                    break;
                }
                this.scrollX = this.scrollX + 3 < 187 ? this.scrollX + 3 : 187;
                break;
            }
        }
    }

    public final boolean isFinished() {
        if (this.phase > 11) {
            return true;
        }
        return false;
    }

    /**
     * Lays three 30-pixel bands behind the text, then draws the finished rows as one block of 18
     * pixels per row from y 110. With storyRow 2 and progress 50, rows 0 and 1 fill 36 pixels and
     * 50 pixels of row 2 appear at y 146; once storyRow reaches totalRows no partial row is drawn.
     */
    private void drawStory(Graphics g, int storyIndex, int totalRows) {
        ImageUtil.drawRegion(g, ImageUtil.getImage("/tmbg.png"), 0, 0, this.width, 30, 0, 0, 100, 0);
        ImageUtil.drawRegion(g, ImageUtil.getImage("/tmbg.png"), 0, 0, this.width, 30, 0, 0, 130, 0);
        ImageUtil.drawRegion(g, ImageUtil.getImage("/tmbg.png"), 0, 0, this.width, 30, 0, 0, 160, 0);
        ImageUtil.drawRegion(g, ImageUtil.getImage("/story" + storyIndex + ".png"), 0, 0, this.width, this.storyRow * 18, 0, 0, 110, 0);
        if (totalRows > this.storyRow) {
            // the row currently being revealed
            ImageUtil.drawRegion(g, ImageUtil.getImage("/story" + storyIndex + ".png"), 0, this.storyRow * 18, this.progress, 18, 0, 0, 110 + this.storyRow * 18, 0);
        }
    }

    static int getWidth(StoryScene scene) {
        return scene.width;
    }

    static int getHeight(StoryScene scene) {
        return scene.height;
    }

    /**
     * Returns the live array, so FireRenderer sees each frame advance that update makes.
     */
    static int[] getFrames(StoryScene scene) {
        return scene.frames;
    }
}
