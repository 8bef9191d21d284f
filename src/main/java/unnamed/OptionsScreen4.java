/*
 * Renders a vertical text menu with a cyan title and a rectangle around the selected row, and
 * moves the selection when keys are released. onUse must run first, because it loads the font that
 * drawing measures with and stores the layer container that the two shortcut keys attach children
 * to.
 */
package unnamed;

import org.newdawn.slick.AngelCodeFont;
import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;

public final class OptionsScreen4 extends AbstractEventAdapter {
    private String[] labels = new String[]{TextRenderer.decodeText(""), DistanceComparator.decodeString(""), TextRenderer.decodeText(""), DistanceComparator.decodeString(""), TextRenderer.decodeText("")};

    private Font fontRenderer;

    private int selectedIndex;

    public final static int MENU_ROWS = 3;

    private AbstractLayerContainer container;

    @Override
    public void keyReleased(int KeyCode, char character) {
        // The selection moves forward and wraps, so index 4 of the five labels becomes 0.
        if (KeyCode == 208) {
            selectedIndex++;

            if (selectedIndex >= labels.length) {
                selectedIndex = 0;
            }
        }

        // The selection moves back and wraps from 0 to the last index, 4.
        if (KeyCode == 200) {
            selectedIndex--;

            if (selectedIndex < 0) {
                selectedIndex = labels.length - 1;
            }
        }

        // Both shortcut keys pass a black ProgressTracker and a black CooldownBehavior and differ
        // only in the index given to attachChildren.
        if (KeyCode == 2) {
            container.attachChildren(1, new ProgressTracker(Color.black), new CooldownBehavior(Color.black));
        }

        if (KeyCode == 3) {
            container.attachChildren(2, new ProgressTracker(Color.black), new CooldownBehavior(Color.black));
        }
    }

    @Override
    public void onInteract(GameContainer container, AbstractLayerContainer state, Graphics graphics) {
        graphics.setFont(fontRenderer);
        graphics.setColor(Color.cyan);
        graphics.drawString(DistanceComparator.decodeString(""), 200F, 50F);

        graphics.setColor(Color.white);
        int y = 0;

        // Each label is centered on x 400 by subtracting half its width, with rows 50 apart; row 2
        // is drawn at y 300, and its highlight box spans y 290 to 340 and x 200 to 600.
        for (y = 0; y < labels.length; y++) {
            graphics.drawString(labels[y], 400 - fontRenderer.getWidth(labels[y]) / 2, 200 + y * 50);

            if (selectedIndex == y) {

                graphics.drawRect(200F, 190 + y * 50, 400F, 50F);
            }
        }
    }

    @Override
    public void onUse(GameContainer container, AbstractLayerContainer state) throws SlickException {
        fontRenderer = new AngelCodeFont(DistanceComparator.decodeString(""), TextRenderer.decodeText(""));
        this.container = state;
    }

    @Override
    public void onPlace(GameContainer container, AbstractLayerContainer state, int delta) {
    }

    @Override
    public int getPriority() {
        return 3;
    }

}
