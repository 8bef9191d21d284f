/*
 * Scroll list whose rows are the entries of ModuleRegistry2, each drawn as its ClientModule name.
 * A click stores the row index. getSelectedEntry and getKeyName read the registry again at that
 * index, so the selection follows whatever the registry holds at call time.
 */
package unnamed;

import org.lwjgl.input.Keyboard;

public final class KeyBindButton extends IndexedScrollList {
   private OptionsScreen3 screen;
   private int selectedIndex4;

   @Override
   public void elementClicked(int index, boolean doubleClick, int mouseX, int mouseY) {
      this.selectedIndex4 = index;
   }

   @Override
   public boolean isSelected(int index) {
      return this.selectedIndex4 == index;
   }

   @Override
   public void drawSlot(int index, int x, int y, int slotHeight, VertexBuilder builder, int mouseX, int mouseY) {
      // The row index is used directly as an index into the shared registry list, and the entry is
      // cast to ClientModule.
      ClientModule item = (ClientModule)ModuleRegistry2.getInstance().getEntries().get(index);
      this.screen.drawString(DrawContext.getInstance().fontRenderer, item.getName(), x + 1, y + 1, 16777215);
   }

   public String getKeyName() {
      try {
         // The entry's level is used as an LWJGL key code; a failed lookup or a null key name
         // throws here and falls through to the catch.
         return Keyboard.getKeyName(this.getSelectedEntry().getLevel()).toUpperCase();
      } catch (Exception e) {
         return StringDecoder.decode("");
      }
   }

   @Override
   public void reCalculateItems() {
      this.screen.drawDefaultBackground();
   }

   @Override
   public int getContentHeight() {
      // 14 pixels per row, the same slot height given to the superclass; for example, 10 entries
      // give 140.
      return this.getSize() * 14;
   }

   @Override
   public int getSize() {
      return ModuleRegistry2.getInstance().getEntries().size();
   }

   public KeyBindButton(OptionsScreen3 screen) {
      // The list area starts at y 32 and ends 59 pixels above the screen's height2, with 14-pixel
      // slots.
      super(DrawContext.getInstance(), screen.width, screen.height2, 32, screen.height2 - 59, 14);
      this.screen = screen;
      // The first entry is selected by default; getSelectedEntry fails if the registry is empty.
      this.selectedIndex4 = 0;
   }

   public ClientModule getSelectedEntry() {
      return (ClientModule)ModuleRegistry2.getInstance().getEntries().get(this.selectedIndex4);
   }
}
