/*
 * Tests one spot for a liquid source during generation. generate returns false only when stone is
 * missing above or below, or when the spot is neither air nor stone; otherwise it returns true,
 * even when the side test places nothing.
 */
package unnamed;

import java.util.Random;

// A spring of the given liquid in a stone wall: stone above and below, stone on three sides and open on the fourth;
// the liquid starts flowing at once
public final class SpringFeature extends Feature {
   private final BlockBase liquid;

   public SpringFeature(BlockBase liquid) {
      this.liquid = liquid;
   }

   @Override
   public boolean generate(World world, Random random, int x, int y, int z) {
      BlockBase stone = BlockBase.fromId(1);
      if(world.getBlock(x, y + 1, z) != stone || world.getBlock(x, y - 1, z) != stone) {
         return false;
      }
      if(!world.isAirBlock(x, y, z) && world.getBlock(x, y, z) != stone) {
         return false;
      }
      // Stone sides and air sides are counted apart, and any other block counts as neither, so
      // three stone sides and one water side place nothing.
      int stoneSides = 0;
      int openSides = 0;
      int[][] sides = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};
      for(int i = 0; i < sides.length; ++i) {
         BlockBase side = world.getBlock(x + sides[i][0], y, z + sides[i][1]);
         if(side == stone) {
            ++stoneSides;
         }
         if(world.isAirBlock(x + sides[i][0], y, z + sides[i][1])) {
            ++openSides;
         }
      }
      if(stoneSides == 3 && openSides == 1) {
         world.setBlock(x, y, z, this.liquid, 0, 2);
         this.liquid.updateTick(world, x, y, z, random);
      }
      return true;
   }
}
