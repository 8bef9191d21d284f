/*
 * Screen for a HopperBlockEntity. It draws the background centred in the window, then two overlays
 * based on getProgress(). In the foreground it draws the entity's name centred on the title row
 * and a translated label above the player inventory.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class ProgressBarScreen extends ContainerScreen {
	private static final String EMPTY_STRING = "";
	private HopperBlockEntity progressSource;
	private static final ResourceLocation TEXTURE = new ResourceLocation(TextureCodec.decodeString(""));

	@Override
	public void drawBackgroundLayer(float partialTicks, int mouseX, int mouseY) {
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		this.game.getTextureManager().bindTexture(TEXTURE);
		int i = (this.width - this.xSize) / 2;
		int j = (this.height2 - this.ySize) / 2;
		this.drawTexturedRect(i, j, 0, 0, this.xSize, this.ySize);
		int k = this.progressSource.getProgress();
		int l;
		int i1;
		if (k > 0) {
			// This bar shrinks as progress nears 400. For example, k=100 gives 28*0.75=21 pixels,
			// and k=400 or more gives 0, so nothing is drawn.
			l = (int) (28.0F * (1.0F - (float) k / 400.0F));
			if (l > 0) {
				this.drawTexturedRect(i + 97, j + 16, 176, 0, 9, l);
			}

			// The second overlay cycles through seven heights and moves on every 2 progress units.
			// For example, k=9 gives 4%7=4, which is height 11.
			i1 = k / 2 % 7;
			switch (i1) {
				case 0:
					l = 29;
					break;
				case 1:
					l = 24;
					break;
				case 2:
					l = 20;
					break;
				case 3:
					l = 16;
					break;
				case 4:
					l = 11;
					break;
				case 5:
					l = 6;
					break;
				case 6:
					l = 0;
				default:
					break;
			}

			if (l > 0) {
				// The destination and source y both move down by 29-l, so the visible part grows
				// upward from the bottom of a 29-pixel area.
				this.drawTexturedRect(i + 65, j + 14 + 29 - l, 185, 29 - l, 12, l);
			}
		}

	}

	@Override
	public void drawForegroundLayer(int mouseX, int mouseY) {
		// A custom name is shown as it is. Otherwise getName() is used as a translation key.
		String s = this.progressSource.hasCustomName() ? this.progressSource.getName()
				: FormatterHolder.format(
				this.progressSource.getName());
		this.fontRenderer.drawString(s, this.xSize / 2 - this.fontRenderer.getStringWidth(s) / 2, 6,
				4210752);
		this.fontRenderer.drawString(FormatterHolder.format(WindowState.decodeString("")),
				8, this.ySize - 96 + 2, 4210752);
	}

	public ProgressBarScreen(PlayerInventory tile, HopperBlockEntity entity) {
		super(new PlayerInventoryContainer(tile, entity));
		this.progressSource = entity;
	}
}
