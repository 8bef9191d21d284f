/*
 * Shows a text field holding the world's current label, or its folder name when the save list has
 * no label for it, with Rename and Cancel buttons. Rename trims the text, passes it with the
 * folder to the save list's rename, and returns to the parent screen. Cancel returns without
 * changes. Key repeat is turned on in initGui and off in onGuiClosed, and keyTyped keeps Rename
 * disabled while the trimmed text is empty.
 */
package unnamed;

import org.lwjgl.input.Keyboard;

// Gives a saved world a new shown name (its folder stays as it is).
public final class RenameScreen extends GuiOverlayScreen {
    private final GuiOverlayScreen parentScreen;
    private final String folder;
    private GuiTextField nameField;

    public RenameScreen(GuiOverlayScreen parentScreen, String folder) {
        this.parentScreen = parentScreen;
        this.folder = folder;
    }

    @Override
    public void initGui() {
        Keyboard.enableRepeatEvents(true);
        // Clearing first means a repeated initGui call rebuilds the button list rather than adding
        // to it.
        this.widgets.clear();
        // Rename must stay at index 0 with id 0: keyTyped enables it through widgets.get(0), and
        // actionPerformed picks the action by id.
        this.widgets.add(new TextButton(0, this.width / 2 - 100, this.height2 / 4 + 96 + 12, Translator.format("renameScreen.rename")));
        this.widgets.add(new TextButton(1, this.width / 2 - 100, this.height2 / 4 + 120 + 12, Translator.format("renameScreen.cancel")));
        ItemStack5 info = this.game.getSaveList().get(this.folder);
        this.nameField = new GuiTextField(this.fontRenderer, this.width / 2 - 100, 60, 200, 20);
        this.nameField.setFocused(true);
        this.nameField.setText(info == null || info.getLabel() == null ? this.folder : info.getLabel());
    }

    @Override
    public void onGuiClosed() {
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    public void updateScreen() {
        this.nameField.updateCursorCounter();
    }

    @Override
    public void actionPerformed(TextButton button) {
        if (!button.enabled) {
            return;
        }
        if (button.buttonId == 0) {
            UserList saves = this.game.getSaveList();
            saves.rename(this.folder, this.nameField.getText().trim());
            this.game.displayScreen(this.parentScreen);
        } else if (button.buttonId == 1) {
            this.game.displayScreen(this.parentScreen);
        }
    }

    @Override
    public void keyTyped(char character, int keyCode) {
        this.nameField.keyTyped(character, keyCode);
        ((TextButton) this.widgets.get(0)).enabled = this.nameField.getText().trim().length() > 0;
        if (character == '\r') {
            // Enter goes through actionPerformed, whose enabled check stops a blank name from
            // being saved.
            this.actionPerformed((TextButton) this.widgets.get(0));
        }
    }

    @Override
    public void mouseClicked(int mouseX, int mouseY, int button) {
        super.mouseClicked(mouseX, mouseY, button);
        // Both receive the click, so the buttons react and the field can move its cursor or focus.
        this.nameField.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawDefaultBackground();
        this.drawCenteredString(this.fontRenderer, Translator.format("renameScreen.title"), this.width / 2, 20, 0xFFFFFF);
        this.nameField.drawTextBox();
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
