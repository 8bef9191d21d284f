/*
 * Shows a full-screen panel with a vertical gradient, a centered title and subtitle, and one
 * button. Pressing any button closes the screen by passing null to displayScreen.
 */
package unnamed;

public final class LabeledPanel extends GuiOverlayScreen {
   private String title;
   private String subtitle;

   public LabeledPanel(String title, String subtitle) {
      this.title = title;
      this.subtitle = subtitle;
   }

   @Override
   public void actionPerformed(TextButton button) {
      this.game.displayScreen(null);
   }

   @Override
   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      this.drawGradientRect(0, 0, this.width, this.height2, -12574688, -11530224);
      // The title sits at y=90, the subtitle at 110 and the button at 140, so the three stack
      // downward.
      this.drawCenteredString(this.fontRenderer, this.title, this.width / 2, 90, 16777215);
      this.drawCenteredString(this.fontRenderer, this.subtitle, this.width / 2, 110, 16777215);
      // Called after the background and text so the base class draws the button on top of them.
      super.drawScreen(mouseX, mouseY, partialTicks);
   }

   @Override
   public void initGui() {
      super.initGui();
      // actionPerformed ignores the button id, so this id-0 button simply closes the panel.
      this.widgets.add(new TextButton(0, this.width / 2 - 100, 140, Translator.format(CompressedTagIo.decodeName(""))));
   }

   // key input is ignored on this screen
   @Override
   public void keyTyped(char typedChar, int keyCode) {
   }
}
