/*
 * Public width, height and ByteBuffer data fields, plus a static character-XOR string decoder.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class PixelBuffer {
   public int width;
   public ByteBuffer data;
   public int height;

   /**
    * Uses the same backward, alternating XOR as PathFinder.decodeXor, with its own k1 and k2.
    */
   public static String decodeXor(String input) {
      int spareKey = 4 << 4 ^ (2 << 2 ^ 3);
      int k1 = 2;
      int k2 = 1 << 3 ^ 2;
      int l = input.length();
      char[] output = new char[l];
      int k = l - 1;
      while (k >= 0) {
         output[k] = (char) (input.charAt(k--) ^ k1);
         if (k < 0) break;
         output[k] = (char) (input.charAt(k--) ^ k2);
      }
      return new String(output);
   }
}
