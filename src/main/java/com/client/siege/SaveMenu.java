package com.client.siege;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Actor;
import unnamed.GameData;
import unnamed.GameState;
import unnamed.Gfx;
import unnamed.Item;
import unnamed.ScreenManager;
import unnamed.Unit;

/**
 * The battle. start shows the loading popup and makes this screen current; the first tick builds
 * the level behind it. Enemies walk in one at a time from the right edge along the open rows.
 */
public final class SaveMenu extends GameScreen {
    /** Where enemies enter, in map space, and how far they walk each frame. */
    private static final int ENTRY_X = 355;
    private static final int STEP = 6;
    private MenuScreen menu;
    private int mode;
    private MapState state;
    private MapView view;
    private Unit[][] grid;
    private Vector enemies;
    private Vector items;
    private Actor[] options;
    private Unit cardUnit;
    private int toSpawn;
    private int spawnRow;
    private int coins;
    private boolean ended;

    public SaveMenu(MenuScreen menu) {
        this.menu = menu;
    }

    /** 0 plays the adventure on the current slot, 1 the challenge on slot 3. */
    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void start() {
        this.view = null;
        PopupManager.showLoading();
        ScreenManager.setCurrent(this);
    }

    /** The battle has no states of its own. */
    public final void switchTo(byte state) {
    }

    private void build() {
        int[] triple = GameData.saveData.getTriple();
        this.state = new MapState(this.mode, triple);
        this.view = new MapView(this.state);
        this.view.drawBackground();
        // Row 2 is open in every layout.
        this.view.selectedRow = 2;
        this.grid = new Unit[5][9];
        this.enemies = new Vector();
        this.items = new Vector();
        this.options = new Actor[]{new Actor(70, 0)};
        this.cardUnit = new Unit();
        this.toSpawn = 3 + (this.mode == 0 ? triple[1] : triple[0]);
        this.spawnRow = 4;
        this.coins = 0;
        this.ended = false;
        this.showMenuConfirm = false;
    }

    public final void tick() {
        if (PopupManager.instance != null && PopupManager.instance.isLoading(0)) {
            this.build();
            // The loading entry ignores keys, so it is dropped here and the level's tip takes its
            // place.
            PopupManager.instance.clear();
            PopupManager.show(0, 0);
            return;
        }
        if (this.ended) {
            // The result tip has been dismissed: back to the slot menu.
            if (PopupManager.instance == null) {
                this.menu.release();
            }
            return;
        }
        if (GameState.paused || this.showMenuConfirm) {
            return;
        }
        if (this.enemies.size() == 0 && this.toSpawn > 0) {
            do {
                this.spawnRow = (this.spawnRow + 1) % 5;
            } while (!this.state.isOpen(this.spawnRow));
            this.enemies.addElement(new Actor(SaveMenu.ENTRY_X, 30 + this.spawnRow * 36));
            --this.toSpawn;
        }
        for (int i = this.enemies.size() - 1; i >= 0; --i) {
            Actor enemy = (Actor)this.enemies.elementAt(i);
            enemy.x -= SaveMenu.STEP;
            int row = (enemy.y - 30) / 36;
            int column = (enemy.x - 70) / 30;
            if (enemy.x > 70 && column < 9 && this.grid[row][column] != null) {
                // The enemy and the unit it walked into are both gone; a coin is left behind.
                this.grid[row][column] = null;
                this.enemies.removeElementAt(i);
                this.items.addElement(new Item(column, row));
            } else if (enemy.x <= 70) {
                if (MapView.isCleared(row) == 1) {
                    this.end(false);
                    return;
                }
                // The row's mine goes off and takes every enemy on that row.
                MapView.markCleared(row);
                for (int j = this.enemies.size() - 1; j >= 0; --j) {
                    if (((Actor)this.enemies.elementAt(j)).y == enemy.y) {
                        this.enemies.removeElementAt(j);
                    }
                }
                break;
            }
        }
        this.collectCoin();
        if (this.enemies.size() == 0 && this.toSpawn == 0) {
            this.end(true);
        }
    }

    private void collectCoin() {
        for (int i = this.items.size() - 1; i >= 0; --i) {
            Item item = (Item)this.items.elementAt(i);
            if (item.column == this.view.selectedColumn && item.row == this.view.selectedRow) {
                this.items.removeElementAt(i);
                ++this.coins;
            }
        }
    }

    /**
     * A won adventure level moves the slot on (ten levels a stage), a won challenge wave raises
     * the first value; the coins are added either way. A lost level leaves the slot as it was.
     */
    private void end(boolean won) {
        this.ended = true;
        if (won) {
            int[] triple = GameData.saveData.getTriple();
            if (this.mode == 1) {
                ++triple[0];
            } else if (triple[1] == 9) {
                ++triple[0];
                triple[1] = 0;
            } else {
                ++triple[1];
            }
            GameData.saveData.setTriple(triple[0], triple[1], triple[2] + this.coins);
            GameData.saveData.save();
        }
        // Rows of word1.png: 1 won, 2 lost.
        PopupManager.show(won ? 1 : 2, 0);
    }

    public final void paint(Graphics g) {
        if (this.view != null) {
            this.view.paintScene(g, 0, 0);
            MapView.drawGrid(g, this.grid);
            MapView.drawEntities(g, this.enemies);
            MapView.drawItems(g, this.items);
            MapView.drawOptions(g, this.options, 0);
            this.view.drawSelection(g, this.cardUnit);
            Image arrows = Gfx.loadImage("/02.png");
            int arrowWidth = arrows.getWidth() / 2;
            if (MapView.canScrollLeft()) {
                Gfx.drawRegion(g, arrows, 0, 0, arrowWidth, arrows.getHeight(), 0, 2, 105, Graphics.LEFT | Graphics.VCENTER);
            }
            if (MapView.canScrollRight()) {
                Gfx.drawRegion(g, arrows, arrowWidth, 0, arrowWidth, arrows.getHeight(), 0, this.width - 2, 105, Graphics.RIGHT | Graphics.VCENTER);
            }
        }
        if (PopupManager.instance != null) {
            PopupManager.instance.paint(g);
        }
        this.paintMenuConfirm(g);
    }

    public final void onKeyPressed(int key) {
        if (PopupManager.instance != null) {
            PopupManager.instance.handleKey(key);
        } else if (this.showMenuConfirm) {
            if (GameScreen.hasFlag(key, 32768)) {
                this.menu.switchTo((byte)1);
                this.menu.release();
            } else if (GameScreen.hasFlag(key, 65536)) {
                this.showMenuConfirm = false;
            }
        } else if (GameScreen.hasFlag(key, 65536)) {
            this.showMenuConfirm = true;
        } else if (GameScreen.hasFlag(key, 16416)) {
            int row = this.view.selectedRow;
            int column = this.view.selectedColumn;
            if (this.state.isOpen(row) && this.grid[row][column] == null) {
                this.grid[row][column] = new Unit();
            }
        } else {
            this.view.handleKey(key);
            this.collectCoin();
        }
    }
}
