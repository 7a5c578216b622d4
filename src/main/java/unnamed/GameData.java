package unnamed;

import com.client.siege.SaveStore;

/**
 * The battle flag, and the game's one save store, loaded when GameData is first used.
 */
public final class GameData {
    public static boolean running = false;
    public static SaveStore saveData = new SaveStore();
}
