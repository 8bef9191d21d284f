/*
 * Starts a Slick2D game that does nothing yet inside an AWT window. main wraps the game in a
 * CanvasGameContainer, sizes the canvas to 640x480, puts it in a Frame and then starts the
 * container. init prints the container's width and height once. update and render are empty.
 */
package unnamed;

import org.newdawn.slick.BasicGame;
import org.newdawn.slick.CanvasGameContainer;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public final class DemoApp2 extends BasicGame {
   public static void main(String args[]) {
      try {
         CanvasGameContainer applet = new CanvasGameContainer(new DemoApp2());
         applet.setSize(640, 480);
         // The frame title is decoded at runtime by SlotStrings.decodeString, as is the game title
         // in the constructor.
         Frame f = new Frame(SlotStrings.decodeString(""));
         f.setLayout(new GridLayout(1, 2));
         f.add(applet);
         f.pack();
         f.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
               // Closing the frame ends the process with status 0; this listener is the only way
               // the class stops the game loop.
               System.exit(0);
            }
         });
         f.setVisible(true);
         // The canvas is added, packed and made visible before start() is called, so the game
         // starts on a canvas already on screen.
         applet.start();
      } catch (Exception e) {
         // A failure anywhere in setup is only logged and main then returns, so no window may
         // appear.
         Log.error(e);
      }
   }

   public DemoApp2() {
      super(SlotStrings.decodeString(""));
   }

   @Override
   public void init(GameContainer p) throws SlickException {
      // The separator between width and height is decoded at runtime by
      // IllegalArgumentFormatException.decryptString.
      System.out.println(p.getWidth() + IllegalArgumentFormatException.decryptString("") + p.getHeight());
   }

   @Override
   public void update(GameContainer p, int n) throws SlickException {
   }

   @Override
   public void render(GameContainer p, Graphics c) throws SlickException {
   }
}
