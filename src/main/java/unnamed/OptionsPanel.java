/*
 * Draws the screen for a machine's item container. It draws the background texture centred in the
 * window, a centred title, and a translated inventory label near the bottom. The machine reference
 * is kept so the title can be read from it on each frame.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class OptionsPanel extends ContainerScreen {
    public TileEntityItems machine;
    private static final String emptyLabel;
    private static final ResourceLocation backgroundTexture;

    static {
        emptyLabel = "";
        backgroundTexture = new ResourceLocation(GuiTextures.decodeXor(OptionsPanel.emptyLabel));
    }

    public OptionsPanel(final PlayerInventory playerInventory, final TileEntityItems machine) {
        super(new MachineContainer(playerInventory, machine));
        this.machine = machine;
    }

    @Override
    public void drawForegroundLayer(final int mouseX, final int mouseY) {
        // A custom name is shown as is; otherwise the stored name is treated as a translation key.
        final String s = this.machine.hasCustomName() ? this.machine.getInventoryName() : Translator.format(this.machine.getInventoryName());
        // Centred by subtracting half the text width from half the panel width.
        this.fontRenderer.drawString(s, this.xSize / 2 - this.fontRenderer.getStringWidth(s) / 2, 6, 4210752);
        // Drawn 94 pixels above the bottom of the panel, since ySize - 96 + 2 = ySize - 94.
        this.fontRenderer.drawString(Translator.format(GuiLabels.decodeXor(OptionsPanel.emptyLabel)), 8, this.ySize - 96 + 2, 4210752);
    }

    @Override
    public void drawBackgroundLayer(final float partialTicks, final int mouseX, final int mouseY) {
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        this.game.getTextureManager().bindTexture(OptionsPanel.backgroundTexture);
        // Centres the panel: a 176-wide panel in a 320-wide window starts at x = 72.
        this.drawTexturedRect((this.width - this.xSize) / 2, (this.height2 - this.ySize) / 2, 0, 0, this.xSize, this.ySize);
    }
}
