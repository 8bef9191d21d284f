package unnamed;

public final class ValuedHolder implements Tagged {
   private final ItemSource source;
   private final int count;
   private static final String EMPTY_LABEL = "";

   public ItemSource getSource() {
      return this.source;
   }

   public ValuedHolder(ItemSource sourceInit, int countInit) {
      this.source = sourceInit;
      this.count = countInit;
   }

   public int getCount() {
      return this.count;
   }
}
