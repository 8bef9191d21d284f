/*
 * Holds one shared static settings object, built once at class load from a string's hash code and
 * fixed flags; the private constructor prevents instances.
 */
package unnamed;

// Fixed world settings: the demo world (survival, structures on, not hardcore, default terrain).
public final class WorldPresets {
    public static final RenderOptions demoSettings = new RenderOptions("WorldPresets".hashCode(), RenderMode.SURVIVAL, true, false, PlayerState.STATE_0);

    private WorldPresets() {
    }
}
