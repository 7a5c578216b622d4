/*
 * Drives the game from the main menu through Phone helpers. Private fields of screens are read by
 * name, and the waits poll until a condition holds. Tests run in name order because each one
 * starts on the screen the previous one left, and some rely on slot data written earlier. Results
 * are checked in the live save store and in a newly made SaveStore, which shows what was saved.
 */
package com.client.siege;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.GameData;
import unnamed.GameState;

/** Levels played from the slot and challenge menus on the file record store. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BattleTest {
    @BeforeClass
    public static void start() throws Exception {
        // This runs once for the whole class, so every test inherits the screens and saved slots
        // that earlier tests left.
        Phone.startToMenu("file");
    }

    private static Object field(String name) throws Exception {
        // This reads a SaveMenu field, so the battle must be the current screen.
        return Phone.get(Phone.screen(), SaveMenu.class, name);
    }

    private static MapView view() throws Exception {
        return (MapView)BattleTest.field("view");
    }

    /** Waits for the tip of the given word1.png row, then dismisses it. */
    private static void dismissTip(final String row) throws Exception {
        Phone.waitFor(new Phone.Check() {
            public boolean holds() throws Exception {
                PopupManager popup = PopupManager.instance;
                PopupEntry entry = popup == null ? null : (PopupEntry)Phone.get(popup, PopupManager.class, "current");
                // The text is the word1.png row as a digit: "0" is the level's opening tip, "1" a
                // win, "2" a loss.
                return entry != null && entry.type == 5 && row.equals(entry.text);
            }
        });
        Phone.press(Phone.FIRE);
        // With no popup left, the battle's tick returns to the slot menu once the level has ended.
        assertNull(PopupManager.instance);
    }

    /** From the slot menu's first slot: the reset entry, then back to the first slot. */
    private static void resetSlots() throws Exception {
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE);
        Phone.press(Phone.DOWN);
    }

    private static int[] slot(SaveStore store, int slot) {
        int[] triple = new int[3];
        // Slot n's triple is values[3n] to values[3n + 2]; slot 3, at values 9 to 11, is the
        // challenge's.
        System.arraycopy(store.values, slot * 3, triple, 0, 3);
        return triple;
    }

    private static void waitForInt(final String name, final int value) throws Exception {
        Phone.waitFor(new Phone.Check() {
            public boolean holds() throws Exception {
                return ((Integer)BattleTest.field(name)).intValue() == value;
            }
        });
    }

    @Test
    public void a_adventureIsPlantedStoppedMinedAndWon() throws Exception {
        Phone.select(0);
        Phone.press(Phone.SOFT_RIGHT);
        BattleTest.resetSlots();
        // After the reset, the triple {0, 0, 0} gives subMode 0 and variant 0. Only row 2 is open,
        // and 3 + 0 = 3 enemies are queued, all entering on row 2.
        Phone.press(Phone.FIRE);
        assertTrue(Phone.screen() instanceof SaveMenu);
        MapState state = (MapState)BattleTest.field("state");
        assertEquals(0, state.subMode);
        assertEquals(0, state.variant);
        BattleTest.dismissTip("0");

        Phone.press(Phone.RIGHT);
        assertEquals(1, BattleTest.view().selectedColumn);
        assertEquals(30, MapView.scrollX);
        Phone.press('4');
        assertEquals(0, BattleTest.view().selectedColumn);
        assertEquals(0, MapView.scrollX);
        // Row 2 is the only open row, so UP leaves the cursor on it.
        Phone.press(Phone.UP);
        assertEquals(2, BattleTest.view().selectedRow);
        Phone.press(Phone.FIRE);
        final unnamed.Unit[][] grid = (unnamed.Unit[][])BattleTest.field("grid");
        assertNotNull(grid[2][0]);

        // The first enemy walks into the unit; its coin lies under the cursor.
        BattleTest.waitForInt("coins", 1);
        assertNull(grid[2][0]);
        // The second reaches the mine, which clears the row and shakes the view.
        Phone.waitFor(new Phone.Check() {
            public boolean holds() {
                return MapView.isCleared(2) == 1;
            }
        });
        assertTrue(((Integer)Phone.get(null, MapView.class, "shakeTimer")).intValue() > 0);
        // The '5' key sends bit 32, which is part of 16416 along with FIRE's 16384. It plants a
        // new unit in the emptied cell. The third enemy walks into that unit and leaves a second
        // coin under the cursor. Winning then moves slot 0 from {0, 0, 0} to {0, 1, 2}.
        Phone.press('5');
        BattleTest.dismissTip("1");
        Phone.waitForState(10);
        assertArrayEquals(new int[]{0, 1, 2}, BattleTest.slot(GameData.saveData, 0));
        assertArrayEquals(new int[]{0, 1, 2}, BattleTest.slot(new SaveStore(), 0));
    }

    @Test
    public void b_secondEnemyPastAClearedRowLoses() throws Exception {
        // With no unit planted, the first enemy sets off row 2's mine and the second reaches the
        // cleared row. So the loss tip follows the opening tip without any other key.
        BattleTest.resetSlots();
        Phone.press(Phone.FIRE);
        BattleTest.dismissTip("0");
        BattleTest.dismissTip("2");
        Phone.waitForState(10);
        // end saves only on a win, so the stored slot keeps the reset's zeros.
        assertArrayEquals(new int[]{0, 0, 0}, BattleTest.slot(new SaveStore(), 0));
    }

    @Test
    public void c_challengeRestartsWinsThenContinuesAndLeaves() throws Exception {
        Phone.press(Phone.SOFT_RIGHT);
        Phone.select(1);
        int best = GameData.saveData.values[12];
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        // Restarting zeroes the current wave but keeps the best.
        assertEquals(0, GameData.saveData.values[9]);
        assertEquals(best, GameData.saveData.values[12]);
        BattleTest.dismissTip("0");
        BattleTest.dismissTip("1");
        Phone.waitForState(10);
        assertEquals(1, GameData.saveData.values[9]);
        // The stored best must now be at least the won wave, 1.
        assertEquals(Math.max(best, 1), new SaveStore().values[12]);

        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE);
        BattleTest.dismissTip("0");
        // MapState caps triple[0] at 3 for subMode, so wave 1 gives subMode 1.
        assertEquals(1, ((MapState)BattleTest.field("state")).subMode);
        Phone.press(Phone.SOFT_RIGHT);
        assertTrue(((SaveMenu)Phone.screen()).showMenuConfirm);
        Phone.press(Phone.SOFT_RIGHT);
        assertFalse(((SaveMenu)Phone.screen()).showMenuConfirm);
        Phone.press(Phone.SOFT_RIGHT);
        // The right soft key opens the leave prompt, and pressing it again closes it. Opened a
        // third time, the left soft key sets the menu to state 1 and releases it.
        Phone.press(Phone.SOFT_LEFT);
        Phone.waitForState(1);
    }

    /** A won tenth level starts the next stage; the level's coins are added. */
    @Test
    public void d_wonLevelNineMovesToTheNextStage() throws Exception {
        GameData.saveData.setCurrentSlot(1);
        GameData.saveData.setTriple(1, 9, 4);
        SaveMenu battle = new SaveMenu(Phone.menu());
        Method end = SaveMenu.class.getDeclaredMethod("end", new Class[]{boolean.class});
        end.setAccessible(true);
        // end is private, so it is called by reflection on a battle that was never started. Its
        // mode is still 0, so the adventure rule applies: won level 9 of stage 1 becomes level 0
        // of stage 2, and its 0 coins leave 4 as it was.
        end.invoke(battle, new Object[]{Boolean.TRUE});
        assertArrayEquals(new int[]{2, 0, 4}, BattleTest.slot(new SaveStore(), 1));
        BattleTest.dismissTip("1");
    }

    /** Leaving the loading screen by finishLoading or clear unpauses; after clear it can show again. */
    @Test
    public void e_loadingScreenLeavesTheGameUnpaused() {
        PopupManager.showLoading();
        PopupManager.finishLoading();
        assertNull(PopupManager.instance);
        assertFalse(GameState.paused);
        PopupManager.showLoading();
        PopupManager.instance.clear();
        PopupManager.showLoading();
        assertTrue(PopupManager.instance.isLoading(0));
        PopupManager.instance.clear();
        assertFalse(GameState.paused);
    }

    /** Up from the view's first row stays on rows 1 to 3; the draw helpers skip absent lists. */
    @Test
    public void f_fieldCursorAndAbsentLists() {
        // The triple {0, 4, 0} gives subMode 0 and variant 1, the layout with rows 1 to 3 open.
        MapView view = new MapView(new MapState(0, new int[]{0, 4, 0}));
        view.handleKey(1024);
        assertEquals(3, view.selectedRow);
        MapView.drawItems(null, null);
        MapView.drawOptions(null, null, 0);
    }
}
