/*
 * Feature that tries 64 random spots within 7 blocks horizontally and 3 vertically of the given
 * point. At each spot it places the second block looked up by id, if the spot is air and the first
 * looked-up block lies below it.
 */
package unnamed;

import java.util.Random;

// Lights fires on the rock floor of the nether around the position
public final class ClayGenerator extends Feature {

   @Override
   public boolean generate(World world, Random random, int x, int y, int z) {
      BlockBase rock = BlockBase.fromId(87);
      BlockBase fire = BlockBase.fromId(51);
      for(int attempt = 0; attempt < 64; ++attempt) {
         int px = x + random.nextInt(8) - random.nextInt(8);
         int py = y + random.nextInt(4) - random.nextInt(4);
         int pz = z + random.nextInt(8) - random.nextInt(8);
         if(world.isAirBlock(px, py, pz) && world.getBlock(px, py - 1, pz) == rock) {
            world.setBlock(px, py, pz, fire, 0, 2);
         }
      }
      // Reports success even when no spot qualified.
      return true;
   }
}
