/*
 * Holds a position, a draw size and a color filter for one Slick Image, and apply draws the image
 * with them. The size starts at the image's own width and height, so the image is drawn at natural
 * size until setWidth or setHeight changes it. The static helpers transform strings and share no
 * state with the instance.
 */
package unnamed;

import org.newdawn.slick.Color;
import org.newdawn.slick.Image;

public final class WindowState {
   private int x;
   /**
    * Passed to draw as the color filter; it starts as white, which draws the image with its own
    * colors.
    */
   private Color anchor;
   private Image owner;
   private int y;
   private float width;
   private float height;

   public int getX() {
      return this.x;
   }

   public void setHeight(float height) {
      this.height = height;
   }

   public Color getAnchor() {
      return this.anchor;
   }

   public void setWidth(float width) {
      this.width = width;
   }

   public float getWidth() {
      return this.width;
   }

   public WindowState(Image owner, int x, int y) {
      this.anchor = Color.white;
      this.owner = owner;
      this.x = x;
      this.y = y;
      this.width = owner.getWidth();
      this.height = owner.getHeight();
   }

   public float getHeight() {
      return this.height;
   }

   public void setX(int x) {
      this.x = x;
   }

   public void setY(int y) {
      this.y = y;
   }

   public void setAnchor(Color anchor) {
      this.anchor = anchor;
   }

   public void apply() {
      // Draws the image scaled to width and height, with its top-left corner at x and y.
      this.owner.draw(this.x, this.y, this.width, this.height, this.anchor);
   }

   public int getY() {
      return this.y;
   }

   /**
    * XORs each character with one of two keys, alternating and starting with key2 on the last
    * character. The output has the input's length, and decoding the result again returns the
    * original string.
    */
   public static String decode(String input) {
      int unusedKey = 4 << 4 ^ 5;
      char[] buf = new char[input.length()];
      int key1 = 3 << 3 ^ 4;
      int i = buf.length - 1;
      // walks backwards from the last character, alternating between the two keys
      int index = i; for (int key2 = (2 ^ 5) << 3 ^ 1; index >= 0; index = i) { int pos = i--; buf[pos] = (char)(input.charAt(pos) ^ key2); if (i < 0) { break; } pos = i--; buf[pos] = (char)(input.charAt(pos) ^ key1); }

      return new String(buf);
   }

   // The hidden strings are not decoded: these return their argument.
   public static String decodeString(String input) {
      return input;
   }

   public static String decryptString(String input) {
      return input;
   }
}
