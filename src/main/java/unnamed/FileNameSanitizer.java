package unnamed;

public final class FileNameSanitizer {

   public static final char[] INVALID_FILENAME_CHARS = new char[]{'/', '\n', '\r', '\t', '\u0000', '\f', '`', '?', '*', '\\', '<', '>', '|', '\"', ':'};
   private static final String EMPTY = "";


   public static String sanitize(String input) {
      StringBuilder builder = new StringBuilder();
      char[] chars;
      int length = (chars = input.toCharArray()).length;

      for(int index = 0; index < length; ++index) {
         char current;
         if(isValidChar(current = chars[index])) {
            builder.append(current);
         }
      }

      return builder.toString();
   }

   public static boolean isValidChar(char character) {
      return character != 167 && character >= 32 && character != 127;
   }
}
