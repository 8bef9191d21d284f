package unnamed;

public final class BlockPairPlacer extends Item {

   private BlockBase expected;
   private BlockBase replacement;

   @Override public boolean onItemUse(final ItemStack4 itemStack4, final PlayerEntity3 playerEntity3, final World world, final int n, int n2, final int n3, final int n4, final float n5, final float n6, final float n7) {
      // only placed on the top face of a block
      if (n4 != 1) {
         return false;
      }
      if (!playerEntity3.canPlaceBlockAt(n, n2, n3, n4, itemStack4) || !playerEntity3.canPlaceBlockAt(n, ++n2, n3, n4, itemStack4)) {
         return false;
      }
      if (world.getBlock(n, n2 - 1, n3) == this.expected && world.isAir(n, n2, n3)) {
         world.setBlock(n, n2, n3, this.replacement);
         --itemStack4.stackSize;
         return true;
      }
      return false;
   }

   public BlockPairPlacer(final BlockBase replacement, final BlockBase expected) {
      this.replacement = replacement;
      this.expected = expected;
      this.setType(KeywordToken.VOID_KEYWORD);
   }
}
