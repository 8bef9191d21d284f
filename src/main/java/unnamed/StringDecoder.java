package unnamed;

public final class StringDecoder {
   private static final String EMPTY_STRING = "";

   public static String getLabel() {
      return CrashKeys.xorDecode("");
   }

   // Walks the string from its end, XOR-ing characters with two alternating keys.
   public static String xorDecode(String encoded) {
      int unusedKey = 5 << 4 ^ (2 << 2 ^ 3);
      int length = encoded.length();
      char[] chars = new char[length];
      int secondaryKey = (3 ^ 5) << 4 ^ (2 << 2 ^ 1);
      int index;
      int loopIndex = index = length - 1;
      int primaryKey = (3 ^ 5) << 3 ^ (3 ^ 5);

      for(; loopIndex >= 0; loopIndex = index) {
         int current = index;
         char c = encoded.charAt(current);
         index--;
         chars[current] = (char)(c ^ primaryKey);
         if(index < 0) {
            break;
         }

         int next = index;
         index--;
         chars[next] = (char)(encoded.charAt(next) ^ secondaryKey);
      }

      return new String(chars);
   }

   // Hidden strings are not decoded here.
   public static String decodeString(String s) {
      return s;
   }

   // Hidden strings are not decoded here.
   public static String decode(String s) {
      return s;
   }

   // Hidden strings are not decoded here.
   public static String decodeXorString(String s) {
      return s;
   }

   // Hidden strings are not decoded here.
   public static String decryptString(String s) {
      return s;
   }
}
