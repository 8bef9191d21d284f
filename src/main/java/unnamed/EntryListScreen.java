/*
 * Editing screen for a list of entries parsed from a generator options string, which the
 * constructor turns into a BlockSpec and the child list shows in reverse order. Buttons remove the
 * selected entry, open OptionsGui, leave without saving, or write entriesText into the
 * CreateWorldScreen's generatorOptions before returning to it. initGui must run before drawing,
 * clicks or updateButtons, because it creates the scroll list and buttons they use. computeOffsets
 * is re-run on the entries after every action.
 */
package unnamed;

public final class EntryListScreen extends GuiOverlayScreen {
   private final CreateWorldScreen createWorld;
   private BlockSpec entries = BlockSpec.createEmpty();
   /**
    * Static, so one item renderer serves every list row of every instance.
    */
   private static ItemStackRenderer sharedRenderer = new ItemStackRenderer();
   private EntryListScreen$1 scrollList;
   private String titleText;
   private String subtitleText;
   private String hintText;
   private TextButton toggleButton;
   private TextButton moveUpButton;
   private TextButton optionsButton;
   private static final String EMPTY_TEXT = "";

   public EntryListScreen(CreateWorldScreen createWorldScreen, String worldOptions) {
      this.createWorld = createWorldScreen;
      this.loadEntries(worldOptions);
   }

   @Override
   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      this.resetMouse();
      this.scrollList.drawScreen(mouseX, mouseY, partialTicks);
      this.drawCenteredString(this.fontRenderer, this.titleText, this.width / 2, 8, 16777215);
      int textX = this.width / 2 - 92 - 16;
      this.drawString(this.fontRenderer, this.subtitleText, textX, 32, 16777215);
      // right-aligned against the end of the list column
      this.drawString(this.fontRenderer, this.hintText, textX + 2 + 213 - this.fontRenderer.getStringWidth(this.hintText), 32, 16777215);
      super.drawScreen(mouseX, mouseY, partialTicks);
   }

   public static BlockSpec getEntries(EntryListScreen screen) {
      return screen.entries;
   }

   public String entriesText() {
      return this.entries.toString();
   }

   @Override
   public void initGui() {
      // Clearing first keeps a repeated initGui from doubling the buttons; the list is rebuilt
      // too, so any earlier selection is lost.
      this.widgets.clear();
      this.titleText = FormatterHolder.format(TagKeys.decodeString(""));
      this.subtitleText = FormatterHolder.format(TextDecodeException.decode(""));
      this.hintText = FormatterHolder.format(TagKeys.decodeString(""));
      this.scrollList = new EntryListScreen$1(this);
      // The options and move-up buttons share a row with the toggle button; they start hidden and
      // updateButtons keeps them disabled, so only the toggle button shows there.
      this.widgets.add(this.optionsButton = new TextButton(2, this.width / 2 - 154, this.height2 - 52, 100, 20, FormatterHolder.format(TextDecodeException.decode("")) + TagKeys.decodeString("")));
      this.widgets.add(this.moveUpButton = new TextButton(3, this.width / 2 - 50, this.height2 - 52, 100, 20, FormatterHolder.format(TextDecodeException.decode("")) + TagKeys.decodeString("")));
      this.widgets.add(this.toggleButton = new TextButton(4, this.width / 2 - 155, this.height2 - 52, 150, 20, FormatterHolder.format(TextDecodeException.decode(""))));
      this.widgets.add(new TextButton(0, this.width / 2 - 155, this.height2 - 28, 150, 20, FormatterHolder.format(TagKeys.decodeString(""))));
      this.widgets.add(new TextButton(5, this.width / 2 + 5, this.height2 - 52, 150, 20, FormatterHolder.format(TextDecodeException.decode(""))));
      this.widgets.add(new TextButton(1, this.width / 2 + 5, this.height2 - 28, 150, 20, FormatterHolder.format(TagKeys.decodeString(""))));
      this.moveUpButton.visible = this.optionsButton.visible = false;
      this.entries.computeOffsets();
      this.updateButtons();
   }

   @Override
   public void actionPerformed(TextButton button) {
      // the list shows the entries in reverse order
      int index = this.entries.getParts().size() - this.scrollList.selected - 1;
      if (button.buttonId == 1) {
         this.game.setScreen(this.createWorld);
      } else if (button.buttonId == 0) {
         // Button 0 saves the serialised entries into the create-world screen, while button 1
         // returns without saving.
         this.createWorld.generatorOptions = this.entriesText();
         this.game.setScreen(this.createWorld);
      } else if (button.buttonId == 5) {
         this.game.setScreen(new OptionsGui(this));
      } else {
         // Buttons 2 and 3 also reach this branch but change nothing.
         if (button.buttonId == 4 && this.isSelectionValid()) {
            this.entries.getParts().remove(index);
            // Keeps the row in range after removal: removing from 3 parts with row 2 selected
            // leaves row 1, and removing the only part leaves -1, meaning no selection.
            this.scrollList.selected = Math.min(this.scrollList.selected, this.entries.getParts().size() - 1);
         }
      }

      this.entries.computeOffsets();
      this.updateButtons();
   }

   public void updateButtons() {
      boolean hasSelection = this.isSelectionValid();
      this.toggleButton.enabled = hasSelection;
      this.moveUpButton.enabled = hasSelection;
      // Move-up and options end up disabled whatever the selection, so only the toggle button
      // follows it.
      this.moveUpButton.enabled = false;
      this.optionsButton.enabled = false;
   }

   private boolean isSelectionValid() {
      // Also rejects a selection left past the end after the entries shrink.
      return this.scrollList.selected > -1 && this.scrollList.selected < this.entries.getParts().size();
   }

   public static ItemStackRenderer getSharedRenderer() {
      return sharedRenderer;
   }

   public void loadEntries(String options) {
      // Replaces the whole list; its offsets are computed on the next initGui or action.
      this.entries = BlockSpec.parse(options);
   }
}
