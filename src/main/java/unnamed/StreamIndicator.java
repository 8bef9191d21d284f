/*
 * Draws a pulsing status badge from game.getOverlayStatus(). While the overlay is visible, tick
 * moves alpha between 0 and 1 by 0.025 per call, and render fades two 16-pixel icons and an
 * optional count with it. While it is hidden, alpha is held at 1 and rising. render uses
 * screenWidth as the icons' right edge and screenHeight as their top.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class StreamIndicator
{
	private static final String emptyText = "";
	private static final ResourceLocation texture = new ResourceLocation(OverlayTextures.decodeText(emptyText));
	
	public StreamIndicator(DrawContext game)
	{
		this.game = game;
	}
	
	public void render(int screenWidth, int screenHeight)
	{
		if (game.getOverlayStatus().isVisible())
		{
			GL11.glEnable(GL11.GL_BLEND);
			int var1;
			
			// A count above zero, e.g. 42 drawn as "42", is right-aligned to screenWidth 20 pixels
			// below screenHeight. It sits over a dark box that reaches one pixel further left and
			// up.
			if ((var1 = game.getOverlayStatus().getCount()) > 0)
			{
		        String var3 = "" + var1;
                int var4 = game.fontRenderer.getStringWidth(var3);
                int var5 = screenWidth - var4 - 1;
                int var6 = screenHeight + 20 - 1;
                int var7 = screenHeight + 20 + game.fontRenderer.lineHeight - 1;
                GL11.glDisable(GL11.GL_TEXTURE_2D);
                VertexBuilder var11 = VertexBuilder.defaultBuilder;
                // Translucent backdrop behind the count text
                GL11.glColor4f(0.0F, 0.0F, 0.0F, (0.65F + 0.35000002F * this.alpha) / 2.0F);
                var11.beginQuads();
                var11.addVertex(var5, var7, 0.0D);
                var11.addVertex(screenWidth, var7, 0.0D);
                var11.addVertex(screenWidth, var6, 0.0D);
                var11.addVertex(var5, var6, 0.0D);
                var11.draw();
                GL11.glEnable(GL11.GL_TEXTURE_2D);
                game.fontRenderer.drawString(var3, screenWidth - var4, screenHeight + 20, 16777215);
			}
			
			// The first icon's right edge is screenWidth and the second's is 17 pixels left of it,
			// leaving a 1-pixel gap between the 16-pixel icons.
			this.drawIcon(screenWidth, screenHeight, this.getPrimaryIconRow(), 0);
    		this.drawIcon(screenWidth, screenHeight, getSecondaryIconRow(), 17);
        }
	}
	
	private void drawIcon(int screenWidth, int screenHeight, int iquad, int xPos)
    {
		// Icon alpha runs from 0.65 to 1.0 as alpha goes from 0 to 1; the count backdrop uses half
		// that, 0.325 to 0.5.
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 0.65F + 0.35000002F * this.alpha);
		game.getTextureManager().bindTexture(texture);
        float var3 = 150.0F;
        float var4 = 0.0F;
        float var5 = 1.0F;
        // 0.015625 is 1/64, so a row value r spans v from r/64 to (r+16)/64, e.g. 48 gives 0.75 to
        // 1.0, while u covers the full 0 to 1.
        float var6 = (float)iquad * 0.015625F;
        float var7 = (float)(iquad + 16) * 0.015625F;
        VertexBuilder var8 = VertexBuilder.defaultBuilder;
        var8.beginQuads();
        var8.addVertexWithUV((double)(screenWidth - 16 - xPos), (double)(screenHeight + 16), (double)var3, (double)var4, (double)var7);
        var8.addVertexWithUV((double)(screenWidth - xPos), (double)(screenHeight + 16), (double)var3, (double)var5, (double)var7);
        var8.addVertexWithUV((double)(screenWidth - xPos), (double)(screenHeight + 0), (double)var3, (double)var5, (double)var6);
        var8.addVertexWithUV((double)(screenWidth - 16 - xPos), (double)(screenHeight + 0), (double)var3, (double)var4, (double)var6);
        var8.draw();
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    }
	
	public void tick()
	{
        if (game.getOverlayStatus().isVisible())
        {
            // From alpha 1 and direction 1, the first call reaches 1.025, clamps to 1 and turns
            // downward. After about 40 more calls it falls below 0, is clamped to 0 and turns up.
            this.alpha += 0.025F * (float)this.fadeDirection;

            if (this.alpha < 0.0F)
            {
                this.fadeDirection *= -1;
                this.alpha = 0.0F;
            }
            else if (this.alpha > 1.0F)
            {
                this.fadeDirection *= -1;
                this.alpha = 1.0F;
            }
        }
        else
        {
            this.alpha = 1.0F;
            this.fadeDirection = 1;
        }
	}

    private int getPrimaryIconRow()
    {
        return game.getOverlayStatus().isPrimaryActive() ? 16 : 0;
    }

	private int getSecondaryIconRow()
    {
        return game.getOverlayStatus().isSecondaryActive() ? 48 : 32;
    }
	
	private float alpha = 1.0F;
    private int fadeDirection = 1;
    private final DrawContext game;
}
