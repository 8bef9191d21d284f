/*
 * Runs an 800x600 windowed Slick container with three LayerState layers, each drawing a
 * full-window image. Pressing key code 57 makes a layer ask nextLayers for a leave/enter pair
 * built from the current row of levelClasses. The layer then hands that pair, with its own target
 * index, to attachChildren. Each press moves to the next row, so the pairs repeat after six
 * presses.
 */
package unnamed;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

public final class CycleDemo extends AbstractLayerContainer {
    public static void main(String[] args) {
        try {
            AppGameContainer container;
            (container = new AppGameContainer(new CycleDemo()))
                    .setDisplayMode(800, 600, false);
            container.start();
        } catch (SlickException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each row is {leave, enter}, and null means that side gets no layer. For newInstance to
     * succeed, each class must be a StageTransition with a public no-argument constructor.
     */
    private Class[][] levelClasses = new Class[][]{
        new Class[]{null, FirstStepLayer.class},
        new Class[]{ProgressTracker.class, CooldownBehavior.class},
        new Class[]{null, ThirdStepLayer.class},
        new Class[]{null, FourthStepLayer.class},
        new Class[]{null, FifthStepLayer.class},
        new Class[]{null, PathAnimation.class},
    };
    private int level;

    public CycleDemo() {
        super(DemoText.decodeString(""));
    }

    // Builds the leave and enter layers of the current step, then moves on to the next step, wrapping around.
    public StageTransition[] nextLayers() {
        StageTransition[] layers = new StageTransition[2];
        Class[] classes = this.levelClasses[this.level];
        // Any failure is logged and swallowed, which leaves that slot and any later one null, so
        // callers must accept null layers.
        try {
            if (classes[0] != null) {
                layers[0] = (StageTransition) classes[0].newInstance();
            }
            if (classes[1] != null) {
                layers[1] = (StageTransition) classes[1].newInstance();
            }
        } catch (Throwable ex) {
            Log.error(ex);
        }
        // The row advances even after a failure, and from the last row 5 becomes 6, which wraps to
        // 0.
        ++this.level;
        if (this.level >= this.levelClasses.length) {
            this.level = 0;
        }
        return layers;
    }

    @Override
    public void onLoad(final GameContainer state) throws SlickException {
        // The three instances form a ring through their target values: 0 points to 1, 1 to 2 and 2
        // to 0, and that index goes to attachChildren with each new pair.
        final class LayerState extends AbstractEventAdapter {
            private int target;
            private String pendingLayer;
            private int activeLayer;
            private Image layers;

            LayerState(int activeLayer, String pendingLayer, int target) {
                this.pendingLayer = pendingLayer;
                this.activeLayer = activeLayer;
                this.target = target;
            }

            @Override
            public int getPriority() {
                return activeLayer;
            }

            @Override
            public void onInteract(GameContainer state, AbstractLayerContainer world, Graphics platform) throws SlickException {
                // Only onUse sets layers, so onUse must run before the first draw.
                this.layers.draw(0.0F, 0.0F, 800.0F, 600.0F);
                platform.setColor(Color.red);
                platform.fillRect(-50.0F, 200.0F, 50.0F, 50.0F);
            }

            @Override
            public void onPlace(GameContainer state, AbstractLayerContainer scheduler, int dt) throws SlickException {
                if (state.getInput().isKeyPressed(57)) {
                    StageTransition[] newLayers = CycleDemo.this.nextLayers();
                    scheduler.attachChildren(this.target, newLayers[0], newLayers[1]);
                }
            }

            @Override
            public void onUse(GameContainer state, AbstractLayerContainer world) throws SlickException {
                this.layers = new Image(this.pendingLayer);
            }
        }

        this.addLayer(new LayerState(0, CycleText.decodeString(""), 1));
        this.addLayer(new LayerState(1, DemoText.decodeString(""), 2));
        this.addLayer(new LayerState(2, CycleText.decodeString(""), 0));
    }
}
