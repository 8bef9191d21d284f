/*
 * Climbs a column from y up to 127, placing a block on the first side from 2 to 5 that accepts it
 * at each air position. When a solid block is met, the column jumps to a random spot near the
 * start.
 */
package unnamed;

import java.util.Random;

public final class OreFeature
extends Feature {
   private static final String EMPTY = "";


   @Override
   public boolean generate(World world, Random rand, int x, int y, int z) {
      int originX = x;
      int originZ = z;

      // y is the parameter itself, so the loop goes up from the given height.
      for(; y < 128; ++y) {
         if(world.isAirBlock(x, y, z)) {
            int side = 2;

            while(side <= 5) {
               if(KeywordTokens.importKeyword.canPlaceAt(world, x, y, z, side)) {
                  // The metadata is one bit, chosen by the side through two lookup tables.
                  world.setBlock(x, y, z, KeywordTokens.importKeyword, 1 << LookupTables.mirrorIndices[BlockTables.sideIndices[side]], 2);
                  break;
               }

               ++side;
            }
         } else {
            // nextInt(4) minus nextInt(4) gives an offset from -3 to 3 around the original column.
            x = originX + rand.nextInt(4) - rand.nextInt(4);
            z = originZ + rand.nextInt(4) - rand.nextInt(4);
         }
      }

      return true;
   }
}
