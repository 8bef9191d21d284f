/*
 * Invisible block with no collision. It renders no sides, uses render type -1, drops nothing, is
 * not opaque and returns no bounding box.
 */
package unnamed;

public final class PlainBlock extends BlockBase {

   private static final String EMPTY_STRING = "";

   @Override
   public boolean shouldSideBeRendered(final int meta, final boolean hitIfLiquid) {
      return false;
   }

   public PlainBlock() {
      super(BlockSettings.className);
   }

   @Override
   public int getRenderType() {
      return -1;
   }

   @Override
   public void dropBlockAsItemWithChance(final World world, final int i, final int j, final int k, final int l, float f, final int i1) {
   }

   @Override
   public boolean isOpaque() {
      return false;
   }

   @Override
   public BoundingBox getBoundingBox(final World world, final int x, final int y, final int z) {
      return null;
   }
}
