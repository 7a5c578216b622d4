package unnamed;

/**
 * Screen changes and the exit, under the names GameScreen uses.
 */
public final class ScreenManager {
    public static void setCurrent(Screen screen) {
        GameCanvas.setScreen(screen);
    }

    public static void exit() {
        GameCanvas.exit();
    }
}
