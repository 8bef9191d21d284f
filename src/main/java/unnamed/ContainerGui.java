/*
 * Draws a container screen for a DomesticAnimal: a centred background texture, two overlays shown
 * only when the handler's flags are set, two titles, and a preview of the animal. drawScreen
 * records the mouse position before delegating, so the preview drawn in drawBackgroundLayer can
 * follow it.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class ContainerGui extends ContainerScreen {
	private static final String TITLE_KEY = "";
	private DomesticAnimal handler;
	private static final ResourceLocation BACKGROUND = new ResourceLocation(RenderException.decrypt(TITLE_KEY));
	private float scrollX, scrollY;
	private GameView slotA, slotB;

	@Override
	public void drawForegroundLayer(int arg0, int arg1) {
		// Titles use colour 0x404040; a custom name is shown as-is, otherwise the name goes
		// through FormatterHolder.format.
		fontRenderer.drawString(
				slotB.hasCustomName() ? slotB.getName()
						: FormatterHolder.format(slotB.getName()),
				8, 6, 4210752);
		fontRenderer.drawString(
				slotA.hasCustomName() ? slotA.getName()
						: FormatterHolder.format(slotA.getName()),
				8, ySize - 96 + 2, 4210752);
	}

	@Override
	public void drawBackgroundLayer(float partialTicks, int mouseX, int mouseY) {
		GL11.glColor4f(1f, 1f, 1f, 1f);
		game.getTextureManager().bindTexture(BACKGROUND);
		// Centres the panel, e.g. width 320 and xSize 176 give offsetX 72.
		final int offsetX = (width - xSize) / 2;
		final int offsetY = (height2 - ySize) / 2;
		drawTexturedRect(offsetX, offsetY, 0, 0, xSize, ySize);
		if (handler.hasSomething()) {
			// The overlays come from the texture area below the main panel, at v = ySize and v =
			// ySize + 54.
			drawTexturedRect(offsetX + 79, offsetY + 17, 0, ySize, 90, 54);
		}
		if (handler.hasOtherThing()) {
			drawTexturedRect(offsetX + 7, offsetY + 35, 0, ySize + 54, 18, 18);
		}
		// Uses the mouse position stored in drawScreen, not this method's own parameters.
		EntityPreviewPanel.drawEntity(offsetX + 51, offsetY + 60, 17, offsetX + 51 - scrollX,
				offsetY + 75 - 50 - scrollY,
				handler);
	}
	
	public ContainerGui(GameView slotA, GameView slotB, DomesticAnimal handler) {
		super(new SlotContainer2(slotA, slotB, handler));
		this.slotA = slotA;
		this.slotB = slotB;
		this.handler = handler;
		allowUserInput = false;
	}
	
	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks) {
		scrollX = mouseX;
		scrollY = mouseY;
		super.drawScreen(mouseX, mouseY, partialTicks);
	}
}
