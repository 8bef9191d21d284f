/*
 * A confirmation dialog with three buttons in a row. Every press reports to the owning screen
 * whether the left button (id 0) was chosen, along with this panel's slot index. The middle button
 * (id 2) also copies the label passed to the constructor to the clipboard first. While drawing is
 * enabled, a short text line is drawn centred below the title; disableDrawing turns it off for
 * good.
 */
package unnamed;

public final class MenuScreen2
extends LabeledButtonPanel {
   private final String shortLabel;
   private final String tryLabel;
   private final String longLabel;
   private boolean enabled;
   private static final String EMPTY = "";

   public void disableDrawing() {
      this.enabled = false;
   }

   public MenuScreen2(ScreenEventListener screen, String label, int i, boolean bl) {
      // The boolean picks which codec decodes the title, and the same choice is made for the left
      // and right button labels below.
      super(screen, FormatterHolder.format(bl ? XorCodec.xorDecode("") : BlockPosition2.xorDecode("")), label, i);
      this.enabled = true;
      this.yesLabel = bl ? FormatterHolder.format(XorCodec.xorDecode("")) : FormatterHolder.format(BlockPosition2.xorDecode(""));
      this.noLabel = bl ? FormatterHolder.format(XorCodec.xorDecode("")) : FormatterHolder.format(BlockPosition2.xorDecode(""));
      this.longLabel = FormatterHolder.format(XorCodec.xorDecode(""));
      this.shortLabel = FormatterHolder.format(BlockPosition2.xorDecode(""));
      this.tryLabel = label;
   }

   public void onTryPressed() {
      // Copies the raw constructor label, which also becomes the dialog's message text through the
      // superclass call.
      this.setClipboardString(this.tryLabel);
   }

   @Override
   public void drawScreen(int i, int j, float f) {
      super.drawScreen(i, j, f);
      if (this.enabled) {
         this.drawCenteredString(this.fontRenderer, this.shortLabel, this.width / 2, 110, 16764108);
      }
   }

   @Override
   public void initGui() {
      // Buttons are 100 wide, with left edges 105 apart, which leaves a 5-pixel gap. The row
      // starts at width/3 - 83, so at width 300 the buttons sit at x 17, 122 and 227. Ids follow
      // the order left 0, middle 2, right 1, not screen order.
      this.widgets.add(new TextButton(0, this.width / 3 - 83 + 0, this.height2 / 6 + 96, 100, 20, this.yesLabel));
      this.widgets.add(new TextButton(2, this.width / 3 - 83 + 105, this.height2 / 6 + 96, 100, 20, this.longLabel));
      this.widgets.add(new TextButton(1, this.width / 3 - 83 + 210, this.height2 / 6 + 96, 100, 20, this.noLabel));
   }

   @Override
   public void actionPerformed(TextButton button) {
      if (button.buttonId == 2) {
         this.onTryPressed();
      }
      // Runs for every button, including the middle one after its clipboard copy, so the screen is
      // always notified and decides what happens next.
      this.screen.onKeyboardState(button.buttonId == 0, this.slotIndex);
   }
}
