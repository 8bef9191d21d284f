/*
 * Buffers a jump request: setJumping only raises a flag, and flushFlag passes it to the mob and
 * then lowers it, so each request reaches the mob on a single flush.
 */
package unnamed;

public final class FlagSwitch {
   private boolean flag;
   private static final String EMPTY_KEY = "";
   private Mob2 mob;

   public void setJumping() {
      this.flag = true;
   }

   public FlagSwitch(Mob2 mob) {
      this.mob = mob;
   }

   public static String decodeString(String encoded) {
      int key2 = (3 ^ 5) << 4 ^ 3 << 1;
      int length = encoded.length();
      char[] dataArray = new char[length];
      int key1 = (3 ^ 5) << 4;
      int index = length - 1;
      int tmpKey1 = 4 << 4 ^ (3 ^ 5) << 1;

      while(true) {
         // Walks backwards from the last character, using tmpKey1 on it, key1 on the one before
         // it, and so on in turn; XOR undoes itself, so the same routine also encodes.
         while(index >= 0) {
            int tmp = index;
            dataArray[tmp] = (char)(encoded.charAt(index--) ^ tmpKey1);
            if (index < 0) {
               return new String(dataArray);
            }

            int tmpIndex = index--;
            dataArray[tmpIndex] = (char)(encoded.charAt(tmpIndex) ^ key1);
         }

         return new String(dataArray);
      }
   }

   public void flushFlag() {
      this.mob.setJumping(this.flag);
      this.flag = false;
   }
}
