/*
 * A small Slick2D demo that opens an 800x600 window and draws overlapping shapes and images every
 * frame. init loads one image from a decoded path, creates a blank 100x100 image and sets a gray
 * background. render depends on init having run first, because both image fields are null until
 * then. update and keyPressed do nothing, so every frame is identical.
 */
package unnamed;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.BasicGame;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

public final class DemoApp3 extends BasicGame {

   private Image image;
   private Image context;

   @Override
   public void render(GameContainer container, Graphics painter) throws SlickException {
      // The alpha map is reset and normal mode set before drawing, so earlier frames' alpha writes
      // do not mask this frame.
      painter.clearAlphaMap();
      painter.setDrawMode(Graphics.MODE_NORMAL);
      painter.setColor(Color.white);
      painter.drawRect(100.0F, 100.0F, 150.0F, 150.0F);
      this.context.draw(10.0F, 50.0F);
      // The blank image is drawn at the outlined rectangle's top-left corner (100,100), then drawn
      // again over the red square at (350,150).
      painter.drawImage(this.image, 100, 100);
      painter.setColor(Color.red);
      painter.fillRect(300.0F, 100.0F, 200.0F, 200.0F);
      this.image.draw(350.0F, 150.0F);
   }

   public static void main(String[] args) {
      try {
         AppGameContainer launcher = new AppGameContainer(new DemoApp3());
         // false keeps the display windowed rather than fullscreen.
         launcher.setDisplayMode(800, 600, false);
         launcher.start();
      } catch (SlickException e) {
         e.printStackTrace();
      }

   }

   @Override
   public void update(GameContainer container, int value) throws SlickException {}

   public DemoApp3() {
      super(TextEntry.unscramble(""));
   }

   @Override
   public void init(GameContainer container) throws SlickException {
      this.context = new Image(LaunchException.decodeString(""));
      container.getGraphics().setBackground(Color.gray);
      this.image = new Image(100, 100);
   }

   @Override
   public void keyPressed(int key, char character) {}
}
