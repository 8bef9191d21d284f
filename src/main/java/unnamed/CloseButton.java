package unnamed;

public final class CloseButton extends SelectableButton
{
	/**
	 * The potion screen this button is in
	 */
	public final ColorSelectScreen screen;
	
	/**
	 * The empty string buffer
	 */
	private static final String EMPTY = "";
	
	public CloseButton (ColorSelectScreen screen, int id, int x, int y)
	{
		// Call the super
		super (id, x, y, ColorSelectScreen.getBackground (), 112, 220);
		
		// Set the screen
		this.screen = screen;
	}
	
	@Override
	public void mouseReleased (int x, int y)
	{
		// Draw the hovering text
		ColorSelectScreen.drawText (screen, Translator.format (StringDecoder3.decodeString
				("")), x, y);
	}
}
