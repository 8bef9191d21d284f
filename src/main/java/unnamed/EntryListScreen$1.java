/*
 * Scrolling list for EntryListScreen that draws each entry of the parent's BlockSpec as an icon in
 * an 18-pixel framed box, a display name and a right-aligned count, with rows in reverse order of
 * the stored parts. Clicking a row stores its index in selected and has the parent refresh its
 * buttons; selected stays -1 until a row is clicked.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class EntryListScreen$1 extends ScrollList {
   public int selected = -1;
   public final EntryListScreen screen;
   private static final String EMPTY_TEXT = "";

   public EntryListScreen$1(EntryListScreen parent) {
      // Rows are 24 pixels tall, from y 43 down to 60 pixels above the bottom.
      super(parent.game, parent.width, parent.height2, 43, parent.height2 - 60, 24);
      this.screen = parent;
   }

   @Override
   public int getScrollBarX() {
      return this.width - 70;
   }

   private void drawTexturedBox(int x, int y, int u, int v) {
      GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
      this.screen.game.getTextureManager().bindTexture(GuiRenderer.fontChar);
      // 1/128 turns pixel offsets into texture coordinates of a 128-pixel texture, so the 18 by 18
      // box at (0, 0) samples UV 0 to 0.140625.
      float uScale = 0.0078125F;
      float vScale = 0.0078125F;
      short boxWidth = 18;
      short boxHeight = 18;
      VertexBuilder tessellator = VertexBuilder.defaultBuilder;
      tessellator.beginQuads();
      tessellator.addVertexWithUV(x + 0, y + boxHeight, this.screen.zLevel, (u + 0) * uScale, (v + boxHeight) * vScale);
      tessellator.addVertexWithUV(x + boxWidth, y + boxHeight, this.screen.zLevel, (u + boxWidth) * uScale, (v + boxHeight) * vScale);
      tessellator.addVertexWithUV(x + boxWidth, y + 0, this.screen.zLevel, (u + boxWidth) * uScale, (v + 0) * vScale);
      tessellator.addVertexWithUV(x + 0, y + 0, this.screen.zLevel, (u + 0) * uScale, (v + 0) * vScale);
      tessellator.draw();
   }

   @Override
   public boolean isSlotSelected(int slot) {
      return slot == this.selected;
   }

   @Override
   public void drawSlot(int slot, int x, int y, int height, VertexBuilder tessellator, int mouseX, int mouseY) {
      // Row 0 shows the last part: with three parts, slot 0 reads index 2 and slot 2 reads index
      // 0, the same mapping actionPerformed uses.
      ItemStack entry = (ItemStack)EntryListScreen.getEntries(this.screen).getParts().get(EntryListScreen.getEntries(this.screen).getParts().size() - slot - 1);
      ItemStack entryRef = entry;
      Item item = Item.getItemFromBlock(entry.getItem());
      // An entry whose item is instanceofKeyword gets no icon stack, which also switches the name
      // to the fallback text and leaves the icon box empty.
      ItemStack4 iconStack = entry.getItem() == KeywordTokens.instanceofKeyword ? null : new ItemStack4(item, 1, entry.getLevel());
      String name = iconStack != null && item != null ? item.getDisplayName(iconStack) : EntityPathNavigator.decodeString("");
      this.drawEntryIcon(x, y, iconStack);
      this.screen.fontRenderer.drawString(name, x + 18 + 5, y + 3, 16777215);
      EntryListScreen$1 guiSlotAbstract = this;
      String countText;
      // The first and last rows use their own count formats; with a single entry slot 0 is both,
      // and the first branch wins.
      if (slot == 0) {
         countText = FormatterHolder.format(GlyphInfo.xorString(""), entryRef.getCount());
      } else if (slot == EntryListScreen.getEntries(this.screen).getParts().size() - 1) {
         countText = FormatterHolder.format(EntityPathNavigator.decodeString(""), entryRef.getCount());
      } else {
         countText = FormatterHolder.format(GlyphInfo.xorString(""), entryRef.getCount());
      }

      // The count is right-aligned so it ends at x + 215, the same offset the parent uses to end
      // its hint header.
      guiSlotAbstract.screen.fontRenderer.drawString(countText, x + 2 + 213 - this.screen.fontRenderer.getStringWidth(countText), y + 3, 16777215);
   }

   private void drawBackground(int x, int y) {
      this.drawTexturedBox(x, y, 0, 0);
   }

   @Override
   public void refreshContents() {
   }

   private void drawEntryIcon(int x, int y, ItemStack4 stack) {
      this.drawBackground(x + 1, y + 1);
      GL11.glEnable(32826);
      // The framed box is drawn even without a stack; only the item drawing has lighting switched
      // on and off around it.
      if (stack != null) {
         LightingHelper.enableRotatedLighting();
         EntryListScreen.getSharedRenderer().renderItem(this.screen.fontRenderer, this.screen.game.getTextureManager(), stack, x + 2, y + 2);
         LightingHelper.disableLighting();
      }

      GL11.glDisable(32826);
   }

   @Override
   public void onSlotClicked(int slot, boolean doubleClick, int mouseX, int mouseY) {
      this.selected = slot;
      this.screen.updateButtons();
   }

   @Override
   public int getSlotCount() {
      return EntryListScreen.getEntries(this.screen).getParts().size();
   }
}
