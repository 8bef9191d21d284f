/*
 * Scene that, once onUse has stored the layer container and built an AngelCodeFont, draws three
 * lines of text and reacts to two key codes by attaching handler pairs to the container. Code 3
 * attaches to layer 2 a handler that becomes ready two seconds after the key release. Code 4
 * attaches black tracker and cooldown objects to layer 3.
 */
package unnamed;

import org.newdawn.slick.AngelCodeFont;
import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;

public final class MenuScene extends AbstractEventAdapter
{
    private Font label;
    private AbstractLayerContainer container;
    public static final int SCENE_ID = 1;
    
    @Override
    public void keyReleased(final int button, final char key) {
        // onUse must run before this, because container is null until then.
        if (button == 3) {
            final BlockActionHandler handler = this.container.getLayer(2);
            final long startTime = System.currentTimeMillis();
            final BaseHandler behavior = new BaseHandler(handler) {
                @Override
                public void onStateChange(final BlockActionHandler old, final BlockActionHandler newID) {
                }
                
                @Override
                public boolean isReady() {
                    // Becomes true only after more than 2000 ms have passed since startTime, which
                    // was captured when the key was released.
                    return System.currentTimeMillis() - startTime > 2000L;
                }
            };
            this.container.attachChildren(2, behavior, new NullHandler());
        }
        if (button == 4) {
            this.container.attachChildren(3, new ProgressTracker(Color.black), new CooldownBehavior(Color.black));
        }
    }
    
    @Override
    public int getPriority() {
        return 1;
    }
    
    @Override
    public void onInteract(final GameContainer engine, final AbstractLayerContainer container, final Graphics scan) {
        scan.setFont(this.label);
        scan.setColor(Color.white);
        scan.drawString(AcceptanceCache.decryptString(""), 100.0f, 100.0f);
        scan.drawString(FlagSwitch.decodeString(""), 150.0f, 300.0f);
        scan.setColor(Color.red);
        scan.drawString(AcceptanceCache.decryptString(""), 200.0f, 50.0f);
    }
    
    @Override
    public void onUse(final GameContainer engine, final AbstractLayerContainer container) throws SlickException {
        this.container = container;
        // AngelCodeFont takes a font definition file and then its image file, in that order.
        this.label = new AngelCodeFont(FlagSwitch.decodeString(""), AcceptanceCache.decryptString(""));
    }
    
    @Override
    public void onPlace(final GameContainer engine, final AbstractLayerContainer container, final int game) {
    }
}
