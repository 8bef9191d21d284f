/*
 * Evaluates the flag once, when the class is first loaded; it never changes afterwards.
 */
package unnamed;

public final class GlCapabilities {
    /** Whether the graphics driver supports occlusion queries, which the advanced OpenGL option needs. */
    public static final boolean advancedOpenGl = GlUtil.hasOcclusionQuery();

    private GlCapabilities() {
    }
}
