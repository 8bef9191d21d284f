/*
 * Defines a piston variant whose metadata keeps bits 0-1 and holds a step counter in bits 2-3.
 * Each interaction advances the step. The step selects a doubled multiplier in getDirectionIndex
 * and, for the sticky kind, a particle offset in randomDisplayTick. The block extends only into
 * positions whose power level is above zero.
 */
package unnamed;

import java.util.Random;

public final class VineBlock3 extends PistonBlock2 {
   /**
    * Indexed by the two-bit step from bits 2-3, so every index lies in 0 to 3.
    */
   public static final double[] OFFSETS = new double[]{-0.0625D, 0.0625D, 0.1875D, 0.3125D};
   private static final int[] MULTIPLIERS = new int[]{1, 2, 3, 4};

   @Override
   public Item getItemDropped(int meta, Random random, int fortune) {
      return KeywordTokens2.vineItem;
   }

   @Override
   public Item getDropItem(World world, int x, int y, int z) {
      return KeywordTokens2.vineItem;
   }

   @Override
   public void randomDisplayTick(World world, int x, int y, int z, Random random) {
      // Particles appear only for the sticky kind, centred on the block with up to 0.1 of random
      // jitter on each axis.
      if (this.sticky) {
         int meta = world.getMetadata(x, y, z);
         int rotation = getRotationIndex(meta);
         double particleX = x + 0.5F + (random.nextFloat() - 0.5F) * 0.2;
         double particleY = y + 0.4F + (random.nextFloat() - 0.5F) * 0.2;
         double particleZ = z + 0.5F + (random.nextFloat() - 0.5F) * 0.2;
         double offsetX = 0.0;
         double offsetZ = 0.0;
         // Half the time the particle is pushed 0.3125 along the axis given by rotation; otherwise
         // it takes the step's offset, with the opposite sign for each rotation.
         if (random.nextInt(2) == 0) {
            switch(rotation) {
            case 0:
               offsetZ = -0.3125;
               break;
            case 1:
               offsetX = 0.3125;
               break;
            case 2:
               offsetZ = 0.3125;
               break;
            case 3:
               offsetX = -0.3125;
            }
         } else {
            int offsetIndex = (meta & 12) >> 2;
            switch(rotation) {
            case 0:
               offsetZ = OFFSETS[offsetIndex];
               break;
            case 1:
               offsetX = -OFFSETS[offsetIndex];
               break;
            case 2:
               offsetZ = -OFFSETS[offsetIndex];
               break;
            case 3:
               offsetX = OFFSETS[offsetIndex];
            }
         }

         world.spawnParticle(ParticleLookup.decryptString(""), particleX + offsetX, particleY, particleZ + offsetZ, 0.0D, 0.0D, 0.0D);
      }

   }

   @Override
   public boolean canConnect(World world, int x, int y, int z, PlayerEntity3 player, int side, float hitX, float hitY, float hitZ) {
      int meta = world.getMetadata(x, y, z);
      // advance the two-bit counter in bits 2-3, keeping the rotation bits
      int step = (meta & 12) >> 2;
      // Example: meta 13 has step 3 and low bits 1; (3 + 1) << 2 = 16 masks to 0, so the step
      // wraps and the new meta is 1.
      world.setMetadata(x, y, z, step + 1 << 2 & 12 | meta & 3, 3);
      return true;
   }

   @Override
   public int getDirectionIndex(int meta) {
      // Steps 0 to 3 give 2, 4, 6 and 8; for example, meta 4 has step 1 and returns 2 * 2 = 4.
      return MULTIPLIERS[(meta & 12) >> 2] * 2;
   }

   @Override
   public boolean canExtendInto(ChunkGenerator4 access, int x, int y, int z, int side) {
      return getPowerLevel(access, x, y, z, side) > 0;
   }

   @Override
   public int getTickRate() {
      return 15;
   }

   @Override
   public boolean isMovable(BlockBase block) {
      return isCompatibleBlock(block);
   }

   @Override
   public void onNeighborChange(World world, int x, int y, int z, BlockBase block, int meta) {
      super.onNeighborChange(world, x, y, z, block, meta);
      this.notifyHeadNeighbors(world, x, y, z);
   }

   @Override
   public PistonBlock2 getStickyVariant() {
      return KeywordTokens.stickyPistonBlock;
   }

   @Override
   public PistonBlock2 getPistonVariant() {
      return KeywordTokens.pistonBlock;
   }

   public VineBlock3(boolean sticky) {
      super(sticky);
   }
}
