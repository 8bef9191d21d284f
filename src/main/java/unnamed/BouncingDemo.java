/*
 * Runs a Slick2D window whose scene morphs between SVG diagrams while sliding sideways across the
 * screen. init loads a base diagram and three further steps into one SVGMorph, update advances
 * both the morph time and the horizontal offset from the frame delta, and render shifts the canvas
 * by that offset before drawing the morph.
 */
package unnamed;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.BasicGame;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.svg.Diagram;
import org.newdawn.slick.svg.InkscapeLoader;
import org.newdawn.slick.svg.SVGMorph;

public final class BouncingDemo extends BasicGame {
    private SVGMorph scene;
    /**
     * Horizontal shift in pixels, applied in render and wrapped back in update.
     */
    private float offset = -300;
    private Diagram sprite;
    private float speed;

    public static void main(String[] info) {
        try {
            final AppGameContainer launcher = new AppGameContainer(new BouncingDemo());
            launcher.setDisplayMode(800, 600, false);
            launcher.start();
        } catch (SlickException e) {
            e.printStackTrace();
        }
    }

    public BouncingDemo() {
        super(LongHashMap.decodeString(""));
    }

    @Override
    public void init(GameContainer graphics) throws SlickException {
        sprite = InkscapeLoader.load(AbstractPool.decodeString(""));
        scene = new SVGMorph(sprite);

        scene.addStep(InkscapeLoader.load(LongHashMap.decodeString("")));
        scene.addStep(InkscapeLoader.load(AbstractPool.decodeString("")));
        scene.addStep(InkscapeLoader.load(LongHashMap.decodeString("")));
        // Vertical sync keeps frame deltas steady, and the morph and slide speeds both scale with
        // delta.
        graphics.setVSync(true);
    }

    @Override
    public void update(GameContainer graphics, int delta) throws SlickException {
        // Morph time grows 0.003 per millisecond, so a 16 ms frame adds 0.048.
        scene.updateMorphTime(0.003f * delta);
        // At 0.2 pixels per millisecond the scene moves 200 pixels per second.
        offset += delta * 0.2f;

        // Wrapping from past 550 back to -450 makes a 1000 pixel loop, which takes about five
        // seconds.
        if (offset > 550) {
            offset = -450;
        }
    }

    @Override
    public void render(GameContainer graphics, Graphics canvas) throws SlickException {
        canvas.translate(offset, 0);
        ShapeDisplayList.compileShape(canvas, scene);
    }
}
