/*
 * Scatters its one block around a point: it first moves the point downwards, then makes four
 * random placement tries near it.
 */
package unnamed;

import java.util.Random;

public final class ScatterFeature extends Feature {
   private static final String unusedKey = "";
   private BlockBase block;

   public ScatterFeature(BlockBase block) {
      this.block = block;
   }

   @Override
   public boolean generate(World world, Random random, int x, int y, int z) {
      World current = world;

      // Move down through matching blocks until another block or the bottom is reached
      BlockBase found;
      // A block matches when its getWorld equals either BlockSettings constant. The y <= 0 check
      // comes after the match, so this loop never decrements y below 0.
      while((found = current.getBlock(x, y, z)).getWorld() == BlockSettings.classMaterial || found.getWorld() == BlockSettings.defaultMaterial) {
         if (y <= 0) {
            break;
         }

         --y;
         current = world;
      }

      byte start = 0;

      for(int attempt = start; attempt < 4; ++attempt) {
         // Each offset is the difference of two draws, so x and z range over -7..7 and y over
         // -3..3, most often near zero. For example, draws of 5 and 2 give targetX = x + 3.
         int targetX = x + random.nextInt(8) - random.nextInt(8);
         int targetY = y + random.nextInt(4) - random.nextInt(4);
         int targetZ = z + random.nextInt(8) - random.nextInt(8);
         // Only air cells that the block accepts are filled, so some of the four tries can place
         // nothing; the method still returns true.
         if (world.isAirBlock(targetX, targetY, targetZ) && this.block.canBeReplaced(world, targetX, targetY, targetZ)) {
            world.setBlock(targetX, targetY, targetZ, this.block, 0, 2);
         }
      }

      return true;
   }
}
