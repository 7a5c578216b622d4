package unnamed;

/**
 * The game's screen under the name the menu uses.
 */
public final class ScreenSize {
    public static final int width = Screen.WIDTH;
    public static final int height = Screen.HEIGHT;
}
