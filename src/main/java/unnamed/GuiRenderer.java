/*
 * Static drawRect and the two scaled texture methods always draw at depth 0, while the instance
 * methods use zLevel. Flat and gradient fills switch texturing off and blending on, then back, so
 * callers find texturing on and blending off afterwards. The textured methods change no GL state
 * and sample whatever texture is already bound.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Drawing base of the GUI: flat and gradient rectangles, lines, textured regions of the bound
 * texture and text, all at the depth zLevel.
 */
public class GuiRenderer
{
    public static final ResourceLocation backgroundTexture = new ResourceLocation(GuiTextures.decodeXor(""));
    /**
     * fontLong is the same object as backgroundTexture.
     */
    public static final ResourceLocation fontLong = backgroundTexture;
    public static final ResourceLocation fontChar = new ResourceLocation(GuiTextures.decodeXor(""));
    public static final ResourceLocation iconsTexture = new ResourceLocation(GuiTextures.decodeXor(""));
    /**
     * ICONS is the same object as iconsTexture.
     */
    public static final ResourceLocation ICONS = iconsTexture;
    /**
     * Depth used by the gradient, textured and sprite draws; drawRect and the scaled draws ignore
     * it.
     */
    public float zLevel;

    public void drawHorizontalLine(int startX, int endX, int y, int color)
    {
        // The ends may come in either order. endX is included: a line from 10 to 20 fills x from
        // 10 up to 21, which is 11 pixels.
        if (endX < startX)
        {
            int swap = startX;
            startX = endX;
            endX = swap;
        }
        drawRect(startX, y, endX + 1, y + 1, color);
    }

    public void drawVerticalLine(int x, int startY, int endY, int color)
    {
        if (endY < startY)
        {
            int swap = startY;
            startY = endY;
            endY = swap;
        }
        // endY is included, so the rectangle ends one past it.
        drawRect(x, startY, x + 1, endY + 1, color);
    }

    public static void drawRect(int left, int top, int right, int bottom, int color)
    {
        // Corners may come in either order; they are sorted so right and bottom hold the larger
        // values.
        if (right < left)
        {
            int swap = left;
            left = right;
            right = swap;
        }
        if (bottom < top)
        {
            int swap = top;
            top = bottom;
            bottom = swap;
        }
        // color is ARGB: 0x80FF0000 gives alpha 128/255, about 0.5, red 1, green and blue 0. A top
        // byte of 0 means alpha 0, so 0xFFFFFF draws nothing visible.
        float alpha = (float)(color >> 24 & 255) / 255.0F;
        float red = (float)(color >> 16 & 255) / 255.0F;
        float green = (float)(color >> 8 & 255) / 255.0F;
        float blue = (float)(color & 255) / 255.0F;
        VertexBuilder builder = VertexBuilder.defaultBuilder;
        GL11.glEnable(GL11.GL_BLEND);
        // Texturing is off so the quad takes the plain colour set below.
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        // Colour blends by source alpha, while the alpha channel takes the source value as is.
        RenderHelper.blendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        GL11.glColor4f(red, green, blue, alpha);
        builder.beginQuads();
        builder.addVertex((double)left, (double)bottom, 0.0D);
        builder.addVertex((double)right, (double)bottom, 0.0D);
        builder.addVertex((double)right, (double)top, 0.0D);
        builder.addVertex((double)left, (double)top, 0.0D);
        builder.draw();
        // Leaves texturing on and blending off, whatever they were before the call.
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);
    }

    /**
     * The corners are used in the order given, without sorting; the top edge takes startColor and
     * the bottom edge endColor.
     */
    public void drawGradientRect(int left, int top, int right, int bottom, int startColor, int endColor)
    {
        float startAlpha = (float)(startColor >> 24 & 255) / 255.0F;
        float startRed = (float)(startColor >> 16 & 255) / 255.0F;
        float startGreen = (float)(startColor >> 8 & 255) / 255.0F;
        float startBlue = (float)(startColor & 255) / 255.0F;
        float endAlpha = (float)(endColor >> 24 & 255) / 255.0F;
        float endRed = (float)(endColor >> 16 & 255) / 255.0F;
        float endGreen = (float)(endColor >> 8 & 255) / 255.0F;
        float endBlue = (float)(endColor & 255) / 255.0F;
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        // Alpha test is off so nearly transparent parts of the fade are not discarded.
        GL11.glDisable(GL11.GL_ALPHA_TEST);
        RenderHelper.blendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        // Smooth shading blends the colours from top to bottom; flat shading is restored
        // afterwards.
        GL11.glShadeModel(GL11.GL_SMOOTH);
        VertexBuilder builder = VertexBuilder.defaultBuilder;
        builder.beginQuads();
        builder.setColorRgba(startRed, startGreen, startBlue, startAlpha);
        builder.addVertex((double)right, (double)top, (double)this.zLevel);
        builder.addVertex((double)left, (double)top, (double)this.zLevel);
        builder.setColorRgba(endRed, endGreen, endBlue, endAlpha);
        builder.addVertex((double)left, (double)bottom, (double)this.zLevel);
        builder.addVertex((double)right, (double)bottom, (double)this.zLevel);
        builder.draw();
        GL11.glShadeModel(GL11.GL_FLAT);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    public void drawCenteredString(TextureFontRenderer font, String text, int x, int y, int color)
    {
        // Starts at x minus half the width, rounded toward zero: text 41 wide centred at 100
        // starts at 80.
        font.renderStringWithShadow(text, x - font.getStringWidth(text) / 2, y, color);
    }

    public void drawString(TextureFontRenderer font, String text, int x, int y, int color)
    {
        font.renderStringWithShadow(text, x, y, color);
    }

    /**
     * Draws a width x height region of the bound 256x256 texture, starting at texel (u, v).
     */
    public void drawTexturedRect(int x, int y, int u, int v, int width, int height)
    {
        // 0.00390625 is 1/256, which turns texel positions into texture coordinates: u 16 with
        // width 16 maps to 0.0625..0.125.
        float scale = 0.00390625F;
        VertexBuilder builder = VertexBuilder.defaultBuilder;
        builder.beginQuads();
        builder.addVertexWithUV((double)x, (double)(y + height), (double)this.zLevel, (double)((float)u * scale), (double)((float)(v + height) * scale));
        builder.addVertexWithUV((double)(x + width), (double)(y + height), (double)this.zLevel, (double)((float)(u + width) * scale), (double)((float)(v + height) * scale));
        builder.addVertexWithUV((double)(x + width), (double)y, (double)this.zLevel, (double)((float)(u + width) * scale), (double)((float)v * scale));
        builder.addVertexWithUV((double)x, (double)y, (double)this.zLevel, (double)((float)u * scale), (double)((float)v * scale));
        builder.draw();
    }

    /**
     * Stretches the icon's whole UV area over width x height, whatever the icon's own size.
     */
    public void drawSprite(int x, int y, Icon icon, int width, int height)
    {
        VertexBuilder builder = VertexBuilder.defaultBuilder;
        builder.beginQuads();
        builder.addVertexWithUV((double)x, (double)(y + height), (double)this.zLevel, (double)icon.getMinU(), (double)icon.getMaxV());
        builder.addVertexWithUV((double)(x + width), (double)(y + height), (double)this.zLevel, (double)icon.getMaxU(), (double)icon.getMaxV());
        builder.addVertexWithUV((double)(x + width), (double)y, (double)this.zLevel, (double)icon.getMaxU(), (double)icon.getMinV());
        builder.addVertexWithUV((double)x, (double)y, (double)this.zLevel, (double)icon.getMinU(), (double)icon.getMinV());
        builder.draw();
    }

    /**
     * Draws a width x height region starting at texel (u, v) of a bound texture of the given size.
     */
    public static void drawScaledTexturedRect(int x, int y, float u, float v, int width, int height, float textureWidth, float textureHeight)
    {
        // With textureWidth 64, u 32 and width 16, u runs from 0.5 to 0.75, drawing one texel per
        // screen pixel.
        float uScale = 1.0F / textureWidth;
        float vScale = 1.0F / textureHeight;
        VertexBuilder builder = VertexBuilder.defaultBuilder;
        builder.beginQuads();
        builder.addVertexWithUV((double)x, (double)(y + height), 0.0D, (double)(u * uScale), (double)((v + (float)height) * vScale));
        builder.addVertexWithUV((double)(x + width), (double)(y + height), 0.0D, (double)((u + (float)width) * uScale), (double)((v + (float)height) * vScale));
        builder.addVertexWithUV((double)(x + width), (double)y, 0.0D, (double)((u + (float)width) * uScale), (double)(v * vScale));
        builder.addVertexWithUV((double)x, (double)y, 0.0D, (double)(u * uScale), (double)(v * vScale));
        builder.draw();
    }

    /**
     * Stretches the uWidth x vHeight region at texel (u, v) of a bound texture of the given size
     * over a width x height rectangle.
     */
    public static void drawScaledRegion(int x, int y, float u, float v, int uWidth, int vHeight, int width, int height, float textureWidth, float textureHeight)
    {
        float uScale = 1.0F / textureWidth;
        float vScale = 1.0F / textureHeight;
        VertexBuilder builder = VertexBuilder.defaultBuilder;
        builder.beginQuads();
        // The UV span comes from uWidth and vHeight while the screen size comes from width and
        // height, so a 16x16 region drawn 32x32 appears doubled.
        builder.addVertexWithUV((double)x, (double)(y + height), 0.0D, (double)(u * uScale), (double)((v + (float)vHeight) * vScale));
        builder.addVertexWithUV((double)(x + width), (double)(y + height), 0.0D, (double)((u + (float)uWidth) * uScale), (double)((v + (float)vHeight) * vScale));
        builder.addVertexWithUV((double)(x + width), (double)y, 0.0D, (double)((u + (float)uWidth) * uScale), (double)(v * vScale));
        builder.addVertexWithUV((double)x, (double)y, 0.0D, (double)(u * uScale), (double)(v * vScale));
        builder.draw();
    }
}
