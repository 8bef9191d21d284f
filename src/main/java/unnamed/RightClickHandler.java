package unnamed;

import org.lwjgl.input.Mouse;

public final class RightClickHandler extends Item
{
	public RightClickHandler()
	{
		super(StringDecoder2.decodeString(""), 38, ItemRegistry.CREATIVE_TAB);
		this.setVisible(true);
	}
	
	@EventHandler
	public void onUpdate(final StateHolder event)
	{
		if (timer.currentScreen != null)
			return;
		
		if (Mouse.isButtonDown(1))
			timer.rightClick(1);
	}		
	
}
