/*
 * Pause-style menu screen. initGui clears the widget list and lays out six buttons in two columns
 * relative to the screen centre. actionPerformed dispatches on button id: some ids open child
 * screens with this one as parent, one closes the menu, and one saves and leaves to the main menu.
 * drawBackground counts frames in animationTicks.
 */
package unnamed;

public final class OptionsScreen extends GuiOverlayScreen {
    
    private int elapsedTicks;
    private int animationTicks;
    private static final String EMPTY = "";

    @Override
    public void drawBackground() {
        super.drawBackground();
        this.animationTicks++;
    }

    @Override
    public void actionPerformed(TextButton button) {
        // Ids 2 and 3 fall through to default and do nothing.
        switch (button.buttonId) {
            case 0:
                this.game.setScreen(new ConfigScreen(this, this.game.options));
                break;
            case 1:
                // Disables the button before saving and leaving, then returns at once.
                button.enabled = false;
                this.game.settings.save();
                this.game.setLevel(null);
                this.game.setScreen(new MainMenu());
                return;
            case 2:
            case 3:
            default:
                break;
            case 4:
                // Clears the screen and then calls refresh.
                this.game.setScreen(null);
                this.game.refresh();
                break;
            case 5:
                this.game.setScreen(new WorldMapScreen(this, this.game.player.getStatFileWriter()));
                break;
            case 6:
                this.game.setScreen(new StatsScreen(this, this.game.player.getStatFileWriter()));
                break;
            case 7:
                this.game.setScreen(new OptionsScreen2(this));
                break;
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.resetMouse();
        this.drawCenteredString(this.fontRenderer, FormatterHolder.format(NbtKeys.decodeString("")),
                this.width / 2, 40, 16777215);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    @Override
    public void initGui() {
        this.elapsedTicks = 0;

        // Button 1 is added first, so widgets.get(0) below refers to it.
        this.widgets.clear();
        this.widgets
                .add(new TextButton(1, this.width / 2 - 100, this.height2 / 4 + 96 + 24 - 16,
                        FormatterHolder.format(StringKeys.decodeString(""))));
        if (!this.game.hasSave()) {
            ((TextButton) this.widgets.get(0)).label = FormatterHolder.format(NbtKeys.decodeString(""));
        }

        this.widgets.add(new TextButton(4, this.width / 2 - 100, this.height2 / 4 + 24 - 16,
                FormatterHolder.format(StringKeys.decodeString(""))));
        this.widgets.add(new TextButton(0, this.width / 2 - 100, this.height2 / 4 + 96 - 16, 98, 20,
                FormatterHolder.format(NbtKeys.decodeString(""))));
        TextButton levelsButton = new TextButton(7, this.width / 2 + 2, this.height2 / 4 + 96 - 16, 98, 20, FormatterHolder
                .format(StringKeys.decodeString("")));
        this.widgets.add(levelsButton);
        this.widgets.add(new TextButton(5, this.width / 2 - 100, this.height2 / 4 + 48 - 16, 98, 20, FormatterHolder
                .format(NbtKeys.decodeString(""))));
        this.widgets.add(new TextButton(6, this.width / 2 + 2, this.height2 / 4 + 48 - 16, 98, 20, FormatterHolder
                .format(StringKeys.decodeString(""))));
        // The button with id 7 is enabled only when a world is loaded and getLevels() is not
        // empty.
        if (!this.game.hasWorld() || this.game.getLevels().isEmpty()) {
            levelsButton.enabled = false;
        } else {
            levelsButton.enabled = true;
        }

    }
}
