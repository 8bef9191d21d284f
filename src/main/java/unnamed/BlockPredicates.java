/*
 * Three checks that come down to one: whether a block is a RailBlock or a ConnectedWireBlock,
 * subclasses included, given either as a block or by its position in a world.
 */
package unnamed;

// Rail tests: whether a block is a rail (plain, detector or powered), or a rail stands at a place.
public final class BlockPredicates {
   private BlockPredicates() {
   }

   public static boolean isAir(BlockBase block) {
      return block instanceof RailBlock || block instanceof ConnectedWireBlock;
   }

   public static boolean isBlastImmune(BlockBase block) {
      return isAir(block);
   }

   public static boolean isSupportedAbove(World world, int x, int y, int z) {
      return isAir(world.getBlock(x, y, z));
   }
}
