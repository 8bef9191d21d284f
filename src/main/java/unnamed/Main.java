/*
 * Opens an 800 by 600 window whose only work happens in init, where two 2400 by 2400 images are
 * made and their graphics contexts fetched. The first image is then destroyed. render and update
 * do nothing.
 */
package unnamed;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.BasicGame;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

/**
 * Creates two large glyph caches while the game initialises.
 */
public final class Main extends BasicGame {

    public Main() {
        super(TitleCipher.decodeString(""));
    }

    @Override
    public void init(GameContainer context) throws SlickException {
        final int CacheWidth = 2400;
        final int CacheHeight = 2400;
        try {
            Image cache1 = new Image(CacheWidth, CacheHeight);
            // Fetching the graphics context sets up off-screen drawing for the image before it is
            // destroyed.
            cache1.getGraphics();
            cache1.destroy();

            Image cache2 = new Image(CacheWidth, CacheHeight);
            cache2.getGraphics();
        } catch (Exception e) {
            // Any failure is printed and init returns normally, so the game loop still starts.
            e.printStackTrace();
        }
    }

    @Override
    public void render(GameContainer context, Graphics renderer) {
    }

    @Override
    public void update(GameContainer context, int dt) {
    }

    public static void main(String[] args) {
        try {
            AppGameContainer launcher = new AppGameContainer(new Main());
            launcher.setDisplayMode(800, 600, false);
            launcher.start();
        } catch (SlickException e) {
            e.printStackTrace();
        }
    }
}
