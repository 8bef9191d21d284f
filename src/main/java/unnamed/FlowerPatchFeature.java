/*
 * Scatters a block around a point with 64 random tries, each offset by -7..7 horizontally and
 * -3..3 vertically, peaking at zero. A try places tokL only where tokL.canPlaceAt allows it and
 * the block below is newKeyword. The method returns true whether or not anything was placed.
 */
package unnamed;

import java.util.Random;

public final class FlowerPatchFeature extends Feature {
   private static final String unusedLabel = "";

   @Override
   public boolean generate(World world, Random rand, int x, int y, int z) {
      for(int attempt = 0; attempt < 64; ++attempt) {
         int px = x + rand.nextInt(8) - rand.nextInt(8);
         int py = y + rand.nextInt(4) - rand.nextInt(4);
         int pz = z + rand.nextInt(8) - rand.nextInt(8);
         if(KeywordTokens.tokL.canPlaceAt(world, px, py, pz) && world.getBlock(px, py - 1, pz) == KeywordTokens.newKeyword) {
            world.setBlock(px, py, pz, KeywordTokens.tokL, 0, 2);
         }
      }

      return true;
   }
}
