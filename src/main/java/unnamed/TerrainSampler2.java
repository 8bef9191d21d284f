/*
 * Declares a sampler's origin, world, size, scale factors and octave count, plus default aliases
 * that map other naming schemes onto those getters. X and PosX return getFactorX, Y returns
 * getScale, Z returns getFactorZ; BlockX and SlotX return width, BlockY and SlotY return height,
 * BlockZ and SlotZ return depth. The meta and id aliases all return getOctaves and getBlockState
 * returns getOrigin, so implementers supply only the abstract getters.
 */
package unnamed;

public interface TerrainSampler2 extends WorldAccess2 {
   TileEntityBase getOrigin();

   int getWidth();

   @Override
   double getScale();

   int getDepth();

   int getHeight();

   int getOctaves();

   @Override
   double getFactorX();

   @Override
   double getFactorZ();

   World getWorld();

   default double getX() {
      return this.getFactorX();
   }

   default double getY() {
      return this.getScale();
   }

   default double getZ() {
      return this.getFactorZ();
   }

   default double getPosX() {
      return this.getFactorX();
   }

   default double getPosY() {
      return this.getScale();
   }

   default double getPosZ() {
      return this.getFactorZ();
   }

   default int getBlockX() {
      return this.getWidth();
   }

   /**
    * Block Y is mapped to height while block Z is mapped to depth, not the other way round.
    */
   default int getBlockY() {
      return this.getHeight();
   }

   default int getBlockZ() {
      return this.getDepth();
   }

   default int getSlotX() {
      return this.getWidth();
   }

   default int getSlotY() {
      return this.getHeight();
   }

   default int getSlotZ() {
      return this.getDepth();
   }

   default int getMeta() {
      return this.getOctaves();
   }

   default int getSlotMeta() {
      return this.getOctaves();
   }

   default int getBlockMetadata() {
      return this.getOctaves();
   }

   default int getBlockId() {
      return this.getOctaves();
   }

   default TileEntityBase getBlockState() {
      return this.getOrigin();
   }
}
