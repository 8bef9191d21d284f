/*
 * Draws a panel over the player's container showing a background texture, a label and a small 3D
 * figure of the player that turns toward the mouse. drawScreen keeps the last mouse position in
 * mouseX2/mouseY2, and drawBackgroundLayer turns that position into look offsets for drawEntity.
 * In creative mode, initGui and drawBackground replace this screen with a creative inventory
 * screen. Buttons 0 and 1 open a map screen or a stats screen, with this panel as their parent.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class EntityPreviewPanel extends ItemListGui {
	private static final String emptyText = "";

	private float mouseX2;
	private float mouseY2;

	@Override
	public void drawForegroundLayer(int mouseX, int mouseY) {
		fontRenderer.drawString(
				FormatterHolder.format(RenderOptions.decodeString("")), 86, 16, 4210752);
	}

	/**
	 * The mob's rotation fields are saved, overwritten from lookX/lookY, used for one render and
	 * then restored, so the real mob is unchanged; push/pop keeps the GL transforms local. Because
	 * atan stays within ±1.57, yaw and pitch stay within about ±31.4° and body yaw within about
	 * ±62.8°. For example, lookX = 40 gives atan(1) ≈ 0.785, so yaw ≈ 15.7° and body yaw ≈ 31.4°.
	 */
	public static void drawEntity(int x, int y, int scale, float lookX, float lookY, Mob entity) {
		GL11.glEnable(2903);
		GL11.glPushMatrix();
		GL11.glTranslatef(x, y, 50.0F);
		// The negative x scale together with the 180° Z rotation flips y only, so the model stands
		// upright on a screen whose y axis points down.
		GL11.glScalef(-scale, scale, scale);
		GL11.glRotatef(180.0F, 0.0F, 0.0F, 1.0F);
		float savedYaw = entity.rotationYaw;
		float savedBodyYaw = entity.bodyYaw;
		float savedPitch = entity.rotationPitch;
		float savedYawHead = entity.headYaw;
		float savedPrevYawHead = entity.prevHeadYaw;
		// Lighting is set up while the frame is turned 135° and the turn is then undone, so the
		// light direction stays at that angle but the model is not turned.
		GL11.glRotatef(135.0F, 0.0F, 1.0F, 0.0F);
		LightingHelper.enableStandardLighting();
		GL11.glRotatef(-135.0F, 0.0F, 1.0F, 0.0F);
		GL11.glRotatef(-(float)Math.atan((double)(lookY / 40.0F)) * 20.0F, 1.0F, 0.0F, 0.0F);
		entity.rotationYaw = (float)Math.atan((double)(lookX / 40.0F)) * 20.0F;
		entity.bodyYaw = (float)Math.atan((double)(lookX / 40.0F)) * 40.0F;
		entity.rotationPitch = -(float)Math.atan((double)(lookY / 40.0F)) * 20.0F;
		// Both head yaw fields get the body yaw so the head faces the same way with no
		// interpolation between frames.
		entity.prevHeadYaw = entity.bodyYaw;
		entity.headYaw = entity.bodyYaw;
		GL11.glTranslatef(0.0F, entity.yOffset, 0.0F);
		EntityRenderDispatcher.instance.yaw = 180.0F;
		EntityRenderDispatcher.instance.render(entity, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F);
		// Restore the entity's original rotation
		entity.rotationYaw = savedYaw;
		entity.bodyYaw = savedBodyYaw;
		entity.rotationPitch = savedPitch;
		entity.headYaw = savedYawHead;
		entity.prevHeadYaw = savedPrevYawHead;
		GL11.glPopMatrix();
		LightingHelper.disableLighting();
		GL11.glDisable(32826);
		RenderHelper.activeTexture(RenderHelper.texture1Unit);
		GL11.glDisable(3553);
		RenderHelper.activeTexture(RenderHelper.texture0Unit);
	}

	@Override
	public void drawBackground() {
		if(this.game.playerController.isCreativeMode()) {
			this.game.displayGuiScreen(new CreativeInventoryScreen(this.game.player));
		}

	}

	@Override
	public void drawBackgroundLayer(float partialTicks, int mouseX, int mouseY) {
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		this.game.getTextureManager().bindTexture(this.BACKGROUND_TEXTURE);
		int left = this.guiLeft;
		int top = this.guiTop;
		this.drawTexturedRect(left, top, 0, 0, this.xSize, this.ySize);
		// The figure's feet sit at (left+51, top+75) at scale 30, and the look offsets run from a
		// point 50 px above the feet to the mouse. A mouse directly on that point gives offsets of
		// 0, so the figure faces straight ahead.
		drawEntity(left + 51, top + 75, 30, (float)(left + 51) - this.mouseX2, (float)(top + 75 - 50) - this.mouseY2, this.game.player);
	}

	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks) {
		super.drawScreen(mouseX, mouseY, partialTicks);
		// These fields, not drawBackgroundLayer's own mouse parameters, drive where the figure
		// looks.
		this.mouseX2 = (float)mouseX;
		this.mouseY2 = (float)mouseY;
	}

	public EntityPreviewPanel(PlayerEntity3 player) {
		super(player.playerContainer);
		this.allowUserInput = true;
	}

	@Override
	public void actionPerformed(TextButton button) {
		if(button.buttonId == 0) {
			this.game.displayGuiScreen(new WorldMapScreen(this, this.game.player.getStatFileWriter()));
		}

		if(button.buttonId == 1) {
			this.game.displayGuiScreen(new StatsScreen(this, this.game.player.getStatFileWriter()));
		}

	}

	@Override
	public void initGui() {
		// The widgets are cleared whether this screen is swapped out or rebuilt by super.initGui.
		this.widgets.clear();
		if(this.game.playerController.isCreativeMode()) {
			this.game.displayGuiScreen(new CreativeInventoryScreen(this.game.player));
		} else {
			super.initGui();
		}
	}
}
