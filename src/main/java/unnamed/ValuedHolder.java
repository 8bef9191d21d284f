/*
 * Immutable pair of a TextComponent and an int count, both fixed at construction and exposed only
 * through getters.
 */
package unnamed;

public final class ValuedHolder implements Tagged {
   private final TextComponent source;
   private final int count;
   private static final String EMPTY_LABEL = "";

   public TextComponent getSource() {
      return this.source;
   }

   public ValuedHolder(TextComponent sourceInit, int countInit) {
      this.source = sourceInit;
      this.count = countInit;
   }

   public int getCount() {
      return this.count;
   }
}
