/*
 * Draws the player's tracked effects as a column of panels left of a container screen. initGui
 * shifts the screen right and sets hasItems when the player has any tracked effect, and drawScreen
 * then draws the column after the base screen. Each panel shows an optional icon, a name with a
 * suffix for levels 1 to 3, and a duration line.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

import org.lwjgl.opengl.GL11;

public abstract class ItemListGui extends ContainerScreen {
    private static final String EMPTY_STRING = "";

    public ItemListGui(Container container) {
        super(container);
    }

    @Override
    public void initGui() {
        super.initGui();
        if (!this.game.player.getTrackedEffects().isEmpty()) {
            // Example: width 427 and xSize 176 give (427 - 176 - 200) / 2 = 25 in integer
            // division, so guiLeft is 185 and the list starts at 185 - 124 = 61.
            this.guiLeft = 160 + (this.width - this.xSize - 200) / 2;
            // Only this line writes hasItems, so once true it stays true even if the effects later
            // run out; drawItemList checks emptiness again for that reason.
            this.hasItems = true;
        }

    }

    @Override
    public void drawScreen(int x, int y, float partialTicks) {
        super.drawScreen(x, y, partialTicks);
        if (this.hasItems) {
            this.drawItemList();
        }

    }

    private void drawItemList() {
        int x = this.guiLeft - 124;
        int y = this.guiTop;
        Collection iterator = this.game.player.getTrackedEffects();
        if (!iterator.isEmpty()) {
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            GL11.glDisable(2896);
            int slotOffset = 33;
            // Rows are 33 pixels apart up to five effects; beyond that they squeeze so the last
            // row still starts 132 pixels down, e.g. 7 effects give 132 / 6 = 22.
            if (iterator.size() > 5) {
                slotOffset = 132 / (iterator.size() - 1);
            }


            // The collection is fetched again for iteration, and y moves down by slotOffset only
            // after each row is drawn.
            for (Iterator effectIterator = this.game.player.getTrackedEffects().iterator(); effectIterator.hasNext(); y += slotOffset) {
                ItemStack2 effect = (ItemStack2) effectIterator.next();
                Potion potion = Potion.potionTypes[effect.getId()];
                GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                this.game.getTextureManager().bindTexture(BACKGROUND_TEXTURE);
                this.drawTexturedRect(x, y, 0, 166, 140, 32);
                if (potion.hasStatusIcon()) {
                    int iconIndex = potion.getIconIndex();
                    // Icons sit in a grid of 8 per row with 18-pixel cells starting at v = 198;
                    // iconIndex 10 maps to u = 36, v = 216.
                    this.drawTexturedRect(x + 6, y + 7, 0 + iconIndex % 8 * 18, 198 + iconIndex / 8 * 18, 18, 18);
                }

                String name = FormatterHolder.format(potion.getName());
                // Damage values other than 1, 2 and 3 leave the name without a suffix.
                if (effect.getDamage() == 1) {
                    name = name + EffectList.decode(EMPTY_STRING) + FormatterHolder.format(KeyValue.decryptString(EMPTY_STRING));
                } else if (effect.getDamage() == 2) {
                    name = name + EffectList.decode(EMPTY_STRING) + FormatterHolder.format(KeyValue.decryptString(EMPTY_STRING));
                } else if (effect.getDamage() == 3) {
                    name = name + EffectList.decode(EMPTY_STRING) + FormatterHolder.format(KeyValue.decryptString(EMPTY_STRING));
                }

                // Text starts 28 pixels into the panel, right of the 18-pixel icon at x + 6; the
                // duration goes 10 pixels below the name.
                this.fontRenderer.drawString(name, x + 10 + 18, y + 6, 16777215);
                String duration = Potion.describeDuration(effect);
                this.fontRenderer.drawString(duration, x + 10 + 18, y + 6 + 10, 8355711);
            }
        }

    }
    private boolean hasItems;
}
