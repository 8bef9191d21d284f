/*
 * Prints a message with this instance's peak and sum to standard output, then passes it on to up
 * to two linked ReportWriter instances, each of which prints it with its own values and forwards
 * it in turn. A character-XOR string helper sits alongside.
 */
package unnamed;

public final class ReportWriter {
   private float sum;
   private float peak;
   /**
    * Linked writers; they are set only through the private setters, so they stay null unless those
    * are called.
    */
   private ReportWriter writer;
   private ReportWriter logger;

   private void setWriter(ReportWriter writer) {
      this.writer = writer;
   }

   private void setLogger(ReportWriter logger) {
      this.logger = logger;
   }

   /**
    * Same backward, alternating XOR scheme as the other decode helpers, with its own keys.
    */
   public static String decodeText(String arg0) {
      int key1 = (3 ^ 5) << 4 ^ 1;
      int length = arg0.length();
      char[] chars = new char[length];
      int key2 = (5 << 3) ^ 2;
      int index = length - 1;
      int key3 = ((2 ^ 5) << 4) ^ (2 ^ 5);

      while (index >= 0) {
         int idx = index--;
         char ch = arg0.charAt(idx);
         chars[idx] = (char) (ch ^ key3);

         if (index < 0) {
            break;
         }

         int idx2 = index--;
         chars[idx2] = (char) (arg0.charAt(idx2) ^ key2);
      }

      return new String(chars);
   }

   public void report(String message) {
      System.out.println(new StringBuilder(String.valueOf(message)).append(SlotHolder.xorDecode(""))
            .append(this.peak).append(MessageText.decodeText("")).append(this.sum).toString());
      // Each linked writer gets the message with a different suffix, then does its own printing
      // and forwarding.
      if (this.writer != null) this.writer.report(new StringBuilder(String.valueOf(message)).append(SlotHolder.xorDecode(""))
            .toString());
      if (this.logger != null) this.logger.report(new StringBuilder(String.valueOf(message))
            .append(MessageText.decodeText("")).toString());
   }
}
