package unnamed;

/**
 * Confirm button of the color selection screen
 */
public final class ConfirmButton extends SelectableButton
{
	/**
	 * The empty string
	 */
	private static final String EMPTY = "";
	
	/**
	 * The parent screen
	 */
	public final ColorSelectScreen screen;
	
	public ConfirmButton (ColorSelectScreen screen, int id, int x, int y)
	{
		// Call the super
		super (id, x, y, ColorSelectScreen.getBackground (), 90, 220);
		
		// Set the screen
		this.screen = screen;
	}
	
	@Override
	public void mouseReleased (int x, int y)
	{
		// Draw the hovering text
		ColorSelectScreen.drawText (screen, Translator.format (SvgStyle.invertChars (EMPTY)), x, y);
	}
}
