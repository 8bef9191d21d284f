/*
 * An Exception that carries a message, together with a static helper that rebuilds a string by
 * XORing each character with one of two keys.
 */
package unnamed;

public final class RenderException extends Exception {
   private static final String EMPTY = "";

   // XORs the characters from the end backwards, alternating two keys
   public static String decrypt(String encoded) {
      int seed = (3 ^ 5) << 3 ^ 3;
      int length = encoded.length();
      char[] chars = new char[length];
      int pairKey = 4 << 4 ^ 3;
      int index;
      int cursor = index = length - 1;
      int tailKey = 2 << 3 ^ (3 ^ 5);

      // Works from the last index down, giving tailKey to the last character and pairKey to the
      // one before it, so for length 3 indices 2 and 0 use tailKey and index 1 uses pairKey.
      for(; cursor >= 0; cursor = index) {
         int position = index;
         char current = encoded.charAt(position);
         --index;
         chars[position] = (char)(current ^ tailKey);
         if(index < 0) {
            break;
         }

         int previous = index;
         --index;
         chars[previous] = (char)(encoded.charAt(previous) ^ pairKey);
      }

      return new String(chars);
   }

   public RenderException(String message) {
      super(message);
   }
}
