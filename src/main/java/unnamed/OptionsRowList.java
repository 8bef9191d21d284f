/*
 * Lays out slider options two to a row for AbstractSlotGrid to scroll. Each Row forwards the
 * grid's press, release and draw callbacks to its one or two OptionSlider instances, using the
 * shared DrawContext.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

// The scrolling list of the video settings screen (SelectionScreen): one slider per option, two a row.
public final class OptionsRowList extends AbstractSlotGrid {
   private final DrawContext context;
   private final List rows = new ArrayList();

   public OptionsRowList(DrawContext context, int width, int height, int top, int bottom, int slotHeight, SliderOption... options) {
      super(context, width, height, top, bottom, slotHeight);
      this.context = context;
      // Pairs options by index, so five options give three rows and the last row's right slot is
      // null; each slider's id is its option index. With width 320 the left column sits at x 5 and
      // the right at x 165.
      for (int i = 0; i < options.length; i += 2) {
         OptionSlider left = new OptionSlider(i, width / 2 - 155, 0, options[i]);
         OptionSlider right = i + 1 < options.length ? new OptionSlider(i + 1, width / 2 + 5, 0, options[i + 1]) : null;
         this.rows.add(new Row(left, right));
      }
   }

   @Override
   public OverlayRenderer getChild(int slot) {
      return (OverlayRenderer)this.rows.get(slot);
   }

   @Override
   public int getSlotCount() {
      return this.rows.size();
   }

   @Override
   public int getEntryWidth() {
      // A fixed entry width of 400, with the scroll bar placed 32 pixels past the inherited
      // position below.
      return 400;
   }

   @Override
   public int getScrollBarX() {
      return super.getScrollBarX() + 32;
   }

   private final class Row implements OverlayRenderer {
      private final OptionSlider left;
      private final OptionSlider right;

      Row(OptionSlider left, OptionSlider right) {
         this.left = left;
         this.right = right;
      }

      @Override
      public boolean isHovered(int slot, int mouseX, int mouseY, int button, int relativeX, int relativeY) {
         // Short-circuits: the right slider is not asked once the left accepts the press, and a
         // missing right slider counts as not pressed.
         if (this.left.mousePressed(OptionsRowList.this.context, mouseX, mouseY)) {
            return true;
         }

         return this.right != null && this.right.mousePressed(OptionsRowList.this.context, mouseX, mouseY);
      }

      // mouse released: the sliders stop following the mouse
      @Override
      public void drawBackground(int slot, int mouseX, int mouseY, int button, int relativeX, int relativeY) {
         this.left.mouseClicked(mouseX, mouseY);
         if (this.right != null) {
            this.right.mouseClicked(mouseX, mouseY);
         }
      }

      @Override
      public void drawTitle(int slot, int x, int y, int width, int height, VertexBuilder builder, int mouseX, int mouseY, boolean selected) {
         // The sliders are built at y 0, so each draw sets their y from the y passed in for this
         // row.
         this.left.y = y;
         this.left.drawButton(OptionsRowList.this.context, mouseX, mouseY);
         if (this.right != null) {
            this.right.y = y;
            this.right.drawButton(OptionsRowList.this.context, mouseX, mouseY);
         }
      }
   }
}
