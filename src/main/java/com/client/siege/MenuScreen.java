/*
 * Runs the title flow as a state machine keyed by the byte state. switchTo sets the state and
 * clears the image cache. It also requests map music for states 1 and 9, resets the slot cursor
 * for 10 and creates a StoryScene for 11. paint, onKeyPressed and tick each branch on the same
 * state. The constructor enters 110; the logo states lead to 9, a press-any-key screen, and from
 * there to main menu 1, whose entries open save menu 10, story 11, sound prompt 16 or MapScreen
 * pages. The save menu writes slot values through GameData.saveData and hands off to a reused
 * SaveMenu. An open PopupManager takes keys ahead of every state.
 */
package com.client.siege;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameData;
import unnamed.Gfx;
import unnamed.ScreenSize;

public final class MenuScreen extends GameScreen {
    /**
     * Current screen state. The values handled here are 0, 1, 9, 10, 11, 12, 16, 109, 110 and 111.
     */
    private byte state;
    private SaveMenu battle;
    /**
     * Position within menuItems. onKeyPressed wraps it over all eight entries.
     */
    private byte menuIndex;
    public MapScreen mapScreen;
    /**
     * Maps each menu position to an item id. The id selects both the row of menu.png that is drawn
     * and the action in onKeyPressed.
     */
    private int[] menuItems;
    private boolean dirty;
    private int animTick2;
    private StoryScene dialog;
    /**
     * 1 shows three numbered slots plus a reset entry; 0 shows two fixed entries. The main menu
     * sets it before the save menu opens.
     */
    private int saveMode;
    /**
     * Chooses the logo image name and its background: 0 gives white, any other value black.
     */
    private int logoVariant;
    /**
     * Cursor in the save menu: 0..3 in saveMode 1, where 3 is the reset entry, and 0..1 in
     * saveMode 0.
     */
    private int selectedSlot;

    public MenuScreen() {
        super();
        this.state = 0;
        this.menuIndex = 0;
        this.mapScreen = null;

        this.menuItems = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
        this.dirty = false;
        this.animTick2 = 0;
        this.dialog = null;
        this.saveMode = 0;
        this.logoVariant = 1;
        this.selectedSlot = 0;
        // Starts in state 110, which paintSoundAsk and handleSoundKey drive.
        this.switchTo((byte)110);
    }

    public final void release() {
        // Makes this menu the canvas's current screen again.
        unnamed.GameCanvas.setScreen(this);
    }

    public final void switchTo(byte newState) {
        this.state = newState;
        // Clearing the cache on every transition drops the previous state's images, and the
        // System.gc call below asks for that memory back.
        Gfx.clearCache();
        switch(this.state) {
            case 1: 
            case 9: {
                GameScreen.playSound("mid/map.mid", -1);
                break;
            }
            case 10: {
                this.selectedSlot = 0;
                break;
            }
            case 11: {
                // The StoryScene is kept across re-entries to state 11. Only tick drops it, once
                // it reports finished.
                if(this.dialog == null) {
                    this.dialog = new StoryScene();
                }

                break;
            }
        }

        System.gc();
    }

    public final void paint(Graphics g) {
        switch(this.state) {
            case 0: {
                // The logo state fills the screen with a colour matching the variant and centres
                // logo0 or logo1 on it.
                if(this.logoVariant == 0) {
                    g.setColor(0xFFFFFF);
                }
                else {
                    g.setColor(0);
                }

                g.fillRect(0, 0, ScreenSize.width, ScreenSize.height);
                Gfx.drawImage(g, Gfx.loadImage("/logo" + this.logoVariant + ".png"), ScreenSize.width / 2, ScreenSize.height / 2, Graphics.HCENTER | Graphics.VCENTER);
                return;
            }
            case 1: {
                if(this.showExitConfirm) {
                    this.paintExitConfirm(g);
                }
                else {
                    int centerX = this.width >> 1;
                    Gfx.drawImage(g, Gfx.loadImage("/cover.png"), 0, 0, 0);
                    Gfx.drawImage(g, Gfx.loadImage("/spl_bg.png"), centerX, 227, Graphics.HCENTER | Graphics.TOP);
                    // Only the current entry is drawn. menu.png holds eight equal-height rows
                    // indexed by item id; for example, item 3 on a 160-pixel image reads y 60 to
                    // 80.
                    int item = this.menuItems[this.menuIndex];
                    int y = 230;
                    Image menuImage = Gfx.loadImage("/menu.png");
                    int width = menuImage.getWidth();
                    int rowHeight = menuImage.getHeight() / 8;
                    Gfx.drawRegion(g, menuImage, 0, rowHeight * item, width, rowHeight, 0, centerX, y, Graphics.HCENTER | Graphics.TOP);
                    Image arrows = Gfx.loadImage("/02.png");
                    int arrowWidth = arrows.getWidth() / 2;
                    // A small random offset jitters the left and right halves of the arrow sheet
                    // outward each frame, on either side of the entry.
                    int wobble = Gfx.random(0, 1);
                    Gfx.drawRegion(g, arrows, 0, 0, arrowWidth, arrows.getHeight(), 0, centerX - 50 - wobble, y, Graphics.RIGHT | Graphics.TOP);
                    Gfx.drawRegion(g, arrows, arrowWidth, 0, arrowWidth, arrows.getHeight(), 0, centerX + 50 + wobble, y, 0);
                }

                return;
            }
            case 9: {
                Gfx.drawImage(g, Gfx.loadImage("/cover.png"), 0, 0, 0);
                // The prompt blinks: it shows during the later 300 ms of every 600.
                if(System.currentTimeMillis() % 600 > 300) {
                    g.setColor(0);
                    g.setFont(Gfx.font);
                    g.drawString("\u6309\u4efb\u610f\u952e\u7ee7\u7eed", ScreenSize.width >> 1, ScreenSize.height - 10, Graphics.HCENTER | Graphics.BOTTOM);
                }

                return;
            }
            case 10: {
                this.paintSaveMenu(g);
                return;
            }
            case 11: {
                if(this.dialog == null) {
                    return;
                }

                this.dialog.paint(g);
                return;
            }
            // States 12 and 16 draw the same two-choice screen and differ only in how onKeyPressed
            // leaves them.
            case 12: 
            case 16: {
                g.setColor(0);
                g.fillRect(0, 0, ScreenSize.width, ScreenSize.height);
                g.setColor(0xFFFFFF);
                g.setFont(Gfx.font);
                g.drawString("\u662f\u5426\u5f00\u542f\u97f3\u6548\uff1f", ScreenSize.width >> 1, 130, Graphics.HCENTER | Graphics.TOP);
                g.drawString("\u662f", 2, ScreenSize.height - 2, Graphics.LEFT | Graphics.BOTTOM);
                g.drawString("\u5426", ScreenSize.width - 2, ScreenSize.height - 2, Graphics.RIGHT | Graphics.BOTTOM);
                return;
            }
            case 109: {
                this.paintMoreGames(g);
                return;
            }
            case 110: {
                this.paintSoundAsk(g);
                return;
            }
            case 111: {
                // paintLogo returns true once it has finished, which moves to state 9.
                if(this.paintLogo(g)) {
                    this.switchTo((byte)9);
                    return;
                }

                break;
            }
        }
    }

    /**
     * In saveMode 1, draws three slot rows 50 pixels apart from y 80, each with its label and the
     * numbers from values[slot * 3] and values[slot * 3 + 1]. A fourth entry at y 230 is
     * highlighted when selectedSlot is 3. In saveMode 0, draws two fixed rows showing values[12]
     * and values[9] and two choices at y 190 and 220.
     */
    private void paintSaveMenu(Graphics g) {
        MapScreen.paintBackPrompt(g, 3);
        if(this.saveMode == 1) {
            g.setColor(0xFFFFFF);
            int slot;
            for(slot = 0; slot < 3; ++slot) {
                Gfx.drawImage(g, Gfx.loadImage("/save.png"), 50, 80 + slot * 50, 0);
                Gfx.drawRegion(g, Gfx.loadImage("/cundang.png"), 0, slot * 16, 43, 16, 0, 70, 80 + slot * 50, 0);
                MenuScreen.drawNumber(g, ScreenSize.width >> 1, 105 + slot * 50, 0, GameData.saveData.values[slot * 3], GameData.saveData.values[slot * 3 + 1]);
                if(slot == this.selectedSlot) {
                    Gfx.drawRegion(g, Gfx.loadImage("/cundang.png"), 0, 48, 43, 16, 0, 68, 80 + slot * 50, 0);
                }
            }

            if(this.selectedSlot == 3) {
                Gfx.drawRegion(g, Gfx.loadImage("/cundang.png"), 68, 80, 32, 16, 0, 70, 230, 0);
            }
            else {
                Gfx.drawRegion(g, Gfx.loadImage("/cundang.png"), 68, 64, 32, 16, 0, 70, 230, 0);
            }

            // A flag beside the selected slot row (y 84 + 50 * slot) shifts 3 pixels every 300 ms.
            if(System.currentTimeMillis() % 600 > 300) {
                Gfx.drawImage(g, Gfx.loadImage("/flag.png"), ScreenSize.width - 80, 84 + 50 * this.selectedSlot, Graphics.RIGHT | Graphics.TOP);
            }
            else {
                Gfx.drawImage(g, Gfx.loadImage("/flag.png"), ScreenSize.width - 80 - 3, 84 + 50 * this.selectedSlot, Graphics.RIGHT | Graphics.TOP);
            }
        }
        else {
            g.setColor(0xFFFFFF);
            Gfx.drawImage(g, Gfx.loadImage("/save.png"), 50, 80, Graphics.RIGHT | Graphics.TOP);
            Gfx.drawRegion(g, Gfx.loadImage("/cundang.png"), 43, 0, 57, 16, 0, 60, 80, Graphics.LEFT | Graphics.TOP);
            MenuScreen.drawNumber(g, 130, 80, 1, GameData.saveData.values[4 * 3], 0);
            Gfx.drawImage(g, Gfx.loadImage("/save.png"), 50, 130, Graphics.RIGHT | Graphics.TOP);
            Gfx.drawRegion(g, Gfx.loadImage("/cundang.png"), 43, 16, 57, 16, 0, 60, 130, Graphics.LEFT | Graphics.TOP);
            MenuScreen.drawNumber(g, 130, 130, 1, GameData.saveData.values[3 * 3], 0);
            if(this.selectedSlot == 0) {
                Gfx.drawRegion(g, Gfx.loadImage("/cundang.png"), 0, 64, 57, 16, 0, ScreenSize.width >> 1, 190, Graphics.HCENTER | Graphics.TOP);
            }
            else {
                Gfx.drawRegion(g, Gfx.loadImage("/cundang.png"), 43, 32, 57, 16, 0, ScreenSize.width >> 1, 190, Graphics.HCENTER | Graphics.TOP);
            }

            if(this.selectedSlot == 1) {
                Gfx.drawRegion(g, Gfx.loadImage("/cundang.png"), 0, 80, 61, 16, 0, ScreenSize.width >> 1, 220, Graphics.HCENTER | Graphics.TOP);
            }
            else {
                Gfx.drawRegion(g, Gfx.loadImage("/cundang.png"), 43, 48, 57, 16, 0, ScreenSize.width >> 1, 220, Graphics.HCENTER | Graphics.TOP);
            }

            // Two flags frame the chosen choice; the choice rows are 30 apart, starting at y 195.
            if(System.currentTimeMillis() % 600 > 300) {
                Gfx.drawImage(g, Gfx.loadImage("/flag.png"), 50, 195 + 30 * this.selectedSlot, 0);
                Gfx.drawImage(g, Gfx.loadImage("/flag.png"), ScreenSize.width - 50, 195 + 30 * this.selectedSlot, Graphics.RIGHT | Graphics.TOP);
            }
            else {
                Gfx.drawImage(g, Gfx.loadImage("/flag.png"), 50 + 3, 195 + 30 * this.selectedSlot, 0);
                Gfx.drawImage(g, Gfx.loadImage("/flag.png"), ScreenSize.width - 50 - 3, 195 + 30 * this.selectedSlot, Graphics.RIGHT | Graphics.TOP);
            }
        }

        Overlay.drawSoftKeys(g, 3, 2);
    }

    /**
     * Mode 1 draws a label, then hundreds + 1 as 7-pixel digits from cou.png, written right to
     * left ending at x + 35. For example, hundreds 11 prints 12 as '2' at x+28 and '1' at x+21.
     * Hundreds -1 gives 0 and draws one zero digit. In the other mode, hundreds 0 draws a short
     * label and the single digit tens. A nonzero hundreds is shown minus one before tens; hundreds
     * 3, tens 5 draws 2 then 5. Each digit is expected in 0..9.
     */
    public static void drawNumber(Graphics g, int x, int y, int mode, int hundreds, int tens) {
        if(mode == 1) {
            Gfx.drawRegion(g, Gfx.loadImage("/liang.png"), 0, 62, 30, 14, 0, x, y, 0);
            int remaining = hundreds + 1;
            x += 35;
            if(remaining == 0) {
                Image digits = Gfx.loadImage("/cou.png");
                x -= 7;
                Gfx.drawRegion(g, digits, 0, 0, 7, 10, 0, x, y + 3, 0);
            }

            // digits are drawn from right to left
            while(remaining != 0) {
                int digit = remaining % 10;
                remaining /= 10;
                Image digits = Gfx.loadImage("/cou.png");
                x -= 7;
                Gfx.drawRegion(g, digits, digit * 7, 0, 7, 10, 0, x, y + 3, 0);
            }

            return;
        }

        if(hundreds == 0) {
            Gfx.drawRegion(g, Gfx.loadImage("/liang.png"), 0, 62 + 14, 30, 14, 0, x, y, 0);
            Gfx.drawRegion(g, Gfx.loadImage("/liang.png"), tens * 7, 52, 7, 10, 0, x + 30, y + 2, 0);
        }
        else {
            --hundreds;
            Gfx.drawRegion(g, Gfx.loadImage("/liang.png"), 0, 62, 38, 14, 0, x, y, 0);
            Gfx.drawRegion(g, Gfx.loadImage("/liang.png"), hundreds * 7, 52, 7, 10, 0, x + 26, y + 2, 0);
            Gfx.drawRegion(g, Gfx.loadImage("/liang.png"), tens * 7, 52, 7, 10, 0, x + 38, y + 2, 0);
        }
    }

    public final void onKeyPressed(int key) {
        // An open PopupManager takes every key, so no state handler runs until it closes.
        if(PopupManager.instance != null) {
            PopupManager.instance.handleKey(key);
        }
        else {
            switch(this.state) {
                case 1: {
                    // While the exit confirmation shows, 32768 opens the more-games state 109 and
                    // 65536 dismisses it. Other keys are ignored.
                    if(this.showExitConfirm) {
                        if(GameScreen.hasFlag(key, 32768)) {
                            this.switchTo((byte)109);
                            this.initMoreGames();
                            return;
                        }

                        if(GameScreen.hasFlag(key, 65536)) {
                            this.showExitConfirm = false;
                            return;
                        }

                        return;
                    }

                    // Masks 5140 and 10560 move menuIndex backward and forward with wrap; back
                    // from 0 lands on 7. The same key then acts only if it also matches 16416.
                    if(GameScreen.hasFlag(key, 5140)) {
                        this.menuIndex = ((byte)(this.menuIndex == 0 ? this.menuItems.length - 1 : this.menuIndex - 1));
                    }
                    else if(GameScreen.hasFlag(key, 10560)) {
                        this.menuIndex = ((byte)(this.menuIndex == this.menuItems.length - 1 ? 0 : this.menuIndex + 1));
                    }

                    if(!GameScreen.hasFlag(key, 16416)) {
                        return;
                    }

                    // Item ids, not positions, pick the action. Item 0 sets saveMode 1 and plays
                    // the story first, which returns to state 10. Item 1 opens the save menu in
                    // saveMode 0. Items 3, 5 and 6 build one shared MapScreen on first use and
                    // show a page on it. Item 4 asks about sound again in state 16, and item 7
                    // raises the exit confirmation.
                    switch(this.menuItems[this.menuIndex]) {
                        case 0: {
                            this.saveMode = 1;
                            this.switchTo((byte)11);
                            return;
                        }
                        case 1: {
                            this.saveMode = 0;
                            this.switchTo((byte)10);
                            return;
                        }
                        case 2: {
                            GameScreen.openMoreGames();
                            return;
                        }
                        case 3: {
                            if(this.mapScreen == null) {
                                this.mapScreen = new MapScreen();
                            }

                            this.mapScreen.showHelp(this);
                            return;
                        }
                        case 4: {
                            this.switchTo((byte)16);
                            return;
                        }
                        case 5: {
                            if(this.mapScreen == null) {
                                this.mapScreen = new MapScreen();
                            }

                            this.mapScreen.showAbout(this);
                            return;
                        }
                        case 6: {
                            if(this.mapScreen == null) {
                                this.mapScreen = new MapScreen();
                            }

                            this.mapScreen.showRecords(this);
                            return;
                        }
                        case 7: {
                            this.showExitConfirm = true;
                            return;
                        }
                        default: {
                            return;
                        }
                    }
                }
                case 9: {
                    // A key value of 0 is ignored; any other value goes to the main menu.
                    if(key == 0) {
                        return;
                    }

                    this.switchTo((byte)1);
                    return;
                }
                case 10: {
                    int slotCount = 3;
                    // In saveMode 1, masks 1028 and 2304 move over four entries 0..3 with wrap. In
                    // saveMode 0, both masks toggle between 0 and 1; for example, 1 becomes 2 % 2
                    // = 0.
                    if(GameScreen.hasFlag(key, 1028)) {
                        if(this.saveMode == 1) {
                            this.selectedSlot = this.selectedSlot == 0 ? slotCount : this.selectedSlot - 1;
                            return;
                        }

                        this.selectedSlot = ++this.selectedSlot % 2;
                        return;
                    }

                    if(GameScreen.hasFlag(key, 2304)) {
                        if(this.saveMode == 1) {
                            this.selectedSlot = this.selectedSlot == slotCount ? 0 : this.selectedSlot + 1;
                            return;
                        }

                        this.selectedSlot = ++this.selectedSlot % 2;
                        return;
                    }

                    // Mask 49184 confirms. The SaveMenu is created on first use and reused
                    // afterwards.
                    if(GameScreen.hasFlag(key, 49184)) {
                        if(this.battle == null) {
                            this.battle = new SaveMenu(this);
                        }

                        // saveMode 0 always works on slot 3. Entry 0 starts SaveMenu mode 1 on it;
                        // entry 1 first zeroes its triple and saves, then starts the same mode.
                        if(this.saveMode == 0) {
                            if(this.selectedSlot == 0) {
                                this.battle.setMode(1);
                                GameData.saveData.setCurrentSlot(3);
                            }
                            else {
                                GameData.saveData.setCurrentSlot(3);
                                GameData.saveData.setTriple(0, 0, 0);
                                GameData.saveData.save();
                                this.battle.setMode(1);
                            }

                            this.battle.start();
                            Gfx.clearCache();
                            return;
                        }

                        // the entry after the slots resets every slot
                        if(this.selectedSlot == slotCount) {
                            int slot;
                            for(slot = 0; slot < slotCount; ++slot) {
                                GameData.saveData.setCurrentSlot(slot);
                                // Slot 0 is reset to 0,0,0 and slots 1 and 2 to 1,0,0, then one
                                // save writes them all. The menu stays open afterwards.
                                if(slot == 0) {
                                    GameData.saveData.setTriple(0, 0, 0);
                                    continue;
                                }

                                GameData.saveData.setTriple(1, 0, 0);
                            }

                            GameData.saveData.save();
                            return;
                        }

                        // Slots 0 to 2 start the battle in mode 0 on the chosen slot.
                        this.battle.setMode(0);
                        GameData.saveData.setCurrentSlot(this.selectedSlot);
                        this.battle.start();
                        Gfx.clearCache();
                        return;
                    }

                    // Leaving the save menu tests for the exact key value 65536 rather than a
                    // mask.
                    if(key == 65536) {
                        this.switchTo((byte)1);
                        return;
                    }

                    return;
                }
                case 11: {
                    // Key 65536 skips the story and goes to the save menu, the same place tick
                    // goes when the story finishes.
                    if(key == 65536) {
                        this.switchTo((byte)10);
                        return;
                    }

                    return;
                }
                case 12: {
                    if(key == 32768) {
                        // State 12 continues to state 9; state 16 returns to the menu. Only state
                        // 16 stops the music when sound is turned off.
                        GameScreen.soundOn = true;
                        this.switchTo((byte)9);
                        return;
                    }

                    // Either answer sets soundOn and moves on; other keys leave the prompt up.
                    if(key == 65536) {
                        GameScreen.soundOn = false;
                        this.switchTo((byte)9);
                        return;
                    }

                    return;
                }
                case 16: {
                    if(key == 32768) {
                        GameScreen.soundOn = true;
                        this.switchTo((byte)1);
                        return;
                    }

                    if(key == 65536) {
                        GameScreen.soundOn = false;
                        GameScreen.sound.stop();
                        this.switchTo((byte)1);
                        return;
                    }

                    return;
                }
                case 109: {
                    this.handleMoreGamesKey(key);
                    return;
                }
                case 110: {
                    this.handleSoundKey(key);
                    break;
                }
            }
        }
    }

    /**
     * Advances timed states once per frame. State 0 leaves the logo for state 9 on its first tick.
     * State 11 updates the story each tick until isFinished, then drops it and its fireRenderer so
     * the next visit builds a new one, and opens the save menu.
     */
    public final void tick() {
        switch(this.state) {
            case 0: {
                this.switchTo((byte)9);
                break;
            }
            case 11: {
                if(this.dialog == null) {
                    return;
                }

                if(this.dialog.isFinished()) {
                    this.dialog.fireRenderer = null;
                    this.dialog = null;
                    this.switchTo((byte)10);
                    return;
                }

                this.dialog.update();
                break;
            }
            case 1: 
        }
    }
}
