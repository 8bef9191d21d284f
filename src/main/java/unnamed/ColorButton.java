package unnamed;

public final class ColorButton extends SelectableButton
{
	/**
	 * The potion screen this button is in
	 */
	public final ColorSelectScreen screen;
	
	/**
	 * The color id
	 */
	private final int colorId;
	
	/**
	 * The row
	 */
	private final int row;
	
	/**
	 * The empty string buffer
	 */
	private static final String EMPTY = "";
	
	public ColorButton (ColorSelectScreen screen, int id, int x, int y, int colorId,
			int row)
	{
		// Call the super
		super (id, x, y, ContainerScreen.BACKGROUND_TEXTURE, 0 + Potion.potionTypes[colorId].getIconIndex () % 8
				* 18, 198 + Potion.potionTypes[colorId].getIconIndex () / 8 * 18);
		
		// Set the screen
		this.screen = screen;
		
		// Set the color id
		this.colorId = colorId;
		
		// And the row
		this.row = row;
	}
	
	@Override
	public void mouseReleased (int x, int y)
	{
		// Get the text
		String text = Translator.format (Potion.potionTypes[colorId].getName ());
		
		// Add the secondary string if the potion is permitted
		if (row >= 3 && colorId != Potion.regenerationII.id)
		{
			// Add the secondary string
			text += BlockBreaker.unscrambleString (EMPTY);
		}
		
		// Draw the hovering text
		ColorSelectScreen.drawText (screen, text, x, y);
	}
}
