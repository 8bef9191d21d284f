/*
 * Prints a message to standard output and passes it to each registered ReportWriter, appending a
 * decoded suffix in both places. It also supplies a static character-by-character string decoder.
 */
package unnamed;

import java.util.ArrayList;

   public final class Broadcaster {
      private ArrayList listeners = new ArrayList();


      private void register(ReportWriter reporter) {
         this.listeners.add(reporter);
      }

      /**
       * Both keys and the offset are built from constant shift-and-XOR expressions. Pairing is
       * counted from the end: the last character uses offset, the one before it salt, and so on.
       * The output has the same length as the input, and empty input returns an empty string.
       */
      public static String decodeString(String input) {
         int hash = 3 << 3 ^ 2;
         int len = input.length();
         char[] decoded = new char[len];
         int salt = 2 << 3 ^ 2;
         int i = len - 1;
         int offset = 4 << 3 ^ 1;

         // characters are decoded from the end, alternating between two keys
         for(; i >= 0; i--) {
            decoded[i] = (char)(input.charAt(i) ^ offset);
            --i;
            if(i < 0) {
               break;
            }

            decoded[i] = (char)(input.charAt(i) ^ salt);
         }

         return new String(decoded);
      }

      /**
       * String.valueOf turns a null msg into "null" rather than throwing. Listeners are read by
       * index in registration order.
       */
      public void broadcast(String msg) {
         System.out.println(String.valueOf(msg) + ListHolder.decodeString(""));

         for(int i = 0; i < this.listeners.size(); ++i) {
            ReportWriter listener = (ReportWriter)this.listeners.get(i);
            listener.report(String.valueOf(msg) + CryptoUtil.decodeString(""));
         }
      }

}
