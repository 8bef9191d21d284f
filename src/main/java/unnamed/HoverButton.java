/*
 * Draws a square, unlabeled button whose texture strip depends on whether the mouse lies inside
 * its bounds.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class HoverButton extends TextButton
{
	private static final String emptyString = "";

	/**
	 * Draws the button texture, using the next texture row while the mouse is over it
	 */
	@Override
	public void drawButton(DrawContext context, int mouseX, int mouseY)
	{
		if (this.visible)
		{
			context.getTextureManager().bindTexture(TextButton.buttonTexture);
			GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
			// The bounds are half-open: with x = 10 and width1 = 20, a mouseX of 10 through 29
			// counts as hovered, but 30 does not.
			boolean hovered = mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width1 && mouseY < this.y + this.height1;
			int textureV = 106;

			if (hovered)
			{
				// A hovered button uses the next strip down, so a height1 of 20 moves v from 106
				// to 126.
				textureV += this.height1;
			}

			this.drawTexturedRect(this.x, this.y, 0, textureV, this.width1, this.height1);
		}
	}

	public HoverButton(int id, int x, int y)
	{
		super(id, x, y, 20, 20, "");
	}
}
