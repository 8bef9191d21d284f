/*
 * Wraps one LWJGL DisplayMode in a final field that has no accessor.
 */
package unnamed;

import org.lwjgl.opengl.DisplayMode;

public class DisplayInfo {
    private final DisplayMode mode;

    public DisplayInfo(final DisplayMode mode) {
        this.mode = mode;
    }
}
