/*
 * Shows three rotated bar outlines in green, red and blue, plus a white outline that morphs
 * through them over time. init builds and rotates the bars and hands them to the morph group.
 * update adds each frame's time in seconds to a running total and passes it to the group. render
 * then draws the fixed bars and the group.
 */
package unnamed;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.BasicGame;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.MorphShape;
import org.newdawn.slick.geom.Shape;
import org.newdawn.slick.geom.Transform;

/**
 * Draws three bars and a group built from them, and animates the group
 * over time.
 */
public final class AnimatedBarsScreen extends BasicGame {

    /**
     * Seconds since the first update, summed from each frame's milliseconds and used as the
     * group's morph time.
     */
    private float elapsed;
    private Shape thirdBar;
    private Shape firstBar;
    private Shape secondBar;
    private MorphShape group;

    @Override
    public void render(GameContainer context, Graphics target) throws SlickException {
        target.setColor(Color.green);
        target.draw(this.thirdBar);

        target.setColor(Color.red);
        target.draw(this.firstBar);

        target.setColor(Color.blue);
        target.draw(this.secondBar);

        target.setColor(Color.white);
        // The group is drawn last, so the white outline lies over the fixed bars where they cross.
        target.draw(this.group);
    }

    @Override
    public void init(GameContainer context) throws SlickException {
        this.thirdBar = new Rectangle2(100.0f, 100.0f, 50f, 200.0f);
        // transform returns a new shape, so the result is stored back. Each bar turns about the
        // same point (100, 100) by its own angle in radians.
        this.thirdBar = this.thirdBar.transform(Transform.createRotateTransform(0.1f, 100.0f, 100.0f));

        this.firstBar = new Rectangle2(200.0f, 100.0f, 50f, 200.0f);
        this.firstBar = this.firstBar.transform(Transform.createRotateTransform(-0.6f, 100.0f, 100.0f));

        this.secondBar = new Rectangle2(300.0f, 100.0f, 50f, 200.0f);
        this.secondBar = this.secondBar.transform(Transform.createRotateTransform(-0.2f, 100.0f, 100.0f));

        // The bars are added in this order, and the group steps through them in this order as its
        // time grows.
        this.group = new MorphShape(this.thirdBar);
        this.group.addShape(this.firstBar);
        this.group.addShape(this.secondBar);

        context.setVSync(true);
    }

    public static void main(String[] args) {
        try {
            final AppGameContainer launcher = new AppGameContainer(new AnimatedBarsScreen());

            launcher.setDisplayMode(800, 600, false);

            launcher.start();
        } catch (SlickException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(GameContainer context, int deltaTime) throws SlickException {
        // Accumulate the elapsed time and pass it on to the group.
        this.elapsed += deltaTime * 0.001f;

        // For example, a 16 ms frame adds 0.016, so the morph time grows by one unit per second.
        this.group.setMorphTime(this.elapsed);
    }

    public AnimatedBarsScreen() {
        super(KeyTableA.decodeString(""));
    }
}
