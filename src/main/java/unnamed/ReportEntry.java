/*
 * Holds one immutable label and detail pair for a report, with the value turned into text once at
 * construction.
 */
package unnamed;

public final class ReportEntry {
   private final String label;
   private final String detail;

   private static final String EMPTY_TEXT = "";

   public String getLabel() {
      return this.label;
   }

   public ReportEntry(String label, Object value) {
      this.label = label;
      // Null gets a fixed marker, a Throwable becomes its simple class name and message (a null
      // message is appended as the text null), and anything else uses toString.
      if (value == null) {
         this.detail = "~~NULL~~";
      } else if (value instanceof Throwable) {
         Throwable error = (Throwable) value;
         this.detail = new StringBuilder(RenderSettings.decodeString("")).append(error.getClass().getSimpleName()).append(ConfigFacade.xorDecode("")).append(error.getMessage()).toString();
      } else {
         this.detail = value.toString();
      }
   }

   public String getDetail() {
      return this.detail;
   }
}
