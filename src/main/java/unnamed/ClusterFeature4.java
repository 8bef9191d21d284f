/*
 * Up to 64 spots are tried, and each gets the block and meta only if it is air, passes the block's
 * own placement check and, where hasNoSky is set, lies below 255; generate returns true whether or
 * not anything was placed.
 */
package unnamed;

import java.util.Random;

// Scatters one kind of small plant around the position: 64 tries on free places where the plant can stand
public final class ClusterFeature4 extends Feature {
   private BlockBase block;
   private int meta;

   public ClusterFeature4(BlockBase block) {
      this.block = block;
   }

   public void setBlock(BlockBase block, int meta) {
      this.block = block;
      this.meta = meta;
   }

   @Override
   public boolean generate(World world, Random random, int x, int y, int z) {
      for(int attempt = 0; attempt < 64; ++attempt) {
         // Each offset is one draw minus another, so x and z land from -7 to +7 around the centre,
         // most often near it, and y from -3 to +3.
         int px = x + random.nextInt(8) - random.nextInt(8);
         int py = y + random.nextInt(4) - random.nextInt(4);
         int pz = z + random.nextInt(8) - random.nextInt(8);
         if(world.isAirBlock(px, py, pz) && (!world.provider.hasNoSky || py < 255) && this.block.canPlaceBlockAt(world, px, py, pz)) {
            world.setBlock(px, py, pz, this.block, this.meta, 2);
         }
      }
      return true;
   }
}
