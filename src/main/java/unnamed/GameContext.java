/*
 * Shows the key bindings list with Back and Reset keys buttons, and captures the next input for a
 * chosen entry. While selectedEntry is non-null, the next mouse click or key press becomes that
 * entry's slot instead of going to normal handling. Every change, whether a single rebind or a
 * reset of all entries, rebuilds the IdentifiedEntry id map and then saves the options.
 */
package unnamed;

public class GameContext extends GuiOverlayScreen {
    private final GuiOverlayScreen parentScreen;
    private final VolumeSettings options;
    private IdentifiedSlotGrid bindingList;
    /**
     * Public so other code can pick the entry to rebind; bind clears it after exactly one input.
     */
    public IdentifiedEntry selectedEntry;
    public int height;

    public GameContext(final GuiOverlayScreen parentScreen, final VolumeSettings options) {
        this.parentScreen = parentScreen;
        this.options = options;
    }

    @Override
    public void initGui() {
        // Copies height2 into the public height field each time the GUI is set up.
        this.height = this.height2;
        this.bindingList = new IdentifiedSlotGrid(this, this.game);
        this.widgets.clear();
        // Both buttons are 150 wide and sit 29 above the bottom edge; Back starts at centre minus
        // 155 and Reset keys at centre plus 5, leaving a 10-pixel gap.
        this.widgets.add(new TextButton(200, this.width / 2 - 155, this.height2 - 29, 150, 20, "Back"));
        this.widgets.add(new TextButton(201, this.width / 2 - 155 + 160, this.height2 - 29, 150, 20, "Reset keys"));
    }

    @Override
    public void actionPerformed(final TextButton button) {
        if (button.buttonId == 200) {
            this.game.displayScreen(this.parentScreen);
        }
        else if (button.buttonId == 201) {
            for (int i = 0; i < this.options.keyBindings.length; ++i) {
                // Sets each binding's slot back to its own id value.
                this.options.keyBindings[i].setSlot(this.options.keyBindings[i].getId());
            }
            this.bindingChanged();
        }
    }

    private void bind(final int keyCode) {
        // Precondition: selectedEntry is non-null. Clearing it afterwards ends capture, so only
        // one input is taken.
        this.selectedEntry.setSlot(keyCode);
        this.selectedEntry = null;
        this.bindingChanged();
    }

    private void bindingChanged() {
        IdentifiedEntry.rebuildIdMap();
        this.options.save();
    }

    @Override
    public void mouseClicked(final int mouseX, final int mouseY, final int button) {
        if (this.selectedEntry != null) {
            // Mouse buttons are stored shifted down by 100, so button 0 becomes -100 and button 1
            // becomes -99.
            this.bind(button - 100);
        }
        else if (button != 0 || !this.bindingList.tryInteract(mouseX, mouseY, button)) {
            super.mouseClicked(mouseX, mouseY, button);
        }
    }

    @Override
    public void mouseReleased(final int mouseX, final int mouseY, final int button) {
        if (button != 0 || !this.bindingList.dispatchToChildren(mouseX, mouseY, button)) {
            super.mouseReleased(mouseX, mouseY, button);
        }
    }

    @Override
    public void keyTyped(final char typedChar, final int keyCode) {
        if (this.selectedEntry != null) {
            // Key code 1 is stored as 0; every other code is stored unchanged.
            this.bind(keyCode == 1 ? 0 : keyCode);
        }
        else {
            super.keyTyped(typedChar, keyCode);
        }
    }

    @Override
    public void drawScreen(final int mouseX, final int mouseY, final float partialTicks) {
        this.resetMouse();
        // The list is drawn before the title and the buttons, so they appear on top of it.
        this.bindingList.drawScreen(mouseX, mouseY, partialTicks);
        this.drawCenteredString(this.fontRenderer, "Key bindings", this.width / 2, 8, 16777215);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
