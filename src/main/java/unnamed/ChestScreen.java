/*
 * Draws a chest-style container screen whose size follows the inventory. The row count is the
 * inventory size divided by nine. That count sets the screen height, where the player's label goes
 * and how much of the background texture is drawn. The background is drawn in two strips, so one
 * texture serves any row count and the player's part still lines up below the chest rows.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

// The screen of a chest-like inventory: its rows of nine slots above the player's inventory.
public final class ChestScreen extends ContainerScreen
{
	private static final ResourceLocation BACKGROUND_TEXTURE = new ResourceLocation( TextDecoder.decodeString( "" ) );
	private final GameView playerInventory;
	private final GameView inventory;
	private final int rows;

	public ChestScreen( final PlayerInventory playerInventory, final GameView inventory )
	{
		super( new ChestRef( playerInventory, inventory ) );
		this.playerInventory = playerInventory;
		this.inventory = inventory;
		// Integer division: 27 slots give 3 rows and a height of 168, 54 slots give 6 rows and
		// 222, and any slots beyond a multiple of nine are not counted.
		this.rows = inventory.getSize() / 9;
		// the chest rows start at 18, the player's rows follow 13 below them, the hotbar 4 below those, 7 margin under it
		this.ySize = 18 + this.rows * 18 + 13 + 3 * 18 + 4 + 18 + 7;
	}

	@Override
	public void drawForegroundLayer( final int mouseX, final int mouseY )
	{
		this.fontRenderer.drawString( this.inventory.hasCustomName() ? this.inventory.getName() : FormatterHolder.format( this.inventory.getName() ), 8, 6, 4210752 );
		// The player's label sits 94 pixels above the bottom edge, so it moves with the computed
		// height.
		this.fontRenderer.drawString( this.playerInventory.hasCustomName() ? this.playerInventory.getName() : FormatterHolder.format( this.playerInventory.getName() ), 8, this.ySize - 96 + 2, 4210752 );
	}

	@Override
	public void drawBackgroundLayer( final float partialTicks, final int mouseX, final int mouseY )
	{
		GL11.glColor4f( 1.0f, 1.0f, 1.0f, 1.0f );
		this.game.getTextureManager().bindTexture( ChestScreen.BACKGROUND_TEXTURE );
		final int x = ( this.width - this.xSize ) / 2;
		final int y = ( this.height2 - this.ySize ) / 2;
		// the texture is drawn for six chest rows: the top takes as many rows as this chest has, the player's part starts at 6 * 18 + 18
		this.drawTexturedRect( x, y, 0, 0, this.xSize, this.rows * 18 + 18 );
		// This strip copies the 96-pixel player area from texture row 126 and places it right
		// below the chest rows just drawn. For three rows that is at y + 72.
		this.drawTexturedRect( x, y + this.rows * 18 + 18, 0, 126, this.xSize, 96 );
	}
}
