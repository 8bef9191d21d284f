/*
 * Runs an 800×600 Slick2D window that loads two images in init and draws them one above the other
 * on a red background every frame. The window title and both image references come from
 * decodeString calls. update and keyPressed do nothing, so the display is static.
 */
package unnamed;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.BasicGame;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

/**
 * Draws two glyph caches.
 */
public final class PaintDemo extends BasicGame
{

   private Image title;
   private Image foreground;

   public PaintDemo()
   {
      super(ScrollList.decodeString(""));
   }

   @Override
   public void init(final GameContainer context) throws SlickException
   {

      // Creates the glyph cache to draw the string.
      this.title = new Image(TitleDecoder.decodeString(""));

      this.foreground = new Image(ScrollList.decodeString(""), new Color(94, 66, 41, 255));
   }

   @Override
   public void render(final GameContainer context, final Graphics g)
   {

      g.setBackground(Color.red);

      // Specifies the position as the first two arguments.
      this.title.draw(10, 10);

      // Drawn at x 10, 300 pixels below the first image.
      this.foreground.draw(10, 310);
   }
   
   @Override
   public void update(GameContainer context, int tick)
   {
   }
   @Override
   public void keyPressed(int keyCode, char keyChar)
   {
   }
   public static void main(String[] args)
   {
      try
      {
         AppGameContainer launcher = new AppGameContainer(new PaintDemo());
         launcher.setDisplayMode(800, 600, false);
         // start() runs the game loop; a SlickException from setup or from the loop is only
         // printed.
         launcher.start();
      }
      catch (SlickException exception)
      {
         exception.printStackTrace();
      }
   }
}
