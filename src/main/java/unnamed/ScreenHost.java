/*
 * Puts another screen up through the game, or this screen when given null; closeScreen displays
 * null.
 */
package unnamed;

public class ScreenHost extends GuiOverlayScreen {

    public void showScreen(final GuiOverlayScreen screen) {
        this.game.displayScreen(screen == null ? this : screen);
    }

    public void closeScreen() {
        this.game.displayScreen(null);
    }
}
