/*
 * Opens an 800x600 windowed Slick game that builds a 320x200 pixel image once in init and draws it
 * at (50, 50) every frame. Update does nothing, so the picture stays fixed until key code 1,
 * Escape in Slick's key codes, ends the process.
 */
package unnamed;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.BasicGame;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

public final class DemoGame extends BasicGame
{


    @Override
    public void render(GameContainer graphics, Graphics camera)
    {
        _view.draw(50F, 50F);
    }

    @Override
    public void update(GameContainer x, int index)
    {
    }

    @Override
    public void keyPressed(int index, char x)
    {
        if (index == 1)
            System.exit(0);
    }

    @Override
    public void init(GameContainer graphics)
        throws SlickException
    {
        // Each pixel gets red from its column and green from its row, so (100, 50) becomes (100,
        // 50, 0) at full alpha, except row 20, which is painted solid white.
        PixelBuffer2 buffer = new PixelBuffer2(320, 200);
        for (int x = 0; x < 320; x++)
        {
            for (int y = 0; y < 200; y++)
                if (y == 20)
                    buffer.setPixel(x, y, 255, 255, 255, 255);
                else
                    buffer.setPixel(x, y, x, y, 0, 255);

        }

        _view = buffer.createView();
    }

    public DemoGame()
    {
        super(DemoGameStrings.decodeString(""));
    }

    private Image _view;

    public static void main(String args[])
    {
        try
        {
            AppGameContainer launcher = new AppGameContainer(new DemoGame());
            launcher.setDisplayMode(800, 600, false);
            launcher.start();
        }
        catch (SlickException ex)
        {
            ex.printStackTrace();
        }
    }
}
