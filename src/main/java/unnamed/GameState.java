package unnamed;

/**
 * Set while a popup is up, so the battle stands still behind it.
 */
public final class GameState {
    public static boolean paused = false;
}
