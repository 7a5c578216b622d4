package unnamed;

import com.client.siege.SaveStore;

/**
 * The game's one save store, loaded when GameData is first used.
 */
public final class GameData {
    public static SaveStore saveData = new SaveStore();
}
