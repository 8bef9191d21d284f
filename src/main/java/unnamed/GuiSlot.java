/*
 * Screen for a DispenserContainer built from the player's inventory and a block position. The
 * foreground draws two formatted labels in the same grey; the background binds one texture and
 * draws it centred.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class GuiSlot extends ContainerScreen
{
    private static final ResourceLocation TEXTURE = new ResourceLocation(ScaledResolution.decode(""));
    private static final String EMPTY = "";

public GuiSlot(PlayerInventory inventory, World world, int x, int y, int z)
{
    super(new DispenserContainer(inventory, world, x, y, z));
}

public void drawForegroundLayer(int mouseX, int mouseY)
{
    this.fontRenderer.drawString(FormatterHolder.format(SoundSynth.unscramble("")), 28, 6, 4210752);
    this.fontRenderer.drawString(FormatterHolder.format(ScaledResolution.decode("")), 8, this.ySize - 96 + 2, 4210752);
}

public void drawBackgroundLayer(float partialTicks, int mouseX, int mouseY)
{
    GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    this.game.getTextureManager().bindTexture(TEXTURE);
    // Centres the panel: a width of 320 with an xSize of 176 gives a left edge of 72.
    int left = (this.width - this.xSize) / 2;
    int top = (this.height2 - this.ySize) / 2;
    this.drawTexturedRect(left, top, 0, 0, this.xSize, this.ySize);
}
}
