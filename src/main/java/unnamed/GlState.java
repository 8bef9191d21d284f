/*
 * Holds one shared instance with a mutable list of entries, plus static shortcuts for binding and
 * deleting 2D textures.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

public final class GlState {
    private static final GlState instance = new GlState();
    /**
     * getEntries returns this list itself, so changes made by any caller are seen by all users of
     * the instance.
     */
    private final List entries = new ArrayList();

    private GlState() {
    }

    public static GlState getInstance() {
        return instance;
    }

    public List getEntries() {
        return this.entries;
    }

    public DisplayMode getDisplay() {
        // Reads the current mode from LWJGL's Display on every call.
        return Display.getDisplayMode();
    }

    public static void bindTexture(final int handle) {
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, handle);
    }

    public static void deleteTexture(final int handle) {
        GL11.glDeleteTextures(handle);
    }
}
