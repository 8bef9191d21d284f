/*
 * Shows a Slick2D particle system with three SparkEmitter sources sharing one image. Key code 1
 * (escape) exits, and key code 57 (space) toggles the blending mode between 1 and 2. render draws
 * the system a hundred times with a growing offset, then resets the transform to draw text and a
 * scaled particle count.
 */
package unnamed;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.BasicGame;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.particles.ParticleSystem;

public final class DemoGame2 extends BasicGame {
    private ParticleSystem menu;
    /**
     * Starts at 2, so the first press of key 57 switches to 1.
     */
    private int mode = 2;
    @Override
    public void keyPressed(int bounds, char paint) {
        if (bounds == 1) {
            System.exit(0);
        }

        if (bounds == 57) {
            mode = 1 == mode ? 2 : 1;
            menu.setBlendingMode(mode);
        }
    }

    public DemoGame2() {
        super(NbtKeys.decodeString(""));
    }

    @Override
    public void init(GameContainer graphics) throws SlickException {
        // The local variable hides the field of the same name, so the lines below must write
        // this.menu. The true argument is Slick's flipped flag.
        Image menu = new Image(Labels.decodeString(""), true);

        this.menu = new ParticleSystem(menu);
        // The emitters sit at x 200, 400 and 600 on the same row, y 300.
        this.menu.addEmitter(new SparkEmitter(400, 300, 45.0f));
        this.menu.addEmitter(new SparkEmitter(200, 300, 60.0f));
        this.menu.addEmitter(new SparkEmitter(600, 300, 30.0f));
    }

    public static void main(String[] attributes) {
        try {
            final AppGameContainer launcher = new AppGameContainer(new DemoGame2());
            launcher.setDisplayMode(800, 600, false);
            launcher.start();
        } catch (SlickException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void render(GameContainer graphics, Graphics canvas) {
        for(int i = 0; i < 100; i++){
            // Translations add up, so copy i is drawn i+1 pixels down and right, which gives a
            // trail 100 pixels long.
            canvas.translate(1.0f, 1.0f);
            menu.render();
        }

        // Without the reset the text would be shifted by the accumulated 100 pixels.
        canvas.resetTransform();
        canvas.drawString(NbtKeys.decodeString(""), 200.0f, 500.0f);

        // The count is multiplied by 100 because each particle is drawn 100 times.
        canvas.drawString((Labels.decodeString("") + 100 * menu.getParticleCount()), 200.0f, 520.0f);
    }

    @Override
    public void update(GameContainer graphics, int delta) {
        menu.update(delta);
    }
}
