/*
 * Shows one of the merchant's offers at a time, picked by selectedOffer from the list the merchant
 * gives for the current player. Each tick, updateScreen enables the arrow buttons according to
 * that index. actionPerformed moves and clamps the index and passes any change to the
 * InventoryMenu container. The draw methods render the selected offer's price and result stacks
 * with their tooltips.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

// The trading screen: the merchant's offers one at a time (the arrow buttons page through them), the two price
// slots and the result slot above the player's inventory.
public final class MerchantScreen extends ContainerScreen
{
	private static final ResourceLocation BACKGROUND_TEXTURE = new ResourceLocation( TextDecoder.decodeString( "" ) );
	private final PlayerInventory playerInventory;
	private final Merchant merchant;
	private final String name;
	/**
	 * Index into the offer list; it is checked against the list's current size wherever it is
	 * read.
	 */
	private int selectedOffer;
	private TextButton nextButton;
	private TextButton previousButton;

	public MerchantScreen( final PlayerInventory playerInventory, final Merchant merchant, final World world, final String name )
	{
		super( new InventoryMenu( playerInventory, merchant, world ) );
		this.playerInventory = playerInventory;
		this.merchant = merchant;
		this.name = name;
	}

	public Merchant getMerchant()
	{
		return this.merchant;
	}

	private EffectList getOffers()
	{
		return this.merchant.getRecipes( this.game.player );
	}

	private TradeOffer getSelectedOffer()
	{
		final EffectList offers = this.getOffers();
		// The list may be null or shorter than the index; then no offer is shown.
		if ( offers == null || this.selectedOffer < 0 || this.selectedOffer >= offers.size() )
		{
			return null;
		}
		return ( TradeOffer ) offers.get( this.selectedOffer );
	}

	@Override
	public void initGui()
	{
		super.initGui();
		// The next arrow sits at x 147 and the previous arrow at x 17 from the screen's left edge,
		// both 12 by 19 at y 23.
		this.widgets.add( this.nextButton = new TextButton( 1, this.guiLeft + 120 + 27, this.guiTop + 24 - 1, 12, 19, ">" ) );
		this.widgets.add( this.previousButton = new TextButton( 2, this.guiLeft + 36 - 19, this.guiTop + 24 - 1, 12, 19, "<" ) );
		// Both stay disabled until updateScreen has looked at the offer list.
		this.nextButton.enabled = false;
		this.previousButton.enabled = false;
	}

	@Override
	public void updateScreen()
	{
		super.updateScreen();
		final EffectList offers = this.getOffers();
		final int count = offers == null ? 0 : offers.size();
		// With 3 offers and index 0, next is enabled and previous disabled; with no offers both
		// are off.
		this.nextButton.enabled = this.selectedOffer < count - 1;
		this.previousButton.enabled = this.selectedOffer > 0;
	}

	@Override
	public void actionPerformed( final TextButton button )
	{
		int selected = this.selectedOffer;
		if ( button == this.nextButton )
		{
			++selected;
		}
		else if ( button == this.previousButton )
		{
			--selected;
		}
		final EffectList offers = this.getOffers();
		final int count = offers == null ? 0 : offers.size();
		// Clamping runs for any button: with no offers count - 1 is -1, which the next check lifts
		// to 0.
		if ( selected >= count )
		{
			selected = count - 1;
		}
		if ( selected < 0 )
		{
			selected = 0;
		}
		// The container is told only when the index really changes.
		if ( selected != this.selectedOffer )
		{
			this.selectedOffer = selected;
			( ( InventoryMenu ) this.container ).setCurrentRecipeIndex( selected );
		}
	}

	@Override
	public void drawForegroundLayer( final int mouseX, final int mouseY )
	{
		// A given name wins; otherwise the merchant inventory's name is formatted.
		final String title = this.name != null ? this.name : FormatterHolder.format( ( ( InventoryMenu ) this.container ).getMerchantInventory().getInventoryName() );
		// Centred: half the screen width less half the title's width.
		this.fontRenderer.drawString( title, this.xSize / 2 - this.fontRenderer.getStringWidth( title ) / 2, 6, 4210752 );
		this.fontRenderer.drawString( this.playerInventory.hasCustomName() ? this.playerInventory.getName() : FormatterHolder.format( this.playerInventory.getName() ), 8, this.ySize - 96 + 2, 4210752 );
	}

	@Override
	public void drawBackgroundLayer( final float partialTicks, final int mouseX, final int mouseY )
	{
		GL11.glColor4f( 1.0f, 1.0f, 1.0f, 1.0f );
		this.game.getTextureManager().bindTexture( MerchantScreen.BACKGROUND_TEXTURE );
		this.drawTexturedRect( this.guiLeft, this.guiTop, 0, 0, this.xSize, this.ySize );
		final TradeOffer offer = this.getSelectedOffer();
		if ( offer != null && offer.isEmpty() )
		{
			// a used-up offer: its result cannot be taken, the result slot is shaded
			drawRect( this.guiLeft + 120, this.guiTop + 53, this.guiLeft + 120 + 16, this.guiTop + 53 + 16, 0x80400000 );
		}
	}

	@Override
	public void drawScreen( final int mouseX, final int mouseY, final float partialTicks )
	{
		super.drawScreen( mouseX, mouseY, partialTicks );
		final TradeOffer offer = this.getSelectedOffer();
		if ( offer == null )
		{
			return;
		}
		final ItemStack4 price = offer.getStack();
		final ItemStack4 secondPrice = offer.hasHolder() ? offer.getHolder() : null;
		final ItemStack4 result = offer.getResult();
		GL11.glPushMatrix();
		GL11.glEnable( GL11.GL_DEPTH_TEST );
		// Items are drawn at depth 100 with depth testing on, and the depth is reset to 0
		// afterwards.
		renderState.renderZ = 100.0F;
		this.drawOfferStack( price, 36, 24 );
		this.drawOfferStack( secondPrice, 62, 24 );
		this.drawOfferStack( result, 120, 24 );
		renderState.renderZ = 0.0F;
		GL11.glDisable( GL11.GL_LIGHTING );
		GL11.glPopMatrix();
		// Each hover area is 16 by 16 over a drawn stack; only the first one under the mouse shows
		// a tooltip.
		if ( price != null && this.isPointInRegion( 36, 24, 16, 16, mouseX, mouseY ) )
		{
			this.drawHoveringTextWithPrefix( price, mouseX, mouseY );
		}
		else if ( secondPrice != null && this.isPointInRegion( 62, 24, 16, 16, mouseX, mouseY ) )
		{
			this.drawHoveringTextWithPrefix( secondPrice, mouseX, mouseY );
		}
		else if ( result != null && this.isPointInRegion( 120, 24, 16, 16, mouseX, mouseY ) )
		{
			this.drawHoveringTextWithPrefix( result, mouseX, mouseY );
		}
		// Lighting and depth testing are switched back on for whatever draws next.
		GL11.glEnable( GL11.GL_LIGHTING );
		GL11.glEnable( GL11.GL_DEPTH_TEST );
	}

	private void drawOfferStack( final ItemStack4 stack, final int x, final int y )
	{
		// An offer without a second price passes null here and draws nothing.
		if ( stack == null )
		{
			return;
		}
		renderState.renderItemAndEffectIntoGUI( this.fontRenderer, this.game.getTextureManager(), stack, this.guiLeft + x, this.guiTop + y );
		renderState.renderItemOverlayIntoGUI( this.fontRenderer, this.game.getTextureManager(), stack, this.guiLeft + x, this.guiTop + y );
	}
}
