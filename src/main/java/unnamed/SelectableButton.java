package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Button that can be selected
 */
public class SelectableButton extends TextButton
{
	/**
	 * The empty string
	 */
	private static final String EMPTY = "";
	
	/**
	 * The resource location of the icon
	 */
	private final ResourceLocation icon;
	
	/**
	 * The icon texture u
	 */
	private final int textureU;
	
	/**
	 * The icon texture v
	 */
	private final int textureV;
	
	/**
	 * Whether the button is selected
	 */
	private boolean selected;
	
	public SelectableButton (int id, int x, int y, ResourceLocation icon, int textureU, int textureV)
	{
		// Call the super
		super (id, x, y, 22, 22, EMPTY);
		
		// Set the icon
		this.icon = icon;
		
		// And the texture positions
		this.textureU = textureU;
		this.textureV = textureV;
	}
	
	/**
	 * Get whether the button is selected
	 * 
	 * @return Whether the button is selected
	 */
	public boolean isSelected ()
	{
		return selected;
	}
	
	/**
	 * Sets whether the button is selected
	 * 
	 * @param selected Whether the button is selected
	 */
	public void setSelected (boolean selected)
	{
		// Set the field
		this.selected = selected;
	}
	
	@Override
	public void drawButton (DrawContext context, int mouseX, int mouseY)
	{
		if (visible)
		{
			// Bind the button background texture
			context.getTextureManager ().bindTexture (ColorSelectScreen.getBackground ());
			
			// Do not draw transparently
			GL11.glColor4f (1, 1, 1, 1);

			// Check if the button is hovered
			hovered = mouseX >= x && mouseY >= y && mouseX < x + width1 && mouseY < y + height1;

			// The texture has 4 entries: normal, selected, deactivated, hovered
			// Select the texture position
			int textureV = 219;
			// The texture position
			int textureU = 0;

			// Check if the button is disabled
			if (!enabled)
			{
				// Select the disabled version
				textureU = width1 * 2;
			}
			else if (selected)
			{
				// Select the selected verion
				textureU = width1 * 1;
			}
			// The button needs to be hovered too and needs to be in bounds
			else if (hovered)
			{
				// Select the hovered version
				textureU = width1 * 3;
			}

			// Draw the button
			drawTexturedRect (x, y, textureU, textureV, width1, height1);
			
			// Bind the icon texture
			if (!ColorSelectScreen.getBackground ().equals (icon))
			{
				context.getTextureManager ().bindTexture (icon);
			}
			
			// Draw the button icon
			drawTexturedRect (x + 2, y + 2, this.textureU, this.textureV, 18, 18);
		}
	}
}
