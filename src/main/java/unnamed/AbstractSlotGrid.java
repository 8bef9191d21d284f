/*
 * A scrolling list in which each row hands its work to the OverlayRenderer that getChild returns
 * for that slot, passing the mouse position relative to that row's top-left corner. tryInteract
 * sends the pointer to the row under it and turns the list off when that row accepts it.
 * dispatchToChildren sends the same event to every row, then turns the list back on.
 */
package unnamed;

public abstract class AbstractSlotGrid extends ScrollList {
   private static final String EMPTY = "";

   public boolean tryInteract(int mouseX, int mouseY, int button) {
      if(this.isVisibleY(mouseY)) {
         int slot = this.getSlotAt(mouseX, mouseY);
         if(slot >= 0) {
            // The row's origin is the centred entry column plus a 2-pixel inset, moved by scroll
            // and header. With left 0, width 200 and entry width 150, slotLeft is 0 + 100 - 75 + 2
            // = 27.
            int slotLeft = this.left + this.width / 2 - this.getEntryWidth() / 2 + 2;
            int slotTop = this.top + 4 - this.getScrollAmount() + slot * this.slotHeight + this.headerHeight;
            if(this.getChild(slot).isHovered(slot, mouseX, mouseY, button, mouseX - slotLeft, mouseY - slotTop)) {
               // The list is only turned off when a row accepts the pointer; if every check fails,
               // the method returns false and the list's state is left as it was.
               this.setEnabled(false);
               return true;
            }
         }
      }

      return false;
   }

   @Override
   public boolean isSlotSelected(int slot) {
      // No row is ever drawn as the selected one.
      return false;
   }

   public boolean dispatchToChildren(int mouseX, int mouseY, int button) {
      // Every row is reached, not just the one under the pointer, and each gets coordinates
      // relative to its own origin.
      for(int slot = 0; slot < this.getSlotCount(); ++slot) {
         int slotLeft = this.left + this.width / 2 - this.getEntryWidth() / 2 + 2;
         int slotTop = this.top + 4 - this.getScrollAmount() + slot * this.slotHeight + this.headerHeight;
         this.getChild(slot).drawBackground(slot, mouseX, mouseY, button, mouseX - slotLeft, mouseY - slotTop);
      }

      this.setEnabled(true);
      return false;
   }

   public abstract OverlayRenderer getChild(int slot);

   @Override
   public void refreshContents() {
   }

   @Override
   public void drawSlot(int slot, int x, int y, int height, VertexBuilder builder, int mouseX, int mouseY) {
      // The last argument tells the child whether the pointer is over this row.
      this.getChild(slot).drawTitle(slot, x, y, this.getEntryWidth(), height, builder, mouseX, mouseY, this.getSlotAt(mouseX, mouseY) == slot);
   }

   @Override
   public void onSlotClicked(int slot, boolean doubleClick, int mouseX, int mouseY) {
   }

   public AbstractSlotGrid(DrawContext context, int width, int height, int top, int bottom, int slotHeight) {
      super(context, width, height, top, bottom, slotHeight);
   }
}
