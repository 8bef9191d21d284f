/*
 * Draws a fixed test scene through Slick2D's ScalableGame, which scales a 1024×568 layout into an
 * 800×600 window. render paints a filled background, a white border, text showing the container's
 * width and height, and a red circle; init and update are empty. main wraps the game in an
 * anonymous ScalableGame whose renderOverlay adds two more text lines.
 */
package unnamed;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.BasicGame;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.ScalableGame;
import org.newdawn.slick.SlickException;

/**
 * Draw some shapes.
 */
public final class ShapesDemo extends BasicGame
{

    public ShapesDemo()
    {
        super(WorldDecorator.decodeString(""));
    }

    @Override
    public void init(final GameContainer context) throws SlickException
    {
    }

    @Override
    public void update(final GameContainer context, final int delta) throws SlickException
    {
    }

    @Override
    public void render(final GameContainer context, final Graphics g) throws SlickException
    {
        // Example of custom colours.
        final Color background = new Color(0.4f, 0.6f, 0.8f);

        g.setColor(background);
        g.fillRect(0, 0, 1024, 568);

        // Drawing a rectangle.
        g.setColor(Color.white);
        // The border is inset 5 pixels on every side of the 1024×568 fill (1024−10 by 568−10).
        g.drawRect(5, 5, 1014, 558);

        // Writing some text
        g.setColor(Color.white);
        g.drawString(context.getWidth() + Point2.decodeString("")
                + context.getHeight(), 10, 400);

        // Drawing an oval
        g.setColor(Color.red);
        // The top-left of the 20×20 oval sits 10 pixels up and left of the container's width and
        // height, so the circle is centred on that point.
        g.fillOval(context.getWidth() - 10, context.getHeight() - 10, 20, 20);
    }

    public static void main(final String[] args)
    {
        try
        {
            // The true flag keeps the aspect ratio when scaling.
            final ScalableGame game = new ScalableGame(new ShapesDemo(), 1024, 568, true)
            {
                @Override
                public void renderOverlay(GameContainer context, Graphics g)
                {
                    g.setColor(Color.white);
                    g.drawString(ChatMessage2.decodeString(""), 350, 10);
                    g.drawString(context.getWidth() + ItemStack2.decodeString("") + context.getHeight(), 400, 20);
                }
            };
            final AppGameContainer launcher = new AppGameContainer(game);
            launcher.setDisplayMode(800, 600, false);
            launcher.start();
        }
        catch (final SlickException le)
        {
            le.printStackTrace();
        }
    }
}
