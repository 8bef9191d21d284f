/*
 * The screen shows three buttons and a SlotScrollList over the shared WebClient.entries list.
 * initGui rebuilds both the buttons and the list each time it runs. actionPerformed changes that
 * list directly and saves after every removal. initialize records the screen that Back returns to,
 * then shows this one.
 */
package unnamed;

// The saved sign-in accounts (WebClient): listed, added (TextInputScreen) and removed.
public final class PluginsDialog extends GuiOverlayScreen {
    private GuiOverlayScreen parentScreen;
    private SlotScrollList list;

    public void initialize(GuiOverlayScreen parent) {
        this.parentScreen = parent;
        DrawContext.getInstance().displayScreen(this);
    }

    public TextureFontRenderer getFontRenderer() {
        return this.fontRenderer;
    }

    public void refresh() {
        this.drawDefaultBackground();
    }

    @Override
    public void initGui() {
        this.widgets.clear();
        // Three 100-wide buttons with 4-pixel gaps span 308 pixels centred on width/2, from -154
        // to +154, and sit 48 pixels above height2.
        this.widgets.add(new TextButton(1, this.width / 2 - 154, this.height2 - 48, 100, 20, Translator.format("pluginsDialog.add")));
        this.widgets.add(new TextButton(2, this.width / 2 - 50, this.height2 - 48, 100, 20, Translator.format("pluginsDialog.remove")));
        this.widgets.add(new TextButton(0, this.width / 2 + 54, this.height2 - 48, 100, 20, Translator.format("pluginsDialog.back")));
        // A new list replaces the old one on every initGui, so anything the old list held, its
        // selection included, is dropped.
        this.list = new SlotScrollList(this.game, this);
    }

    @Override
    public void actionPerformed(TextButton button) {
        if (!button.enabled) {
            return;
        }
        if (button.buttonId == 0) {
            this.game.displayScreen(this.parentScreen);
        } else if (button.buttonId == 1) {
            this.game.displayScreen(new TextInputScreen(this));
        } else if (button.buttonId == 2) {
            // An index that is negative or past the end removes nothing and skips the save.
            int index = this.list.getEntryIndex();
            if (index >= 0 && index < WebClient.entries.size()) {
                WebClient.entries.remove(index);
                WebClient.saveEntries();
            }
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        // Drawn in this order so the title lies over the list and the widgets drawn by super lie
        // over both.
        this.list.drawScreen(mouseX, mouseY, partialTicks);
        this.drawCenteredString(this.fontRenderer, Translator.format("pluginsDialog.title"), this.width / 2, 16, 0xFFFFFF);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
