/*
 * Shows a screen with a centered white heading, eight grey text lines and two side-by-side
 * buttons. Button 0 opens MainMenu and button 1 shuts the game down. Key presses are swallowed by
 * an empty keyTyped.
 */
package unnamed;

public final class MainMenuScreen extends GuiOverlayScreen {
   private static final String EMPTY_TEXT = "";

   @Override
   public void initGui() {
      // Clearing first keeps repeated initGui calls from stacking duplicate buttons.
      this.widgets.clear();
      // Both buttons sit at height2/4 + 132; with width 320 the left one starts at x 5 and the
      // right one at x 165.
      this.widgets.add(new TextButton(0, this.width / 2 - 155, this.height2 / 4 + 120 + 12, FormatterHolder.format(ComponentRenderer.decodeText(EMPTY_TEXT))));
      this.widgets.add(new TextButton(1, this.width / 2 - 155 + 160, this.height2 / 4 + 120 + 12, FormatterHolder.format(GridPathfinder.unscrambleText(EMPTY_TEXT))));
   }

   @Override
   public void actionPerformed(TextButton button) {
      if(button.buttonId == 0) {
         this.game.displayScreen(new MainMenu());
         return;
      }

      if(button.buttonId == 1) {
         this.game.shutdown();
      }

   }

   @Override
   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      this.resetMouse();
      // The heading sits at height2/4 - 40. The lines below start at height2/4, x = center - 140,
      // and use offsets spaced mostly 9 apart with wider gaps before 18 and 54, in colour
      // 0xA0A0A0.
      this.drawCenteredString(this.fontRenderer, GridPathfinder.unscrambleText(EMPTY_TEXT), this.width / 2, this.height2 / 4 - 60 + 20, 16777215);
      this.drawString(this.fontRenderer, ComponentRenderer.decodeText(EMPTY_TEXT), this.width / 2 - 140, this.height2 / 4 - 60 + 60 + 0, 10526880);
      this.drawString(this.fontRenderer, GridPathfinder.unscrambleText(EMPTY_TEXT), this.width / 2 - 140, this.height2 / 4 - 60 + 60 + 18, 10526880);
      this.drawString(this.fontRenderer, ComponentRenderer.decodeText(EMPTY_TEXT), this.width / 2 - 140, this.height2 / 4 - 60 + 60 + 27, 10526880);
      this.drawString(this.fontRenderer, GridPathfinder.unscrambleText(EMPTY_TEXT), this.width / 2 - 140, this.height2 / 4 - 60 + 60 + 36, 10526880);
      this.drawString(this.fontRenderer, ComponentRenderer.decodeText(EMPTY_TEXT), this.width / 2 - 140, this.height2 / 4 - 60 + 60 + 54, 10526880);
      this.drawString(this.fontRenderer, GridPathfinder.unscrambleText(EMPTY_TEXT), this.width / 2 - 140, this.height2 / 4 - 60 + 60 + 63, 10526880);
      this.drawString(this.fontRenderer, ComponentRenderer.decodeText(EMPTY_TEXT), this.width / 2 - 140, this.height2 / 4 - 60 + 60 + 72, 10526880);
      this.drawString(this.fontRenderer, GridPathfinder.unscrambleText(EMPTY_TEXT), this.width / 2 - 140, this.height2 / 4 - 60 + 60 + 81, 10526880);
      // The superclass draws last, so its widgets appear over the text.
      super.drawScreen(mouseX, mouseY, partialTicks);
   }

   /**
    * Left empty so keys never reach the base screen's handling.
    */
   @Override
   public void keyTyped(char character, int key) {
   }
}
