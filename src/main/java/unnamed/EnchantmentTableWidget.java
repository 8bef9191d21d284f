/*
 * Draws a container screen with a 3D animated book and three selectable rows, and sends the chosen
 * row to the server on click. `updateScreen` calls `updateTarget` once per tick to advance the
 * book's openness and page-flip state, keeping the previous values. `drawBackgroundLayer` blends
 * previous and current values by `partialTicks` for smooth motion between ticks. Row levels and
 * the name seed come from the `ContainerMenu` cached in `slotState`, which the click handler also
 * uses to apply a choice before sending the packet.
 */
package unnamed;

import java.util.Random;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.Project;

public final class EnchantmentTableWidget extends ContainerScreen
{
	public EnchantmentTableWidget( final PlayerInventory playerInventory, final World world, final int x, final int y, final int z, final String title )
	{
		super( new ContainerMenu( playerInventory, world, x, y, z ) );
		// Keeps the container already cast, so the draw, tick and click code read `dataValues`,
		// `randomSeed` and `enchantItem` without casting each time.
		this.slotState = (ContainerMenu)this.container;
		this.title = title;
	}
	
	@Override
	public void drawForegroundLayer( final int mouseX, final int mouseY )
	{
		// A null title falls back to a formatted default; a given title is drawn as is.
		this.fontRenderer.drawString( ( this.title == null ) ? FormatterHolder.format( StringCodec.decodeString( "" ) ) : this.title, 12, 5, 4210752 );
		// Placed relative to `ySize`, so the label follows the bottom edge if the panel height
		// changes.
		this.fontRenderer.drawString( FormatterHolder.format( StringTable.decodeString( "" ) ), 8, this.ySize - 96 + 2, 4210752 );
	}
	
	@Override
	public void drawBackgroundLayer( final float partialTicks, final int mouseX, final int mouseY )
	{
		GL11.glColor4f( 1.0f, 1.0f, 1.0f, 1.0f );
		this.game.getTextureManager().bindTexture( EnchantmentTableWidget.BACKGROUND_TEXTURE );
		final int left = ( this.width - this.xSize ) / 2;
		final int top = ( this.height2 - this.ySize ) / 2;
		this.drawTexturedRect( left, top, 0, 0, this.xSize, this.ySize );
		// Saves the current matrix, then switches mode and saves that stack too; the two pops at
		// the end must mirror these pushes in reverse order.
		GL11.glPushMatrix();
		GL11.glMatrixMode( 5889 );
		GL11.glPushMatrix();
		GL11.glLoadIdentity();
		final ScaledResolution scaledResolution = new ScaledResolution( this.game, this.game.displayWidth, this.game.displayHeight );
		// Sets a 320x240 viewport in scaled units, centred and converted to pixels. With scale
		// factor 2 and scaled width 427, x = (427 - 320) / 2 * 2 = 106.
		GL11.glViewport( ( scaledResolution.getWidth() - 320 ) / 2 * scaledResolution.getScaleFactor(), ( scaledResolution.getHeight() - 240 ) / 2 * scaledResolution.getScaleFactor(), 320 * scaledResolution.getScaleFactor(), 240 * scaledResolution.getScaleFactor() );
		GL11.glTranslatef( -0.34f, 0.23f, 0.0f );
		// The aspect ratio 1.3333334 matches the 320/240 viewport.
		Project.gluPerspective( 90.0f, 1.3333334f, 9.0f, 80.0f );
		final float scale = 1.0f;
		GL11.glMatrixMode( 5888 );
		GL11.glLoadIdentity();
		LightingHelper.enableStandardLighting();
		GL11.glTranslatef( 0.0f, 3.3f, -16.0f );
		GL11.glScalef( scale, scale, scale );
		GL11.glScalef( 5.0f, 5.0f, 5.0f );
		GL11.glRotatef( 180.0f, 0.0f, 0.0f, 1.0f );
		this.game.getTextureManager().bindTexture( EnchantmentTableWidget.BOOK_TEXTURE );
		GL11.glRotatef( 20.0f, 1.0f, 0.0f, 0.0f );
		// Openness is blended between the last two ticks. At 0 the book is shifted by (0.2, 0.1,
		// 0.25) and turned -180 degrees about Y; at 1 there is no shift and the turn is -90.
		final float openness = this.prevBookOpenness + ( this.bookOpenness - this.prevBookOpenness ) * partialTicks;
		GL11.glTranslatef( ( 1.0f - openness ) * 0.2f, ( 1.0f - openness ) * 0.1f, ( 1.0f - openness ) * 0.25f );
		GL11.glRotatef( -( 1.0f - openness ) * 90.0f - 90.0f, 0.0f, 1.0f, 0.0f );
		GL11.glRotatef( 180.0f, 1.0f, 0.0f, 0.0f );
		final float leftFlip = this.prevRotation + ( this.targetRotation - this.prevRotation ) * partialTicks + 0.25f;
		final float rightFlip = this.prevRotation + ( this.targetRotation - this.prevRotation ) * partialTicks + 0.75f;
		// Takes the fractional part of the rotation, stretches it by 1.6 and shifts it by -0.3,
		// then clamps it to 0..1. For rotation 2.5: left frac 0.75 gives 0.9, and right 3.25 frac
		// 0.25 gives 0.1.
		float leftPage = ( leftFlip - MathHelper.fastFloor( leftFlip ) ) * 1.6f - 0.3f;
		float rightPage = ( rightFlip - MathHelper.fastFloor( rightFlip ) ) * 1.6f - 0.3f;
		if( leftPage < 0.0f )
		{
			leftPage = 0.0f;
		}
		if( rightPage < 0.0f )
		{
			rightPage = 0.0f;
		}
		if( leftPage > 1.0f )
		{
			leftPage = 1.0f;
		}
		if( rightPage > 1.0f )
		{
			rightPage = 1.0f;
		}
		// Enabled only around the model draw and disabled right after, so later drawing is not
		// affected.
		GL11.glEnable( 32826 );
		EnchantmentTableWidget.bookModel.applyBrush( null, 0.0f, leftPage, rightPage, openness, 0.0f, 0.0625f );
		GL11.glDisable( 32826 );
		LightingHelper.disableLighting();
		GL11.glMatrixMode( 5889 );
		// Restores the full-window viewport before popping, so the rows below draw in normal
		// screen space.
		GL11.glViewport( 0, 0, this.game.displayWidth, this.game.displayHeight );
		GL11.glPopMatrix();
		GL11.glMatrixMode( 5888 );
		GL11.glPopMatrix();
		LightingHelper.disableLighting();
		GL11.glColor4f( 1.0f, 1.0f, 1.0f, 1.0f );
		// Seed the shared name generator so the slot labels stay stable for this container
		NameGenerator.instance.setSeed( this.slotState.randomSeed );
		for( int i = 0; i < 3; ++i )
		{
			int textColor = 6839882;
			// A name is drawn from the seeded sequence for every row before any branch, so row i
			// always gets the same name for a given seed, even when an earlier row is empty.
			final String name = NameGenerator.instance.generate();
			this.zLevel = 0.0f;
			this.game.getTextureManager().bindTexture( EnchantmentTableWidget.BACKGROUND_TEXTURE );
			// Rows are 19 pixels tall and stacked from `top + 14`; the same geometry is hit-tested
			// in `mouseClicked`.
			final int level = this.slotState.dataValues[i];
			GL11.glColor4f( 1.0f, 1.0f, 1.0f, 1.0f );
			// A zero level draws the disabled background with no text.
			if( level == 0 )
			{
				this.drawTexturedRect( left + 60, top + 14 + 19 * i, 0, 185, 108, 19 );
			}
			else
			{
				final String levelText = new StringBuilder().append( level ).toString();
				final TextureFontRenderer fontRenderer = this.game.fontRenderer;
				final TextureFontRenderer unicodeFontRenderer = this.game.unicodeFontRenderer;
				// Too costly outside creative mode: drawn disabled, and the name colour is halved
				// per channel. Masking with 0xFEFEFE clears each channel's low bit so `>> 1`
				// cannot carry one channel into the next.
				if( this.game.player.experienceLevel < level && !this.game.player.abilities.creativeMode )
				{
					this.drawTexturedRect( left + 60, top + 14 + 19 * i, 0, 185, 108, 19 );
					fontRenderer.drawSplitString( name, left + 62, top + 16 + 19 * i, 104, ( textColor & 0xFEFEFE ) >> 1 );
					// The level number is right-aligned at the 104-pixel text width by subtracting
					// its measured width.
					unicodeFontRenderer.drawStringWithShadow( levelText, left + 62 + 104 - unicodeFontRenderer.getStringWidth( levelText ), top + 16 + 19 * i + 7, 4226832 );
				}
				else
				{
					final int relX = mouseX - ( left + 60 );
					final int relY = mouseY - ( top + 14 + 19 * i );
					// Hover test: the mouse must fall inside the 108x19 row. A hit switches to the
					// highlighted background and text colour.
					if( relX >= 0 && relY >= 0 && relX < 108 && relY < 19 )
					{
						this.drawTexturedRect( left + 60, top + 14 + 19 * i, 0, 204, 108, 19 );
						textColor = 16777088;
					}
					else
					{
						this.drawTexturedRect( left + 60, top + 14 + 19 * i, 0, 166, 108, 19 );
					}
					fontRenderer.drawSplitString( name, left + 62, top + 16 + 19 * i, 104, textColor );
					unicodeFontRenderer.drawStringWithShadow( levelText, left + 62 + 104 - unicodeFontRenderer.getStringWidth( levelText ), top + 16 + 19 * i + 7, 8453920 );
				}
			}
		}
	}
	
	@Override
	public void updateScreen()
	{
		super.updateScreen();
		this.updateTarget();
	}
	
	/**
	 * Called once per tick. It leaves the prev* fields holding the last tick's values, which the
	 * draw code blends toward the new ones.
	 */
	public void updateTarget()
	{
		final ItemStack4 stack = this.container.getSlot( 0 ).getStack();
		// A change in slot 0 picks a new goal. Each pass moves `currentRotation` by -3..3 until it
		// lies more than 1 away from `targetRotation`, which makes the visible flip run at least
		// one page.
		if( !ItemStack4.areItemStacksEqual( stack, this.lastTarget ) )
		{
			this.lastTarget = stack;
			// Move the flip target until it is more than one page away from the current rotation
			do
			{
				this.currentRotation += this.random.nextInt( 4 ) - this.random.nextInt( 4 );
			}
			while( this.targetRotation <= this.currentRotation + 1.0f && this.targetRotation >= this.currentRotation - 1.0f );
		}
		++this.tickCount;
		this.prevRotation = this.targetRotation;
		this.prevBookOpenness = this.bookOpenness;
		boolean hasEnchantments = false;
		for( int i = 0; i < 3; ++i )
		{
			if( this.slotState.dataValues[i] != 0 )
			{
				hasEnchantments = true;
			}
		}
		if( hasEnchantments )
		{
			// Steps of 0.2 clamped to 0..1 take five ticks to open fully or close. The book opens
			// while any of the three levels is non-zero.
			this.bookOpenness += 0.2f;
		}
		else
		{
			this.bookOpenness -= 0.2f;
		}
		if( this.bookOpenness < 0.0f )
		{
			this.bookOpenness = 0.0f;
		}
		if( this.bookOpenness > 1.0f )
		{
			this.bookOpenness = 1.0f;
		}
		final float maxStep = 0.2f;
		// `targetRotation` chases `currentRotation`. The step is 40% of the gap, capped at 0.2,
		// and the velocity eases 90% toward it. Example: gap 3 gives 1.2, capped to 0.2; velocity
		// 0 becomes 0.18, so `targetRotation` rises by 0.18.
		float step = ( this.currentRotation - this.targetRotation ) * 0.4f;
		final float limit = maxStep;
		if( step < -limit )
		{
			step = -limit;
		}
		if( step > limit )
		{
			step = limit;
		}
		this.rotationVelocity += ( step - this.rotationVelocity ) * 0.9f;
		this.targetRotation += this.rotationVelocity;
	}
	
	@Override
	public void mouseClicked( final int mouseX, final int mouseY, final int button )
	{
		super.mouseClicked( mouseX, mouseY, button );
		final int left = ( this.width - this.xSize ) / 2;
		final int top = ( this.height2 - this.ySize ) / 2;
		// Uses the same row geometry as drawing. `enchantItem` runs only after the hit test
		// passes, and the packet goes out only if it returns true.
		for( int i = 0; i < 3; ++i )
		{
			final int relX = mouseX - ( left + 60 );
			final int relY = mouseY - ( top + 14 + 19 * i );
			if( relX >= 0 && relY >= 0 && relX < 108 && relY < 19 && this.slotState.enchantItem( this.game.player, i ) )
			{
				this.game.playerController.sendEnchantPacket( this.slotState.windowId, i );
			}
		}
	}
	
	private static final String EMPTY_STRING = "";
	private static final ResourceLocation BACKGROUND_TEXTURE = new ResourceLocation( StringCodec.decodeString( "" ) );
	private static final ResourceLocation BOOK_TEXTURE = new ResourceLocation( StringTable.decodeString( "" ) );
	/**
	 * Created once in the static block and shared by every instance of this screen.
	 */
	private static final PlayerModel3 bookModel;
	private ContainerMenu slotState;
	private String title;
	private Random random;
	/**
	 * Only incremented here.
	 */
	public int tickCount;
	public float bookOpenness;
	public float prevBookOpenness;
	public float targetRotation;
	public float rotationVelocity;
	public float currentRotation;
	public float prevRotation;
	public ItemStack4 lastTarget;
	static
	{
		bookModel = new PlayerModel3();
	}
	
	{
		this.random = new Random();
	}
}
