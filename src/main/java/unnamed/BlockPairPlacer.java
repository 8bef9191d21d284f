/*
 * Item that places its replacement block on the top face of a block of the expected type and uses
 * up one item from the stack.
 */
package unnamed;

public final class BlockPairPlacer extends Item {

   private BlockBase expected;
   private BlockBase replacement;

   @Override public boolean onItemUse(final ItemStack4 itemStack4, final PlayerEntity3 playerEntity3, final World world, final int x, int y, final int z, final int side, final float hitX, final float hitY, final float hitZ) {
      // only placed on the top face of a block
      if (side != 1) {
         return false;
      }
      // The pre-increment moves y to the space above, so the permission check covers both the
      // clicked block and the target, and every later line works on that upper y.
      if (!playerEntity3.canPlaceBlockAt(x, y, z, side, itemStack4) || !playerEntity3.canPlaceBlockAt(x, ++y, z, side, itemStack4)) {
         return false;
      }
      // Requires exactly the expected block below and air in the target; on any other case nothing
      // is placed and the stack is kept.
      if (world.getBlock(x, y - 1, z) == this.expected && world.isAir(x, y, z)) {
         world.setBlock(x, y, z, this.replacement);
         --itemStack4.stackSize;
         return true;
      }
      return false;
   }

   /**
    * The replacement comes first and the expected block second, the opposite of the field order.
    */
   public BlockPairPlacer(final BlockBase replacement, final BlockBase expected) {
      this.replacement = replacement;
      this.expected = expected;
      this.setType(KeywordToken.VOID_KEYWORD);
   }
}
