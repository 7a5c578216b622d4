/*
 * Draws a cluster of five animated flame sprites for StoryScene. Each is an 11 by 32 frame cut
 * from one strip image and placed at a fixed offset around the given point, and the frame indexes
 * come from the scene's frames array, which the scene's update advances.
 */
package com.client.siege;

import javax.microedition.lcdui.Graphics;

import unnamed.ImageUtil;

final class FireRenderer {
    private StoryScene owner;

    FireRenderer(StoryScene owner) {
        this.owner = owner;
    }

    final void draw(Graphics g, int x, int y) {
        // Skips the whole cluster when its anchor lies right of the screen or lower than the
        // screen height minus 53.
        if (x > StoryScene.getWidth(this.owner) || y > StoryScene.getHeight(this.owner) - 28 - 25) return;
        // frames values cycle from 0 to 7, so a value of 3 cuts the frame at source x 33.
        int frameX = 11 * StoryScene.getFrames(this.owner)[0];
        ImageUtil.drawRegion(g, ImageUtil.getImage("/fire5.png"), frameX, 0, 11, 32, 0, x, y + 20, 0);
        frameX = 11 * StoryScene.getFrames(this.owner)[1];
        ImageUtil.drawRegion(g, ImageUtil.getImage("/fire5.png"), frameX, 0, 11, 32, 0, x + 20, y + 10, 0);
        frameX = 11 * StoryScene.getFrames(this.owner)[2];
        ImageUtil.drawRegion(g, ImageUtil.getImage("/fire5.png"), frameX, 0, 11, 32, 0, x + 16, y + 40, 0);
        frameX = 11 * StoryScene.getFrames(this.owner)[3];
        ImageUtil.drawRegion(g, ImageUtil.getImage("/fire5.png"), frameX, 0, 11, 32, 0, x - 5, y + 30, 0);
        frameX = 11 * StoryScene.getFrames(this.owner)[4];
        ImageUtil.drawRegion(g, ImageUtil.getImage("/fire5.png"), frameX, 0, 11, 32, 0, x + 35, y + 25, 0);
    }
}
