/*
 * Exception with a given message, a message and cause, or a default message built by
 * MathFunctions.unscrambleText, plus a static helper that XORs each character of a string with one
 * of two keys.
 */
package unnamed;

public final class GameException extends Exception {
   public GameException(String message) {
      super(message);
   }

   public GameException() {
      super(MathFunctions.unscrambleText(""));
   }

   public GameException(String message, Throwable cause) {
      super(message, cause);
   }

   /**
    * Characters are paired from the end, so the last, third-to-last and so on take evenKey and the
    * rest take oddKey; an empty input gives an empty string.
    */
   public static String decodeString(String text) {
      int unusedKey = 3 << 3 ^ (3 ^ 5);
      int length = text.length();
      char[] chars = new char[length];
      int index = length - 1;
      int oddKey = 5 << 3;

      // Walks backwards, alternating between the two keys.
      int pairIndex;
      for(int evenKey = (3 ^ 5) << 4 ^ 3 << 1; index >= 0; chars[pairIndex] = (char)(text.charAt(pairIndex--) ^ oddKey)) {
         chars[index] = (char)(text.charAt(index--) ^ evenKey);
         // For odd lengths the first character is handled here with evenKey, and breaking stops
         // the loop update from reading index -1.
         if (index < 0) {
            break;
         }

         pairIndex = index--;
      }

      return new String(chars);
   }
}
