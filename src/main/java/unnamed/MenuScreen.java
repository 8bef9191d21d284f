/*
 * A non-pausing screen with no widgets that ignores keys and shows a centred caption while it
 * drives the given SessionJoin: each drawBackground call ticks it, and every twentieth call also
 * sends an IntValuePacket.
 */
package unnamed;

public final class MenuScreen extends GuiOverlayScreen {
   private static final String EMPTY_TEXT = "";
   private SessionJoin chunkProvider;
   private int tickCounter;

   @Override
   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      this.drawDefaultBackground(0);
      // The caption is centred 50 pixels above the middle of the screen, in white.
      this.drawCenteredString(this.fontRenderer, FormatterHolder.format(SvgStyle.invertChars("")), this.width / 2, this.height2 / 2 - 50, 0xFFFFFF);
      super.drawScreen(mouseX, mouseY, partialTicks);
   }

   @Override
   public boolean doesPauseGame() {
      return false;
   }

   @Override
   public void initGui() {
      this.widgets.clear();
   }

   @Override
   public void keyTyped(char typedChar, int keyCode) {
   }

   public MenuScreen(SessionJoin chunkProvider) {
      this.chunkProvider = chunkProvider;
   }

   @Override
   public void drawBackground() {
      this.tickCounter++;
      // The counter is incremented first, so the first packet goes out on the twentieth call; a
      // null SessionJoin skips both the send and the tick.
      if (this.tickCounter % 20 == 0 && this.chunkProvider != null) {
         this.chunkProvider.sendPacket(new IntValuePacket());
      }

      if (this.chunkProvider != null) {
         this.chunkProvider.tick();
      }

   }
}
