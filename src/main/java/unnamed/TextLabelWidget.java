/*
 * Shows a non-interactive 133-pixel-tall `SlotContainer` screen over the player inventory and a
 * second `GameView`. It draws a centred background and one label for each inventory. A name is
 * shown raw when the inventory has a custom name, and is passed through `FormatterHolder.format`
 * otherwise.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class TextLabelWidget extends ContainerScreen
{
	public TextLabelWidget( final PlayerInventory playerInventory, final GameView inventory )
	{
		super( new SlotContainer( playerInventory, inventory ) );
		this.playerInventory = playerInventory;
		this.inventory = inventory;
		// Turning off `allowUserInput` and shrinking `ySize` to 133 happen after `super`, so they
		// override what the base constructor set.
		this.allowUserInput = false;
		this.ySize = 133;
	}
	
	@Override
	public void drawForegroundLayer( final int mouseX, final int mouseY )
	{
		this.fontRenderer.drawString( this.inventory.hasCustomName() ? this.inventory.getName() : FormatterHolder.format( this.inventory.getName() ), 8, 6, 4210752 );
		// With `ySize` 133 this label sits at y = 133 - 96 + 2 = 39.
		this.fontRenderer.drawString( this.playerInventory.hasCustomName() ? this.playerInventory.getName() : FormatterHolder.format( this.playerInventory.getName() ), 8, this.ySize - 96 + 2, 4210752 );
	}
	
	@Override
	public void drawBackgroundLayer( final float partialTicks, final int mouseX, final int mouseY )
	{
		GL11.glColor4f( 1.0f, 1.0f, 1.0f, 1.0f );
		this.game.getTextureManager().bindTexture( TextLabelWidget.BACKGROUND_TEXTURE );
		// Centred: left = (width - xSize) / 2, with the same rule for top.
		this.drawTexturedRect( ( this.width - this.xSize ) / 2, ( this.height2 - this.ySize ) / 2, 0, 0, this.xSize, this.ySize );
	}
	
	private static final String EMPTY_STRING = "";
	private static final ResourceLocation BACKGROUND_TEXTURE = new ResourceLocation( TextDecoder.decodeString( "" ) );
	private GameView playerInventory;
	private GameView inventory;
}
