/*
 * Shows a grey title above centered, wrapped lines of white text, with one button. The button, or
 * the key with code 1, shows the parent's delegate. initGui rebuilds the button and rewraps the
 * text, and drawScreen then draws the text before the base class.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * A screen that shows a title above wrapped text, with one button that
 * returns to the parent screen.
 */
public final class CreditsScreen extends GlRenderer {
    private static final String EMPTY = "";

    private final GlRenderer parent;

    private TextComponent credits;
    private String title;
    private List lines;

    @Override
    public void initGui() {
        this.clearButtons();
        final int centerX = this.getWidth() / 2;
        // With a height of 240, the button sits at y 60 + 132 = 192.
        final int bottomY = this.getHeight() / 4 + 120 + 12;
        this.addButton(createButton(0, centerX - 100, bottomY, decodeLabel(ScreenCipher.decodeString(""))));

        // Wraps to 50 pixels less than the width, and rewraps whenever initGui runs again.
        this.lines = this.splitText(this.credits.getText(), this.getWidth() - 50);
    }

    public CreditsScreen(GlRenderer parent, String title, TextComponent credits) {
        this.parent = parent;
        this.title = decodeLabel(title);
        this.credits = credits;
    }

    @Override
    public void keyTyped(char typedChar, int keyCode) {
        // Key code 1 returns to the parent screen.
        if (keyCode == 1) {
            DrawContext.getInstance().displayScreen(this.parent.getDelegate());
        }
    }

    @Override
    public void actionPerformed(Widget button) {
        // This matches the 0 passed as the first argument to createButton in initGui.
        if (button.getCount() == 0) {
            DrawContext.getInstance().displayScreen(this.parent.getDelegate());
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float deltaTime) {
        this.resetMouse();

        this.drawCenteredString(this.title, this.getWidth() / 2, this.getHeight() / 2 - 50, 0xAAAAAA);
        // With a height of 240, the title is at y 70 and the first line at y 90.
        int i = this.getHeight() / 2 - 30;

        // lines stays null until initGui runs, and in that case only the title is drawn.
        if (this.lines != null) {
            final Iterator iterator = this.lines.iterator();
            while (iterator.hasNext()) {
                final String s = (String) iterator.next();
                this.drawCenteredString(s, this.getWidth() / 2, i, 0xFFFFFF);
                i += this.getLineHeight();
            }
        }

        super.drawScreen(mouseX, mouseY, deltaTime);
    }
}
