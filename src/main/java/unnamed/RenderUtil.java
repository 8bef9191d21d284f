/*
 * Static immediate-mode GL helpers. The 2D shapes (rectangles, outlines, corner brackets,
 * gradients, triangles) each wrap their drawing in setupRender and finishRender. The 3D boxes take
 * world coordinates and subtract EntityRenderDispatcher's camera position, but leave GL state to
 * the caller. beginWorldLines and endWorldLines push and pop matrix and attribute state, so they
 * must be called in pairs. The mouse helpers turn raw window pixels into scaled GUI coordinates.
 */
package unnamed;

import java.util.Random;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public final class RenderUtil {
   /**
    * Shared by getRandomColor, so successive calls draw from one sequence.
    */
   private static final Random RANDOM = new Random();

   private RenderUtil() {
   }

   /**
    * Unpacks ARGB with alpha in the top byte: 0x80FF0000 gives red 1, green 0, blue 0 and alpha
    * 128 / 255, about 0.5. A color written without the top byte, such as 0xFF0000, has alpha 0 and
    * draws invisibly under blending.
    */
   private static void color(int argb) {
      GL11.glColor4f((float)(argb >> 16 & 255) / 255.0F, (float)(argb >> 8 & 255) / 255.0F, (float)(argb & 255) / 255.0F,
            (float)(argb >> 24 & 255) / 255.0F);
   }

   /**
    * Textures off for flat color, alpha blending on, and culling off, so vertex winding does not
    * decide whether a shape shows.
    */
   public static void setupRender() {
      GL11.glDisable(GL11.GL_TEXTURE_2D);
      GL11.glEnable(GL11.GL_BLEND);
      GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
      GL11.glDisable(GL11.GL_CULL_FACE);
   }

   /**
    * Sets each state to a fixed value rather than to what it was before setupRender, and leaves
    * the color white so later textured drawing is not tinted.
    */
   public static void finishRender() {
      GL11.glEnable(GL11.GL_CULL_FACE);
      GL11.glDisable(GL11.GL_BLEND);
      GL11.glEnable(GL11.GL_TEXTURE_2D);
      GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
   }

   /**
    * Pushes the matrix and the enable, line, current and depth attribute groups. Depth testing and
    * depth writes go off so the lines show through and do not hide what is drawn later.
    * endWorldLines must follow to pop both stacks.
    */
   public static void beginWorldLines() {
      GL11.glPushMatrix();
      GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_LINE_BIT | GL11.GL_CURRENT_BIT | GL11.GL_DEPTH_BUFFER_BIT);
      GL11.glDisable(GL11.GL_TEXTURE_2D);
      GL11.glDisable(GL11.GL_LIGHTING);
      GL11.glDisable(GL11.GL_DEPTH_TEST);
      GL11.glDepthMask(false);
      GL11.glEnable(GL11.GL_BLEND);
      GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
      GL11.glLineWidth(1.5F);
   }

   public static void endWorldLines() {
      GL11.glDepthMask(true);
      GL11.glPopAttrib();
      GL11.glPopMatrix();
      // Runs after the pop, so the current color is left white whatever it was before.
      GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
   }

   public static void enableSmoothRendering() {
      GL11.glEnable(GL11.GL_LINE_SMOOTH);
      // The hint asks the driver for its best line smoothing; disableSmoothRendering turns
      // smoothing off but leaves the hint set.
      GL11.glHint(GL11.GL_LINE_SMOOTH_HINT, GL11.GL_NICEST);
   }

   public static void disableSmoothRendering() {
      GL11.glDisable(GL11.GL_LINE_SMOOTH);
   }

   /**
    * Corners may be given in any order, since culling is off while the quad is drawn.
    */
   public static void drawFilledRect(double x1, double y1, double x2, double y2, int color) {
      setupRender();
      color(color);
      GL11.glBegin(GL11.GL_QUADS);
      GL11.glVertex2d(x1, y2);
      GL11.glVertex2d(x2, y2);
      GL11.glVertex2d(x2, y1);
      GL11.glVertex2d(x1, y1);
      GL11.glEnd();
      finishRender();
   }

   private static void drawOutline(double x1, double y1, double x2, double y2, int color) {
      setupRender();
      color(color);
      // The width stays at 1 after this call, because finishRender does not reset it.
      GL11.glLineWidth(1.0F);
      GL11.glBegin(GL11.GL_LINE_LOOP);
      GL11.glVertex2d(x1, y1);
      GL11.glVertex2d(x1, y2);
      GL11.glVertex2d(x2, y2);
      GL11.glVertex2d(x2, y1);
      GL11.glEnd();
      finishRender();
   }

   public static void drawRectOutline(double x1, double y1, double x2, double y2, int fillColor, int borderColor) {
      // Fill first, so the border is drawn on top of it.
      drawFilledRect(x1, y1, x2, y2, fillColor);
      drawOutline(x1, y1, x2, y2, borderColor);
   }

   public static void drawBoxFaces(double x1, double y1, double x2, double y2, int borderColor, int fillColor) {
      // Takes border before fill, the reverse of drawRectOutline's order, and swaps them when
      // calling it.
      drawRectOutline(x1, y1, x2, y2, fillColor, borderColor);
   }

   public static void drawCornerBrackets(double x1, double y1, double x2, double y2, int borderColor, int fillColor) {
      drawFilledRect(x1, y1, x2, y2, fillColor);
      // Each arm is at most 4 and at most half the shorter side, so brackets never cross: a 20 by
      // 6 box gets min(4, 3) = 3.
      double arm = Math.min(4.0D, Math.min(Math.abs(x2 - x1), Math.abs(y2 - y1)) / 2.0D);
      setupRender();
      color(borderColor);
      GL11.glLineWidth(1.0F);
      GL11.glBegin(GL11.GL_LINES);
      // The signs send each corner's arms inward, toward the box.
      bracket(x1, y1, arm, arm);
      bracket(x2, y1, -arm, arm);
      bracket(x1, y2, arm, -arm);
      bracket(x2, y2, -arm, -arm);
      GL11.glEnd();
      finishRender();
   }

   /**
    * Adds two segments from the corner, one horizontal and one vertical; it must be called between
    * glBegin(GL_LINES) and glEnd.
    */
   private static void bracket(double x, double y, double dx, double dy) {
      GL11.glVertex2d(x, y);
      GL11.glVertex2d(x + dx, y);
      GL11.glVertex2d(x, y);
      GL11.glVertex2d(x, y + dy);
   }

   public static void drawCornerBracketsPadded(double x1, double y1, double x2, double y2, int borderColor, int topColor,
         int bottomColor) {
      setupRender();
      // Smooth shading blends from topColor along the top edge to bottomColor along the bottom,
      // and flat shading is restored before the outline.
      GL11.glShadeModel(GL11.GL_SMOOTH);
      GL11.glBegin(GL11.GL_QUADS);
      color(topColor);
      GL11.glVertex2d(x2, y1);
      GL11.glVertex2d(x1, y1);
      color(bottomColor);
      GL11.glVertex2d(x1, y2);
      GL11.glVertex2d(x2, y2);
      GL11.glEnd();
      GL11.glShadeModel(GL11.GL_FLAT);
      finishRender();
      drawOutline(x1, y1, x2, y2, borderColor);
   }

   /**
    * Pointing down, the triangle is size wide and half as tall, with the apex at the bottom; size
    * 8 spans x - 4 to x + 4 and y - 2 to y + 2. Otherwise it is size tall and half as wide, with
    * the apex pointing right.
    */
   public static void drawTriangleWithColor(double x, double y, double size, boolean pointingDown, int color) {
      double half = size / 2.0D;
      setupRender();
      color(color);
      GL11.glBegin(GL11.GL_TRIANGLES);
      if (pointingDown) {
         GL11.glVertex2d(x - half, y - half / 2.0D);
         GL11.glVertex2d(x, y + half / 2.0D);
         GL11.glVertex2d(x + half, y - half / 2.0D);
      } else {
         GL11.glVertex2d(x - half / 2.0D, y - half);
         GL11.glVertex2d(x - half / 2.0D, y + half);
         GL11.glVertex2d(x + half / 2.0D, y);
      }

      GL11.glEnd();
      finishRender();
   }

   /**
    * Draws all six faces as quads. The caller sets color, blending and other state, since none is
    * set here.
    */
   public static void drawBox(double x1, double y1, double z1, double x2, double y2, double z2) {
      double cx = EntityRenderDispatcher.cameraX;
      double cy = EntityRenderDispatcher.cameraY;
      double cz = EntityRenderDispatcher.cameraZ;
      boxQuads(x1 - cx, y1 - cy, z1 - cz, x2 - cx, y2 - cy, z2 - cz, true, true, true, true, true, true);
   }

   public static void drawBoxLines(double x1, double y1, double z1, double x2, double y2, double z2) {
      double ax = x1 - EntityRenderDispatcher.cameraX;
      double ay = y1 - EntityRenderDispatcher.cameraY;
      double az = z1 - EntityRenderDispatcher.cameraZ;
      double bx = x2 - EntityRenderDispatcher.cameraX;
      double by = y2 - EntityRenderDispatcher.cameraY;
      double bz = z2 - EntityRenderDispatcher.cameraZ;
      // The strip traces the bottom rectangle, rises the edge at (ax, az), then traces the top
      // rectangle. The GL_LINES pass adds the other three vertical edges, completing all twelve.
      GL11.glBegin(GL11.GL_LINE_STRIP);
      GL11.glVertex3d(ax, ay, az);
      GL11.glVertex3d(bx, ay, az);
      GL11.glVertex3d(bx, ay, bz);
      GL11.glVertex3d(ax, ay, bz);
      GL11.glVertex3d(ax, ay, az);
      GL11.glVertex3d(ax, by, az);
      GL11.glVertex3d(bx, by, az);
      GL11.glVertex3d(bx, by, bz);
      GL11.glVertex3d(ax, by, bz);
      GL11.glVertex3d(ax, by, az);
      GL11.glEnd();
      GL11.glBegin(GL11.GL_LINES);
      GL11.glVertex3d(bx, ay, az);
      GL11.glVertex3d(bx, by, az);
      GL11.glVertex3d(bx, ay, bz);
      GL11.glVertex3d(bx, by, bz);
      GL11.glVertex3d(ax, ay, bz);
      GL11.glVertex3d(ax, by, bz);
      GL11.glEnd();
   }

   public static void drawFilledBox(double x1, double y1, double z1, double x2, double y2, double z2, float lineWidth) {
      drawBox(x1, y1, z1, x2, y2, z2);
      // The width is set only for the edges and is not reset afterwards.
      GL11.glLineWidth(lineWidth);
      drawBoxLines(x1, y1, z1, x2, y2, z2);
   }

   public static void drawOutlinedBox(double x1, double y1, double z1, double x2, double y2, double z2) {
      drawBoxLines(x1, y1, z1, x2, y2, z2);
   }

   public static void drawCubeFaces(double x, double y, double z, boolean negX, boolean posX, boolean negY, boolean posY,
         boolean negZ, boolean posZ) {
      double ax = x - EntityRenderDispatcher.cameraX;
      double ay = y - EntityRenderDispatcher.cameraY;
      double az = z - EntityRenderDispatcher.cameraZ;
      boxQuads(ax, ay, az, ax + 1.0D, ay + 1.0D, az + 1.0D, negX, posX, negY, posY, negZ, posZ);
   }

   private static void boxQuads(double ax, double ay, double az, double bx, double by, double bz, boolean negX, boolean posX,
         boolean negY, boolean posY, boolean negZ, boolean posZ) {
      // All enabled faces go into one GL_QUADS batch of four vertices each.
      GL11.glBegin(GL11.GL_QUADS);
      if (negY) {
         GL11.glVertex3d(ax, ay, az);
         GL11.glVertex3d(bx, ay, az);
         GL11.glVertex3d(bx, ay, bz);
         GL11.glVertex3d(ax, ay, bz);
      }

      if (posY) {
         GL11.glVertex3d(ax, by, bz);
         GL11.glVertex3d(bx, by, bz);
         GL11.glVertex3d(bx, by, az);
         GL11.glVertex3d(ax, by, az);
      }

      if (negZ) {
         GL11.glVertex3d(ax, by, az);
         GL11.glVertex3d(bx, by, az);
         GL11.glVertex3d(bx, ay, az);
         GL11.glVertex3d(ax, ay, az);
      }

      if (posZ) {
         GL11.glVertex3d(ax, ay, bz);
         GL11.glVertex3d(bx, ay, bz);
         GL11.glVertex3d(bx, by, bz);
         GL11.glVertex3d(ax, by, bz);
      }

      if (negX) {
         GL11.glVertex3d(ax, ay, bz);
         GL11.glVertex3d(ax, by, bz);
         GL11.glVertex3d(ax, by, az);
         GL11.glVertex3d(ax, ay, az);
      }

      if (posX) {
         GL11.glVertex3d(bx, ay, az);
         GL11.glVertex3d(bx, by, az);
         GL11.glVertex3d(bx, by, bz);
         GL11.glVertex3d(bx, ay, bz);
      }

      GL11.glEnd();
   }

   public static java.awt.Color getRandomColor() {
      // The bound is exclusive, so any 24-bit RGB from 0 to 0xFFFFFF can come out, and the int
      // constructor makes it fully opaque.
      return new java.awt.Color(RANDOM.nextInt(0x1000000));
   }

   public static int getMouseX() {
      DrawContext client = DrawContext.getInstance();
      ScaledResolution resolution = new ScaledResolution(client, client.displayWidth, client.displayHeight);
      // Scales raw pixels to GUI units: a 1920-wide display scaled to 960 maps mouse x 500 to 250.
      return Mouse.getX() * resolution.getScaledWidth() / client.displayWidth;
   }

   public static int getMouseY() {
      DrawContext client = DrawContext.getInstance();
      ScaledResolution resolution = new ScaledResolution(client, client.displayWidth, client.displayHeight);
      int height = resolution.getScaledHeight();
      // Mouse y counts up from the bottom of the window, so it is flipped: scaled height 540,
      // display 1080 and mouse y 100 give 540 - 50 - 1 = 489.
      return height - Mouse.getY() * height / client.displayHeight - 1;
   }
}
