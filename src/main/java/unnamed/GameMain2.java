/*
 * Opens an 800 by 600 windowed Slick game that draws one 20-pixel square textured with an image.
 * The polygon is created in the constructor and gets its corners in init, which Slick runs before
 * the first render, so render can rely on both the shape and the loaded image.
 */
package unnamed;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.BasicGame;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Polygon;

public final class GameMain2 extends BasicGame {

    public static void main(String args[]) {
        AppGameContainer gamecontainer = null;
        try {
            gamecontainer = new AppGameContainer(new GameMain2());
            gamecontainer.setDisplayMode(800, 600, false);
            gamecontainer.start();
            return;
        }
        catch(SlickException serverlaunchexception) {
            // If the container cannot be created or started, the error is only printed and main
            // returns without retrying.
            serverlaunchexception.printStackTrace();
        }
    }

    public GameMain2() {
        super(FontDataParser.decodeString(""));
        shape = new Polygon();
    }

    @Override
    public void init(GameContainer container) throws SlickException {
        shape.addPoint(100F, 100F);
        shape.addPoint(120F, 100F);
        shape.addPoint(120F, 120F);
        shape.addPoint(100F, 120F);
        glyphCache = new Image(BlockRegistrar.decodeString(""));
    }

    /**
     * Nothing changes between frames, so the drawn image stays static.
     */
    @Override
    public void update(GameContainer container, int i)
        throws SlickException {
    }

    @Override
    public void render(GameContainer container, Graphics g)
        throws SlickException {
        g.setColor(Color.white);
        g.texture(shape, glyphCache);
    }

    private Polygon shape;
    private Image glyphCache;
}
