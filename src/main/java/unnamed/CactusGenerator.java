/*
 * Tries 20 times to place a short column of the block held in KeywordTokens.tokSA near the given
 * position. A spot is used only if it is air and at least one of its four side neighbours one
 * level down has BlockSettings.falseMaterial. Each block of the column is checked with
 * canBlockStay before it is set.
 */
package unnamed;

import java.util.Random;

public final class CactusGenerator extends Feature {
   private static final String setvalue2 = "";

   public boolean generate(World world, Random random, int x, int y, int z) {
      for(int attempt = 0; attempt < 20; ++attempt) {
         // Each offset is nextInt(4) minus nextInt(4), so it runs from -3 to 3 and lands near 0
         // most often.
         int blockX = x + random.nextInt(4) - random.nextInt(4);
         int blockY = y;
         int blockZ = z + random.nextInt(4) - random.nextInt(4);
         if (world.isAirBlock(blockX, y, blockZ) && (world.getBlock(blockX - 1, y - 1, blockZ).getMaterial() == BlockSettings.falseMaterial || world.getBlock(blockX + 1, y - 1, blockZ).getMaterial() == BlockSettings.falseMaterial || world.getBlock(blockX, y - 1, blockZ - 1).getMaterial() == BlockSettings.falseMaterial || world.getBlock(blockX, y - 1, blockZ + 1).getMaterial() == BlockSettings.falseMaterial)) {
            // The inner bound is 1 to 3, so the added part is 0 to 2 and the height is 2 to 4; for
            // example, an inner bound of 1 always gives height 2.
            int height = 2 + random.nextInt(random.nextInt(3) + 1);

            for(int offset = 0; offset < height; ++offset) {
               // A block that fails this check is skipped, but the blocks above it are still
               // tried.
               if (KeywordTokens.tokSA.canBlockStay(world, blockX, blockY + offset, blockZ)) {
                  world.setBlock(blockX, blockY + offset, blockZ, KeywordTokens.tokSA, 0, 2);
               }
            }
         }
      }

      // Returns true whatever was placed, even if all 20 attempts failed.
      return true;
   }
}
