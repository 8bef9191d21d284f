/*
 * Static-only wrapper; create forwards its key to StringUtils2.translate.
 */
package unnamed;

// Looks up the text shown for a translation key.
public final class Text {
   private Text() {
   }

   public static String create(String key) {
      return StringUtils2.translate(key);
   }
}
