/*
 * Draws a container screen for a FurnaceBlockEntity. The background is a centred texture. While
 * the furnace is burning, a fuel gauge is drawn, with its top edge set by the burn time left, and
 * a progress bar whose width grows with cook progress. The foreground shows the inventory title
 * and a second label in colour 4210752.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class InventoryOverlay extends ContainerScreen
{
    private FurnaceBlockEntity state;
    private static final String emptyLabel = "";
    private static final ResourceLocation barTexture = 
        new ResourceLocation(TextDecoder.decodeString(""));

    public InventoryOverlay(PlayerInventory playerInventory, FurnaceBlockEntity blockEntity)
    {
        super(new PlayerInventoryContainer3(playerInventory, blockEntity));
        
        state = blockEntity;
    }

    @Override
    public void drawBackgroundLayer(float partialTicks, int mouseX, int mouseY)
    {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        game.getTextureManager().bindTexture(barTexture);
        // Centres the xSize by ySize background. For example, width 400 and xSize 176 give i =
        // 112.
        int i = (width - xSize) / 2;
        int j = (height2 - ySize) / 2;
        drawTexturedRect(i, j, 0, 0, xSize, ySize);
        
        if (state.isBurning())
        {
            // The gauge's bottom edge stays fixed at j+48. A scaled value of 0 draws one row from
            // texture row 12, and 12 draws 13 rows starting at j+36. The +1 in the height means at
            // least one row always shows.
            int fuel_burn_left = state.getBurnTimeRemainingScaled(13);
            drawTexturedRect(i + 56, j + 36 + 12 - fuel_burn_left, 176, 12 - fuel_burn_left, 14, fuel_burn_left + 1);
            int current_progress = state.getCookProgressScaled(24);
            // The bar is progress+1 pixels wide, so progress 0 still draws one column and 24 draws
            // 25.
            drawTexturedRect(i + 79, j + 34, 176, 14, current_progress + 1, 16);
        }
    }

    @Override
    public void drawForegroundLayer(int mouseX, int mouseY)
    {
        // A custom name is shown as it is. Otherwise the stored name is passed through
        // FormatterHolder.format first.
        String name = state.hasCustomName() ? state.getInventoryName() : 
            FormatterHolder.format(state.getInventoryName());
        
        // Centred by subtracting half the string width from half of xSize.
        fontRenderer.drawString(name, xSize / 2 - fontRenderer.getStringWidth(name) / 2, 6, 4210752);
        
        fontRenderer.drawString(FormatterHolder.format(ServerRegistry.unscramble("")), 8, ySize - 96 + 2, 4210752);
    }
}
