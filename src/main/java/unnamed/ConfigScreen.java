/*
 * Options menu: four buttons in two columns lead to sub-screens, and Done returns to the parent
 * screen. Every button saves the options before switching screens, and each sub-screen gets this
 * screen as its parent.
 */
package unnamed;

public class ConfigScreen extends GuiOverlayScreen {
    private final GuiOverlayScreen parentScreen;
    private final VolumeSettings options;

    public ConfigScreen(final GuiOverlayScreen parentScreen, final VolumeSettings options) {
        this.parentScreen = parentScreen;
        this.options = options;
    }

    @Override
    public void initGui() {
        // Clearing first stops a repeated initGui from stacking duplicate buttons.
        this.widgets.clear();
        // Two 150-wide columns sit either side of the centre with a 10-pixel gap; at width 400,
        // left starts at 45 and right at 205.
        final int left = this.width / 2 - 155;
        final int right = this.width / 2 + 5;
        final int top = this.height2 / 6 + 48 - 6;
        this.widgets.add(new TextButton(101, left, top, 150, 20, "Video"));
        this.widgets.add(new TextButton(102, right, top, 150, 20, "Controls"));
        this.widgets.add(new TextButton(103, left, top + 24, 150, 20, "Sound"));
        this.widgets.add(new TextButton(104, right, top + 24, 150, 20, "Resource packs"));
        this.widgets.add(new TextButton(200, this.width / 2 - 100, this.height2 / 6 + 168, "Done"));
    }

    @Override
    public void actionPerformed(final TextButton button) {
        // Disabled buttons do nothing, and an unknown id falls to the default branch.
        if (!button.enabled) {
            return;
        }
        switch (button.buttonId) {
            case 101:
                // Each branch saves before leaving, so changes persist whichever button is
                // pressed.
                this.options.save();
                this.game.displayScreen(new SelectionScreen(this, this.options));
                break;
            case 102:
                this.options.save();
                this.game.displayScreen(new GameContext(this, this.options));
                break;
            case 103:
                this.options.save();
                this.game.displayScreen(new SettingsScreen(this, this.options));
                break;
            case 104:
                this.options.save();
                this.game.displayScreen(new FolderOpenScreen(this));
                break;
            case 200:
                this.options.save();
                this.game.displayScreen(this.parentScreen);
                break;
            default:
                break;
        }
    }

    @Override
    public void drawScreen(final int mouseX, final int mouseY, final float partialTicks) {
        // resetMouse runs before the title, and super.drawScreen runs after it, so the buttons are
        // drawn last.
        this.resetMouse();
        this.drawCenteredString(this.fontRenderer, "Options", this.width / 2, 15, 16777215);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
