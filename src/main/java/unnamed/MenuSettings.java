/*
 * One shared instance, reached through getInstance, whose sidebar layout flag is always true.
 */
package unnamed;

public final class MenuSettings {
    private static final MenuSettings instance = new MenuSettings();
    private final boolean sidebarLayout = true;

    private MenuSettings() {
    }

    public static MenuSettings getInstance() {
        return instance;
    }

    public boolean isSidebarLayout() {
        return this.sidebarLayout;
    }
}
