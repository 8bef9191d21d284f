package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * A screen that shows a title above wrapped text, with one button that
 * returns to the parent screen.
 */
public final class CreditsScreen extends Screen {
    private static final String EMPTY = "";

    private final Screen parent;

    private TextComponent credits;
    private String title;
    private List lines;

    @Override
    public void initGui() {
        this.clearButtons();
        final int centerX = this.getWidth() / 2;
        final int bottomY = this.getHeight() / 4 + 120 + 12;
        this.addButton(createButton(0, centerX - 100, bottomY, lookupKey(ScreenCipher.decodeString(""))));

        this.lines = this.findTextures(this.credits.getText(), this.getWidth() - 50);
    }

    public CreditsScreen(Screen parent, String title, TextComponent credits) {
        this.parent = parent;
        this.title = lookupKey(title);
        this.credits = credits;
    }

    @Override
    public void onKey(char typedChar, int keyCode) {
        // Key code 1 returns to the parent screen.
        if (keyCode == 1) {
            SessionUtils.setSession(this.parent);
        }
    }

    @Override
    public void onRemove(Button button) {
        if (button.getCount() == 0) {
            SessionUtils.setSession(this.parent);
        }
    }

    @Override
    public void notifyListeners(int mouseX, int mouseY, float deltaTime) {
        this.drawBackground();

        this.setLabelStyle(this.title, this.getWidth() / 2, this.getHeight() / 2 - 50, 0xAAAAAA);
        int i = this.getHeight() / 2 - 30;

        if (this.lines != null) {
            final Iterator iterator = this.lines.iterator();
            while (iterator.hasNext()) {
                final String s = (String) iterator.next();
                this.setLabelStyle(s, this.getWidth() / 2, i, 0xFFFFFF);
                i += this.getLineHeight();
            }
        }

        super.notifyListeners(mouseX, mouseY, deltaTime);
    }
}
