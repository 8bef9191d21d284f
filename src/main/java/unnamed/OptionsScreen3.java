/*
 * Screen for setting one binding value. Button 0 starts listening for a key, and the next key code
 * other than 1 becomes the selected entry's level. Button 1 resets the level to 0 and stops
 * listening. Button 2 returns to the parent screen, but only when the screen is not listening.
 */
package unnamed;

public final class OptionsScreen3 extends GuiOverlayScreen {
   private TextButton toggleButton;
   private KeyBindButton optionsList;
   private GuiOverlayScreen parentScreen;
   /**
    * True while the screen waits for a key press.
    */
   private boolean enabled;

   @Override
   public void drawBackground() {
      // Runs each frame, so the toggle label shows the current listening state.
      this.toggleButton.label = this.enabled?ItemStack.xorDecode(""):this.optionsList.getKeyName();
   }

   @Override
   public void keyTyped(final char c, final int i) {
      super.keyTyped(c, i);
      if(this.enabled && i != 1) {
         this.optionsList.getSelectedEntry().setLevel(i);
         this.enabled = false;
      }

   }

   @Override
   public void actionPerformed(final TextButton button) {
      super.actionPerformed(button);
      TextButton pressed;
      if(button.buttonId == 0) {
         this.enabled = true;
         pressed = button;
      } else {
         // Only button 1 clears listening here, because button 0 is handled above and button 2
         // leaves the flag as it is.
         if(button.buttonId < 2) {
            this.enabled = false;
         }

         pressed = button;
      }

      if(pressed.buttonId == 1) {
         this.optionsList.getSelectedEntry().setLevel(0);
      }

      // Back is ignored while listening, so a pending capture can't be left unfinished.
      if(button.buttonId == 2 && !this.enabled) {
         this.game.displayGuiScreen(this.parentScreen);
      }

   }

   @Override
   public void drawScreen(final int i, final int j, final float f) {
      this.optionsList.drawScreen(i, j, f);
      // 16777215 is 0xFFFFFF, white text centred 15 pixels from the top.
      this.drawCenteredString(this.fontRenderer, StringTableF.xorDecode(""), this.width / 2, 15, 16777215);
      super.drawScreen(i, j, f);
   }

   public OptionsScreen3(final GuiOverlayScreen screen) {
      this.parentScreen = screen;
   }

   @Override
   public void initGui() {
      // Rebuilding the list and clearing widgets on each init means a resize does not add
      // duplicate buttons.
      this.optionsList = new KeyBindButton(this);
      this.widgets.clear();
      // The two 98-wide buttons start at centre -100 and centre +2, which leaves a 4-pixel gap.
      this.widgets.add(this.toggleButton = new TextButton(0, this.width / 2 - 100, this.height2 - 48, 98, 20, this.enabled?ItemStack.xorDecode(""):this.optionsList.getKeyName()));
      this.widgets.add(new TextButton(1, this.width / 2 + 2, this.height2 - 48, 98, 20, StringTableF.xorDecode("")));
      this.widgets.add(new TextButton(2, this.width / 2 - 100, this.height2 - 26, ItemStack.xorDecode("")));
   }
}
