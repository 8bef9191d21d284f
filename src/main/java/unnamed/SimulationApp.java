/*
 * Runs a Slick2D window that loads a tiled map and shows it with four text lines read from map and
 * layer properties. main opens an 800x600 windowed container; init loads the map, reads the
 * properties and remembers one tile id; update flips that tile on a timer; render draws a section
 * of the map, a scaled full copy and the text.
 */
package unnamed;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.BasicGame;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.tiled.TiledMap;

public final class SimulationApp extends BasicGame {
   private TiledMap generator;
   private String statusLine;
   private String seedLine;
   private String positionLine;
   private int tickCounter = 0;
   /**
    * Milliseconds, matching the elapsed-time delta that update receives.
    */
   private static int tickInterval = 1000;
   private String biomeLine;
   private int lastHeight = 0;

   public static void main(String[] args) {
      try {
         AppGameContainer launcher = new AppGameContainer(new SimulationApp());
         launcher.setDisplayMode(800, 600, false);
         launcher.start();
      } catch (SlickException e) {
         e.printStackTrace();
      }
   }

   @Override
   public void init(GameContainer gl) throws SlickException {
      this.generator = new TiledMap(StringDecrypter.decode(""), StringDescrambler.decode(""));
      this.seedLine = this.generator.getMapProperty(StringDecrypter.decode(""), StringDescrambler.decode(""));
      this.statusLine = this.generator.getLayerProperty(0, StringDecrypter.decode(""), StringDescrambler.decode(""));
      this.positionLine = this.generator.getMapProperty(StringDecrypter.decode(""), StringDescrambler.decode(""));
      this.biomeLine = this.generator.getLayerProperty(1, StringDecrypter.decode(""), StringDescrambler.decode(""));
      // The tile's starting id, which update restores on every other tick.
      this.lastHeight = this.generator.getTileId(10, 10, 0);
   }

   @Override
   public void keyPressed(int keyCode, char typedChar) {
      if (keyCode == 1) {
         System.exit(0);
      }
   }

   @Override
   public void update(GameContainer gl, int timer) {
      tickCounter += timer;
      // Subtracting keeps the overshoot, e.g. a counter of 1016 leaves 16, and at most one flip
      // happens per update call.
      if (tickCounter > tickInterval) {
         tickCounter -= tickInterval;
         // alternate the cell between its initial value and 1
         if (this.generator.getTileId(10, 10, 0) != lastHeight) {
            this.generator.setTileId(10, 10, 0, lastHeight);
            // Returning here stops the same tick from setting the tile straight back to 1.
            return;
         }

         this.generator.setTileId(10, 10, 0, 1);
      }
   }

   public SimulationApp() {
      super(StringDecrypter.decode(""));
   }

   @Override
   public void render(GameContainer gl, Graphics graphics) {
      // Draws a 15x15 tile section starting at map tile (4, 4) with its corner at screen point
      // (10, 10).
      this.generator.render(10, 10, 4, 4, 15, 15);
      graphics.scale(0.35F, 0.35F);
      // Under the 0.35 scale this full map lands at screen x 490, right of the section drawn
      // above.
      this.generator.render(1400, 0);
      // Clears the scale so the text below is drawn at normal size.
      graphics.resetTransform();
      graphics.drawString(StringDescrambler.decode("") + this.seedLine, 10.0F, 500.0F);
      graphics.drawString(StringDecrypter.decode("") + this.statusLine, 10.0F, 550.0F);
      graphics.drawString(StringDescrambler.decode("") + this.positionLine, 10.0F, 525.0F);
      graphics.drawString(StringDecrypter.decode("") + this.biomeLine, 10.0F, 575.0F);
   }
}
