/*
 * A Slick2D demo that draws into offscreen images and then onto the 800x600 screen. init loads two
 * images and a font, creates a 400x300 image and a 100x100 image, and draws a fixed set of shapes
 * onto the loaded canvas once. Each frame, render clears and redraws the rotating 400x300 image,
 * draws it at three scales with outlines, and copies a moving screen region into the 100x100
 * image. update advances the shared angle that both rotation and the copy position read.
 */
package unnamed;

import org.newdawn.slick.AngelCodeFont;
import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.BasicGame;
import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.opengl.pbuffer.GraphicsFactory;

public final class DemoApp extends BasicGame {
   /**
    * Grows by tick * 0.1 in update, so a 16 ms frame adds 1.6; render uses it both as a rotation
    * and, divided by 60, as a sine phase.
    */
   private float angle;
   /**
    * Appended to the label drawn at the bottom of the screen; init reassigns it depending on which
    * offscreen path GraphicsFactory reports.
    */
   private String playerName = "";
   private Image titleFont;
   private Font gradient;
   private Image canvas;
   private Graphics painter;
   private Image mainCanvas;
   private Graphics panel;
   private Image chart;

   public DemoApp() {
      super(IntHashMap.lookup(""));
   }

   @Override
   public void init(GameContainer ctx) throws SlickException {
      titleFont = new Image(TagName.lookup(""));
      canvas = new Image(IntHashMap.lookup(""));
      gradient = new AngelCodeFont(TagName.lookup(""), IntHashMap.lookup(""));
      // Drawn at full size (400x300), half size (200x150) and quarter size (100x75); the green
      // outlines use the same sizes through integer division of the width and height.
      mainCanvas = new Image(400, 300);
      chart = new Image(100, 100);
      // Drawing through these Graphics objects goes into the images, not the screen, and only
      // shows up after flush.
      painter = mainCanvas.getGraphics();
      panel = canvas.getGraphics();
      panel.drawString(TagName.lookup(""), 5.0F, 15.0F);
      panel.setLineWidth(5.0F);
      panel.setAntiAlias(true);
      panel.setColor(Color.red.darker());
      panel.drawOval(200.0F, 30.0F, 50.0F, 50.0F);
      panel.setColor(Color.white);
      panel.drawRect(190.0F, 20.0F, 70.0F, 70.0F);
      // Flushing here makes the shapes land in canvas before getColor samples its pixel at (50,
      // 50).
      panel.flush();
      if(GraphicsFactory.usingFBO()) {
         playerName = "";
      } else if(GraphicsFactory.usingPBuffer()) {
         playerName = "";
      }

      System.out.println(canvas.getColor(50, 50));
   }

   @Override
   public void render(GameContainer ctx, Graphics g) throws SlickException {
      // A fully transparent background lets the clear leave mainCanvas see-through, so the blue
      // rectangle drawn later shows where the two overlap.
      painter.setBackground(new Color(0, 0, 0, 0));
      painter.clear();
      // Rotates around (200, 160) by the current angle.
      painter.rotate(200.0F, 160.0F, angle);
      painter.setFont(gradient);
      painter.fillRect(10.0F, 10.0F, 50.0F, 50.0F);
      painter.drawString(TagName.lookup(""), 10.0F, 10.0F);
      painter.drawImage(titleFont, 100.0F, 150.0F);
      painter.drawImage(titleFont, 100.0F, 50.0F);
      painter.drawImage(titleFont, 50.0F, 75.0F);
      // Must happen before mainCanvas.draw below, or the screen would show stale content.
      painter.flush();
      g.setColor(Color.blue);
      g.fillRect(250.0F, 50.0F, 200.0F, 200.0F);
      mainCanvas.draw(300.0F, 100.0F);
      mainCanvas.draw(300.0F, 410.0F, 200.0F, 150.0F);
      mainCanvas.draw(505.0F, 410.0F, 100.0F, 75.0F);
      g.setColor(Color.white);
      g.drawString(IntHashMap.lookup(""), 300.0F, 80.0F);
      g.setColor(Color.green);
      g.drawRect(300.0F, 100.0F, mainCanvas.getWidth(), mainCanvas.getHeight());
      g.drawRect(300.0F, 410.0F, mainCanvas.getWidth() / 2, mainCanvas.getHeight() / 2);
      g.drawRect(505.0F, 410.0F, mainCanvas.getWidth() / 4, mainCanvas.getHeight() / 4);
      g.setColor(Color.white);
      g.drawString(TagName.lookup(""), 10.0F, 100.0F);
      g.drawString((new StringBuilder(IntHashMap.lookup(""))).append(playerName).toString(), 10.0F, 580.0F);
      g.setColor(Color.blue);
      g.fillRect(10.0F, 120.0F, 200.0F, 5.0F);
      // horizontal position swings back and forth with the rotation angle
      int graphX = (int)(60.0D + Math.sin(angle / 60.0F) * 50.0D);
      // Copies a chart-sized (100x100) block of the screen at (graphX, 50) into chart. With angle
      // 0 graphX is 60, and the sine keeps it within 10..110; the yellow outline marks the source
      // area.
      g.copyArea(chart, graphX, 50);
      chart.draw(30.0F, 250.0F);
      g.setColor(Color.white);
      g.drawRect(30.0F, 250.0F, chart.getWidth(), chart.getHeight());
      g.setColor(Color.yellow);
      g.drawRect(graphX, 50.0F, chart.getWidth(), chart.getHeight());
      canvas.draw(2.0F, 400.0F);
      g.setColor(Color.red);
      g.drawRect(2.0F, 400.0F, canvas.getWidth(), canvas.getHeight());
   }

   @Override
   public void update(GameContainer ctx, int tick) {
      // tick is the elapsed frame time passed by the container.
      angle += tick * 0.1F;
   }

   public static void main(String[] args) {
      try {
         // Set before the container starts so that offscreen images do not use framebuffer
         // objects.
         GraphicsFactory.setUseFBO(false);
         AppGameContainer launcher = new AppGameContainer(new DemoApp());
         launcher.setDisplayMode(800, 600, false);
         launcher.start();
      } catch (SlickException e) {
         e.printStackTrace();
      }

   }
}
