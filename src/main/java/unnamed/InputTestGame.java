/*
 * Opens an 800 by 600 windowed Slick2D game that shows one line of text built from the latest
 * single or double mouse click. mouseClicked rebuilds the message, and render draws it every frame
 * at (100, 100). update and init do nothing.
 */
package unnamed;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.BasicGame;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;

public final class InputTestGame extends BasicGame
{
    private String message = "";

    public static void main(String[] args)
    {
        try
        {
            AppGameContainer container = new AppGameContainer(new InputTestGame());
            container.setDisplayMode(800, 600, false);
            container.start();
        }
        catch (SlickException e)
        {
            // Startup failures are printed, and main then returns without a window.
            e.printStackTrace();
        }
    }

    @Override
    public void update(GameContainer window, int delta) throws SlickException {}

    @Override
    public void init(GameContainer window) throws SlickException {}

    @Override
    public void mouseClicked(int first, int second, int third, int type)
    {
        // Slick passes the button, x, y and click count, so type 1 is a single click and type 2 a
        // double click. Other counts keep the previous message.
        if (type == 1)
        {
            message = new StringBuilder(PrimaryLabels.decodeString("")).append(first)
                    .append(SecondaryLabels.decodeString("")).append(second)
                    .append(PrimaryLabels.decodeString("")).append(third).toString();
        }
        if (type == 2)
        {
            // The same three numbers as above, with the order of the two label strings swapped.
            message = new StringBuilder(SecondaryLabels.decodeString("")).append(first)
                    .append(PrimaryLabels.decodeString("")).append(second)
                    .append(SecondaryLabels.decodeString("")).append(third).toString();
        }
    }

    public InputTestGame()
    {
        super(PrimaryLabels.decodeString(""));
    }

    @Override
    public void render(GameContainer window, Graphics context) throws SlickException
    {
        context.drawString(message, 100.0F, 100.0F);
    }
}
