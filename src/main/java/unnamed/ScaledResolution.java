/*
 * Works out the GUI scale factor for a window size, and the scaled width and height both rounded
 * up and unrounded. The constructor fixes all values; getWidth and getHeight return the same
 * values as getScaledWidth and getScaledHeight.
 */
package unnamed;

public final class ScaledResolution {
   private final double scaledWidthD;
   private final double scaledHeightD;
   private final int scaledWidth;
   private final int scaledHeight;
   private final int scaleFactor;

   public ScaledResolution(DrawContext client, int width, int height) {
      int factor = 1;
      int guiScale = client.gameSettings.guiScale;
      // A setting of 0 places no cap, so the loop picks the largest factor that fits.
      if (guiScale == 0) {
         guiScale = 1000;
      }

      // Raises the factor while the next one still leaves at least 320 by 240. At 1920 by 1080 it
      // stops at 4, giving 480 by 270, because 5 would give a height of 216.
      while (factor < guiScale && width / (factor + 1) >= 320 && height / (factor + 1) >= 240) {
         ++factor;
      }

      // With the unicode font, an odd factor above 1 drops by one, so 3 becomes 2.
      if (client.gameSettings.forceUnicodeFont && factor % 2 != 0 && factor != 1) {
         --factor;
      }

      this.scaleFactor = factor;
      this.scaledWidthD = (double)width / (double)factor;
      this.scaledHeightD = (double)height / (double)factor;
      // Rounded up: 1366 at factor 3 is 455.33, which gives 456.
      this.scaledWidth = (int)Math.ceil(this.scaledWidthD);
      this.scaledHeight = (int)Math.ceil(this.scaledHeightD);
   }

   public int getScaledWidth() {
      return this.scaledWidth;
   }

   public int getScaledHeight() {
      return this.scaledHeight;
   }

   public int getWidth() {
      return this.scaledWidth;
   }

   public int getHeight() {
      return this.scaledHeight;
   }

   public double getScaledWidthDouble() {
      return this.scaledWidthD;
   }

   public double getScaledHeightDouble() {
      return this.scaledHeightD;
   }

   public int getScaleFactor() {
      return this.scaleFactor;
   }

   // hidden string: not decoded here
   public static String decode(String s) {
      return s;
   }
}
