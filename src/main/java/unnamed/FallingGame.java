/*
 * Runs an 800 by 600 windowed Slick game in which an image trailed by particles rises up the
 * screen and restarts at a random spot near the bottom, while a second particle system jumps to
 * wherever the mouse is clicked. init must run before the other callbacks because it stores the
 * container and loads both particle systems and the image. update advances both systems and moves
 * the image, and render pins the trail's first emitter to the image before drawing.
 */
package unnamed;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.BasicGame;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.particles.ConfigurableEmitter;
import org.newdawn.slick.particles.ParticleIO;
import org.newdawn.slick.particles.ParticleSystem;

import java.io.IOException;

import org.lwjgl.input.Keyboard;

public final class FallingGame extends BasicGame {

    private GameContainer display;

    private Image texture;

    /**
     * Only a starting value: init calls respawn, which sets it to 700 before the first update.
     */
    private float y = 900;
    private float x;

    private ParticleSystem sprites;
    private ParticleSystem enemies;

    private void respawn() {
        y = 700;
        // x falls in [100, 700), so the image starts somewhere between 100 and 700 pixels across.
        x = (float)(100 + Math.random() * 600);
    }


    public static void main(String[] args) {
        try {
            AppGameContainer display = new AppGameContainer(new FallingGame());
            display.setDisplayMode(800, 600, false);
            display.start();
        } catch (SlickException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(GameContainer dm, int delta) {
        enemies.update(delta);
        sprites.update(delta);
        // The speed is 0.25 pixels per millisecond, so a 16 ms frame moves the image up 4 pixels.
        // Going from 700 to below -100 takes 3200 ms.
        y -= 0.25F * delta;
        if(y < -100)
            respawn();
    }

    @Override
    public void render(GameContainer dm, Graphics g) {
        ((ConfigurableEmitter)sprites.getEmitter(0)).setPosition(x + 14, y + 35);
        sprites.render();

        texture.draw((int)x, (int)y);

        // Only the enemies system is drawn after this shift, so its origin sits at the window
        // centre (400, 300).
        g.translate(400, 300);
        enemies.render();
    }

    @Override
    public void keyPressed(int key, char c) {
        if(key == Keyboard.KEY_ESCAPE)
            display.exit();
    }

    @Override
    public void mousePressed(int button, int x, int y) {
        super.mousePressed(button, x, y);
        // Here x and y are the click coordinates, which hide the fields of the same name.
        // Subtracting 400 and 300 converts them into the centre-shifted space that render uses for
        // this system.
        for(int i = 0; i < enemies.getEmitterCount(); i++)
            ((ConfigurableEmitter)enemies.getEmitter(i)).setPosition(x - 400, y - 300, true);
    }

    public FallingGame() {
        super(FontDataParser.decodeString(""));
    }

    @Override
    public void init(GameContainer dm) throws SlickException {
        this.display = dm;
        try {
            this.enemies = ParticleIO.loadConfiguredSystem(StringDecryptException.decryptString(""));
            this.sprites = ParticleIO.loadConfiguredSystem(FontDataParser.decodeString(""));
        } catch (IOException e) {
            throw new SlickException(StringDecryptException.decryptString(""), e);
        }
        texture = new Image(FontDataParser.decodeString(""));
        respawn();
    }
}
