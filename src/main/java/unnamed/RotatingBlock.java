/*
 * Tile whose metadata holds a 0 to 15 level derived from light and sun angle: updateAnimation
 * computes and stores it, and getSignal reports it. It has a fixed low bounding box and two icons
 * chosen by side, and it creates a RotatingTileEntity.
 */
package unnamed;

import java.util.Random;

public final class RotatingBlock extends AbstractSolidTile {
   private Icon[] frames;
   private static final String UNUSED_LABEL = "";

   @Override
   public void setBlockBoundsBasedOnState(ChunkGenerator4 world, int x, int y, int z) {
      // Same box as the constructor: full width and depth, 0.375 high.
      setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.375F, 1.0F);
   }

   /**
    * Skipped when the provider hasNoSky. k is the light value minus skylightSubtracted. It is
    * scaled by cosLookup of the sun angle moved 20% toward 0 or toward 2π, whichever half the
    * angle is in. For example, k 15 with a factor of 0.5 rounds to 8. The result is clamped to
    * 0..15 and written with flag 3 only when it differs from the stored value.
    */
   public void updateAnimation(World world, int x, int y, int z) {
      if(!world.provider.hasNoSky) {
         int i = world.getBlockMetadata(x, y, z);
         int j = world.getLightFor(BlockTypes.charType, x, y, z);
         int k = j - world.skylightSubtracted;
         float f = world.getSunAngle(1.0F);
         if(f < 3.1415927F) {
            f += (0.0F - f) * 0.2F;
         } else {
            f += (6.2831855F - f) * 0.2F;
         }

         int l;
         if((l = Math.round((float)k * MathHelper.cosLookup(f))) < 0) {
            l = 0;
         }

         if(l > 15) {
            l = 15;
         }

         if(i != l) {
            world.setMetadata(x, y, z, l, 3);
         }
      }

   }

   @Override
   public boolean isAir() {
      return true;
   }

   @Override
   public void onNeighborChange(World world, int x, int y, int z, BlockBase neighbor) {
   }

   @Override
   public int getSignal(ChunkGenerator4 world, int x, int y, int z, int side) {
      // The signal is the metadata value, which is 0 to 15 when written by updateAnimation.
      return world.getBlockMetadata(x, y, z);
   }

   @Override
   public Icon getIcon(int side, int meta) {
      // Side 1 uses frames[0]; every other side uses frames[1].
      return side == 1?frames[0]:frames[1];
   }

   @Override
   public void randomTick(World world, int x, int y, int z, Random random) {
   }

   @Override
   public void onBlockAdded(World world, int x, int y, int z) {
   }

   @Override
   public boolean isSolid() {
      return false;
   }

   @Override
   public boolean isNormalCube() {
      return false;
   }

   public RotatingBlock() {
      super(BlockSettings.sourceMaterial);
      frames = new Icon[2];
      setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.375F, 1.0F);
      setConst(KeywordToken.TRY_KEYWORD);
   }

   @Override
   public void registerIcons(Resolver resolver) {
      // Both icon names are the display name plus a suffix; frames must be filled here before
      // getIcon is called.
      frames[0] = resolver.resolve(new StringBuilder(String.valueOf(getDisplayName())).append(LabelDecoder.decode("")).toString());
      frames[1] = resolver.resolve(new StringBuilder(String.valueOf(getDisplayName())).append(IdCache.decodeXorString("")).toString());
   }

   @Override
   public TileEntityBase createTileEntity(World world, int meta) {
      return new RotatingTileEntity();
   }
}
