/*
 * Token of size 3 whose computeLength starts at 15 and grows by 9 per level; level 3 gives 15 +
 * 2*9 = 33.
 */
package unnamed;

public final class EnchantmentHigh extends Token {

   @Override public int getSize() {
      return 3;
   }

   public EnchantmentHigh(final int n, final int n2, final TokenKind enchantmentType) {
      super(n, n2, enchantmentType);
      this.withName(ReflectiveObjectLoader.decodeString(""));
   }

   @Override public int computeLength(final int n) {
      return 15 + (n - 1) * 9;
   }

   /**
    * Adds 50 to the superclass's computeLength, not to this class's override.
    */
   @Override public int getWidth(final int n) {
      return super.computeLength(n) + 50;
   }
}
