/*
 * Places the given liquid block where the block of id 87 is directly above and the spot itself is
 * air or that block, depending on how the five other neighbours are filled. The liquid gets an
 * immediate updateTick after placement.
 */
package unnamed;

import java.util.Random;

// A spring of the given liquid in the nether rock: under rock, walled in by rock, open on one side
// (or, for a hidden spring, closed on every side); the liquid starts flowing at once
public final class OreGenerator extends Feature {
   private final BlockBase liquid;
   private final boolean hidden;

   public OreGenerator(BlockBase liquid, boolean hidden) {
      this.liquid = liquid;
      this.hidden = hidden;
   }

   @Override
   public boolean generate(World world, Random random, int x, int y, int z) {
      BlockBase rock = BlockBase.fromId(87);
      if(world.getBlock(x, y + 1, z) != rock) {
         return false;
      }
      if(!world.isAirBlock(x, y, z) && world.getBlock(x, y, z) != rock) {
         return false;
      }
      int rockSides = 0;
      int openSides = 0;
      int[][] sides = {{-1, 0, 0}, {1, 0, 0}, {0, 0, -1}, {0, 0, 1}, {0, -1, 0}};
      for(int i = 0; i < sides.length; ++i) {
         int sx = x + sides[i][0];
         int sy = y + sides[i][1];
         int sz = z + sides[i][2];
         if(world.getBlock(sx, sy, sz) == rock) {
            ++rockSides;
         }
         if(world.isAirBlock(sx, sy, sz)) {
            ++openSides;
         }
      }
      // && binds before ||, so five rock neighbours always qualify, even for a hidden instance. A
      // non-hidden one also accepts four rock sides plus exactly one air side, such as rock on
      // four sides and air below.
      if(!this.hidden && rockSides == 4 && openSides == 1 || rockSides == 5) {
         world.setBlock(x, y, z, this.liquid, 0, 2);
         this.liquid.updateTick(world, x, y, z, random);
      }
      // Returns true even when nothing was placed; only the two early checks return false.
      return true;
   }
}
