/*
 * Lists a ResourceRegistry's language entries in a scroll list, with a done button that returns to
 * the parent screen. Clicking an entry makes it the registry's locale, writes its path into the
 * settings, reloads the game's resources and saves the settings. The list reads from a copy of the
 * entries that the screen refreshes on each initGui.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

// Picks the language of the game's texts from those the resources offer.
public final class LanguageScreen extends GuiOverlayScreen {
    private final GuiOverlayScreen parentScreen;
    private final VolumeSettings settings;
    private final ResourceRegistry languages;
    private final List entries = new ArrayList();
    private ScrollList list;

    public LanguageScreen(GuiOverlayScreen parentScreen, VolumeSettings settings, ResourceRegistry languages) {
        this.parentScreen = parentScreen;
        this.settings = settings;
        this.languages = languages;
    }

    @Override
    public void initGui() {
        // Both lists are cleared first, so calling initGui again rebuilds the screen instead of
        // adding a second button or duplicate entries.
        this.widgets.clear();
        // Id 6 is the id actionPerformed checks. The button sits 38 above the bottom, for example
        // at y 202 when height2 is 240.
        this.widgets.add(new TextButton(6, this.width / 2 - 75, this.height2 - 38, 150, 20, Translator.format("languageScreen.done")));
        this.entries.clear();
        this.entries.addAll(this.languages.getSortedEntries());
        // Rows are 18 high and run from y 32 to height2 - 61, for example from 32 to 179 when
        // height2 is 240, which leaves room for the button.
        this.list = new ScrollList(this.game, this.width, this.height2, 32, this.height2 - 65 + 4, 18) {
            @Override
            public int getSlotCount() {
                return LanguageScreen.this.entries.size();
            }

            @Override
            public boolean isSlotSelected(int slot) {
                // The highlighted row is the one equal to the registry's current entry, so the
                // highlight moves to a clicked row at once.
                return LanguageScreen.this.entries.get(slot).equals(LanguageScreen.this.languages.getCurrentEntry());
            }

            @Override
            public void refreshContents() {
                LanguageScreen.this.drawDefaultBackground();
            }

            @Override
            public void onSlotClicked(int slot, boolean doubleClick, int mouseX, int mouseY) {
                // Order: the locale is set, the settings take its path, the resources reload, and
                // only then are the settings saved.
                ResourceId language = (ResourceId) LanguageScreen.this.entries.get(slot);
                LanguageScreen.this.languages.setLocale(language);
                LanguageScreen.this.settings.language = language.getPath();
                LanguageScreen.this.game.reloadResources();
                LanguageScreen.this.settings.save();
            }

            @Override
            public void drawSlot(int slot, int x, int y, int height, VertexBuilder builder, int mouseX, int mouseY) {
                // The row text is the entry's toString, centred on the list's own width.
                LanguageScreen.this.drawCenteredString(LanguageScreen.this.fontRenderer, LanguageScreen.this.entries.get(slot).toString(), this.width / 2, y + 1, 0xFFFFFF);
            }
        };
    }

    @Override
    public void actionPerformed(TextButton button) {
        if (button.enabled && button.buttonId == 6) {
            this.game.displayScreen(this.parentScreen);
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        // The list is drawn first, so the title and the widgets drawn by super appear over it.
        this.list.drawScreen(mouseX, mouseY, partialTicks);
        this.drawCenteredString(this.fontRenderer, Translator.format("languageScreen.title"), this.width / 2, 16, 0xFFFFFF);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
