/*
 * GUI rectangle helpers in scaled GUI units; fills go through RenderUtil and clipping goes
 * straight to GL11.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class DrawUtil {

    private DrawUtil() {
    }

    public static void drawBorderedRect(final double x1, final double y1, final double x2, final double y2, final int borderColor, final int fillColor) {
        RenderUtil.drawBoxFaces(x1, y1, x2, y2, borderColor, fillColor);
    }

    public static void drawHorizontalLine(final double x1, final double x2, final double y, final int color) {
        // The ends may come in either order, and the +1 keeps the last pixel, so x1=10, x2=4, y=7
        // fills 4..11 by 7..8.
        RenderUtil.drawFilledRect(Math.min(x1, x2), y, Math.max(x1, x2) + 1.0D, y + 1.0D, color);
    }

    /** Limits drawing to the given GUI rectangle (GL_SCISSOR_TEST must be on). */
    public static void scissor(final int x1, final int y1, final int x2, final int y2) {
        final DrawContext client = DrawContext.getInstance();
        final ScaledResolution resolution = new ScaledResolution(client, client.displayWidth, client.displayHeight);
        final int factor = resolution.getScaleFactor();
        // GL counts from the bottom in window pixels. With factor 2 and a scaled height of 240,
        // the rectangle 10,20 to 110,70 gives glScissor(20, 340, 200, 100).
        GL11.glScissor(x1 * factor, (resolution.getScaledHeight() - y2) * factor, (x2 - x1) * factor, (y2 - y1) * factor);
    }
}
