/*
 * Three aliases, bound when the class loads to SURVIVAL, CREATIVE and ADVENTURE; the class itself
 * cannot be instantiated.
 */
package unnamed;

// The game modes a saved world is listed under (the world list's labels, by RenderMode index).
public final class EntryCategory {
    public static final RenderMode PRIMARY = RenderMode.SURVIVAL;
    public static final RenderMode SECONDARY = RenderMode.CREATIVE;
    public static final RenderMode TERTIARY = RenderMode.ADVENTURE;

    private EntryCategory() {
    }
}
