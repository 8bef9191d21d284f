/*
 * Draws a green line of text and an image that spins about the point (400, 300). On two event
 * codes it asks the stored container to attach a black ProgressTracker and CooldownBehavior. onUse
 * must run before the other methods, because it stores the container and loads the font and image
 * they use.
 */
package unnamed;

import org.newdawn.slick.AngelCodeFont;
import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

public final class HintPanel extends AbstractEventAdapter {

    private Image icon;
    public static final int HINT_TYPE = 2;
    private AbstractLayerContainer menu;
    private Font label;
    /**
     * Icon angle that onPlace increases and onInteract reads. Nothing shown resets it, so it keeps
     * growing.
     */
    private float phase;

    @Override
    public int getPriority() {
        return 2;
    }

    @Override
    public void onUse(final GameContainer graphics, final AbstractLayerContainer layerElement) throws SlickException {
        this.menu = layerElement;
        this.label = new AngelCodeFont(ResourcePaths.decodeString(""), UiStrings.decryptString(""));
        this.icon = new Image(ResourcePaths.decodeString(""));
    }

    @Override
    public void keyReleased(final int eventType, final char event) {
        // Code 2 attaches the children at index 1, and code 4 attaches them at index 3. Any other
        // code does nothing.
        if (eventType == 2) {
            this.menu.attachChildren(1, new ProgressTracker(Color.black), new CooldownBehavior(Color.black));
        }
        if (eventType == 4) {
            this.menu.attachChildren(3, new ProgressTracker(Color.black), new CooldownBehavior(Color.black));
        }
    }

    @Override
    public void onInteract(final GameContainer graphics, final AbstractLayerContainer layerElement, final Graphics renderer) {
        renderer.setFont(this.label);
        renderer.setColor(Color.green);
        renderer.drawString(UiStrings.decryptString(""), 200.0f, 50.0f);
        // The rotation also applies to the drawImage that follows. The offsets centre the icon on
        // the pivot, so a 64-wide image starts at x 368.
        renderer.rotate(400.0f, 300.0f, this.phase);
        renderer.drawImage(this.icon, 400 - this.icon.getWidth() / 2, 300 - this.icon.getHeight() / 2);
    }

    @Override
    public void onPlace(final GameContainer graphics, final AbstractLayerContainer layerElement, final int n) {
        // With n = 10 the angle advances by 1.0.
        this.phase += n * 0.1f;
    }
}
