/*
 * Backs a scrolling slot list whose indices run over three regions in order: one ServerListEntry
 * per stored row, then a single fixed footer renderer, then one SlotRenderer per item display.
 * getSlotCount and getChild both follow that layout, so setRows and setEntries change which index
 * maps to which renderer. Selection is a plain index into the combined list, with -1 meaning none.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

public final class ItemGridModel extends AbstractSlotGrid {
   private final List entries = Lists.newArrayList();
   private final OverlayRenderer footer = new HudTitleRenderer();
   private final List rows = Lists.newArrayList();
   private int selected = -1;
   private final MultiplayerScreen owner;
   private static final String EMPTY_TEXT = "";

   @Override
   public boolean isSlotSelected(int index) {
      return index == this.selected;
   }

   public void setRows(ItemStorage rows) {
      this.rows.clear();

      for(int i = 0; i < rows.size(); ++i) {
         this.rows.add(new ServerListEntry(this.owner, rows.get(i)));
      }

   }

   public ItemGridModel(MultiplayerScreen slot, DrawContext client, int idInit, int sizeInit, int x, int y, int fullDist) {
      super(client, idInit, sizeInit, x, y, fullDist);
      this.owner = slot;
   }

   @Override
   public OverlayRenderer getChild(int index) {
      // Example with 3 rows and 2 entries: indices 0–2 are rows and 3 is the footer; index 5
      // becomes 5 - 3 = 2, then 1, which is entries[1].
      if (index < this.rows.size()) {
         return (OverlayRenderer)this.rows.get(index);
      } else if ((index -= this.rows.size()) == 0) {
         return this.footer;
      } else {
         --index;
         return (OverlayRenderer)this.entries.get(index);
      }
   }

   @Override
   public int getEntryWidth() {
      // Each entry is 85 wider than the parent computes, and the scroll bar is moved 30 further
      // right.
      return super.getEntryWidth() + 85;
   }

   public void setEntries(List displays) {
      this.entries.clear();
      Iterator iterator = displays.iterator();

      while(iterator.hasNext()) {
         ItemDisplay display = (ItemDisplay)iterator.next();
         this.entries.add(new SlotRenderer(this.owner, display));
      }

   }

   @Override
   public int getScrollBarX() {
      return super.getScrollBarX() + 30;
   }

   public void setSelected(int indexIn) {
      this.selected = indexIn;
   }

   @Override
   public int getSlotCount() {
      // The +1 is the footer slot, which is counted even when both lists are empty.
      return this.rows.size() + 1 + this.entries.size();
   }

   public int getSelected() {
      return this.selected;
   }
}
