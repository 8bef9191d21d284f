/*
 * Token of size 3 whose computeLength starts at 5 and grows by 8 per level. It also matches
 * partially used stacks and offers a random check for applying it.
 */
package unnamed;

import java.util.Random;

public final class EnchantmentLow extends Token {

   @Override public int getWidth(int n) {
      return super.computeLength(n) + 50;
   }

   @Override public int getSize() {
      return 3;
   }

   public static boolean canApply(final ItemStack4 itemStack4, final int n, final Random random) {
      // Book items fail 60% of the time. The remaining rolls pass when nextInt(n+1) is above 0, a
      // chance of n/(n+1): n = 3 gives 3/4, n = 0 never passes, and a negative n makes nextInt
      // throw.
      return (!(itemStack4.getItem() instanceof BookItem) || !(random.nextFloat() < 0.6f)) && random.nextInt(n + 1) > 0;
   }

   @Override public boolean matches(final ItemStack4 itemStack4) {
      // Partially used stacks match even when the superclass would reject them.
      return itemStack4.isPartiallyUsed() || super.matches(itemStack4);
   }

   @Override public int computeLength(int n) {
      // Level 1 gives 5 and level 4 gives 5 + 3*8 = 29.
      return 5 + (n - 1) * 8;
   }

   public EnchantmentLow(int type, final int n) {
      super(type, n, TokenKind.name);
      this.withName(TextDecoder.decode(""));
   }
}
