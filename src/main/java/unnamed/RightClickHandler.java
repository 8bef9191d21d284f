package unnamed;

import org.lwjgl.input.Mouse;

/**
 * Client module that, on each update with no screen open, triggers a right click through timer
 * while the right mouse button (LWJGL button 1) is held.
 */
public final class RightClickHandler extends ClientModule
{
	public RightClickHandler()
	{
		super(StringDecoder2.decodeString(""), 38, SoundType.PLAYER);
		this.setVisible(true);
	}
	
	@Experimental
	public void onUpdate(final StateHolder event)
	{
		if (timer.currentScreen != null)
			return;
		
		if (Mouse.isButtonDown(1))
			timer.rightClick(1);
	}		
	
}
