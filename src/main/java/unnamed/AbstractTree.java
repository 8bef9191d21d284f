/*
 * Provides shared helpers for tree generators: rolling a trunk height, checking that the space for
 * a tree is free and that the ground under it is grass or dirt, and filling single horizontal
 * layers of leaves. A subclass calls prepareSite before placing any blocks. Because of the &&
 * short-circuit, the ground is only rewritten once the space check has passed. The two leaf
 * helpers write through placeWithFlags and pass leafRadius as its last argument. They only
 * overwrite cells whose material is air or leaves, so trunks and terrain stay intact.
 */
package unnamed;

import java.util.Random;

   public abstract class AbstractTree extends FeatureGenerator {
      public final int baseHeight;
      public int heightRandomness;
      public final int leafRadius;
      private static final String EMPTY = "";
      public final int trunkWidth;


      /**
       * The result is baseHeight plus 0–2, plus 0 to heightRandomness−1 more when heightRandomness
       * exceeds 1. For example, base 5 with randomness 3 gives 5..9. The guard keeps nextInt from
       * being called with zero or a negative bound, which would throw.
       */
      public int randomHeight(Random random) {
         int heightRandomness = this.baseHeight + random.nextInt(3);
         if(this.heightRandomness > 1) {
            heightRandomness += random.nextInt(this.heightRandomness);
         }

         return heightRandomness;
      }

      /**
       * Fills the layer at height y wherever (dx, dz) lies inside a circle of radius size around
       * (x, z). For size 2 that is 13 cells: the centre, 4 at distance 1, 4 diagonals and 4 at
       * distance 2.
       */
      public void placeLeafSphere(World world, int x, int y, int z, int size, Random random) {
         int radiusSq = size * size;

         for(int blockX = x - size; blockX <= x + size; ++blockX) {
            int dx = blockX - x;

            for(int blockZ = z - size; blockZ <= z + size; ++blockZ) {
               int dz = blockZ - z;
               if(dx * dx + dz * dz <= radiusSq) {
                  BlockBase block = world.getBlock(blockX, y, blockZ);
                  if(block.getWorld() == BlockSettings.airMaterial || block.getWorld() == BlockSettings.leavesMaterial) {
                     this.placeWithFlags(world, blockX, y, blockZ, KeywordTokens.leaves, this.leafRadius);
                  }
               }
            }
         }

      }

      /**
       * Returns true only if both steps succeed. When the space check fails, placeBaseBlocks never
       * runs and no block is changed.
       */
      public boolean prepareSite(World world, Random random, int x, int y, int z, int height) {
         if(this.isSpaceClear(world, random, x, y, z, height) && this.placeBaseBlocks(world, random, x, y, z)) {
            return true;
         }
         return false;
      }

      public AbstractTree(boolean genA, int baseHeight, int heightRandomness, int trunkWidth, int leafRadius) {
         super(genA);
         this.baseHeight = baseHeight;
         this.heightRandomness = heightRandomness;
         this.trunkWidth = trunkWidth;
         this.leafRadius = leafRadius;
      }

      /**
       * Scans layers y through y+1+height, rejecting any y below 1 and any top above 256. Each
       * layer is checked as a square rather than a circle: 3×3 at the base layer and 5×5 above it.
       * The second if only repeats the default of 2. For example, y=64 and height 5 scan layers
       * 64..70. Once a block fails, the inner loops stop, but the outer loop still runs to the
       * top.
       */
      private boolean isSpaceClear(World world, Random random, int x, int y, int z, int height) {
         boolean clear = true;
         if(y >= 1 && y + 1 + height <= 256) {
            for(int blockY = y; blockY <= y + 1 + height; ++blockY) {
               byte radius = 2;
               if(blockY == y) {
                  radius = 1;
               }

               if(blockY >= y + 1 + height - 2) {
                  radius = 2;
               }

               for(int blockX = x - radius; blockX <= x + radius && clear; ++blockX) {
                  for(int blockZ = z - radius; blockZ <= z + radius && clear; ++blockZ) {
                     if(blockY >= 0 && blockY < 256) {
                        BlockBase block = world.getBlock(blockX, blockY, blockZ);
                        if(!canReplace(block)) {
                           clear = false;
                        }
                     } else {
                        clear = false;
                     }
                  }
               }
            }

            return clear;
         } else {
            return false;
         }
      }

      /**
       * Only the block directly under (x, z) is tested. If it is grass or dirt and y is at least
       * 2, a 2×2 patch from (x, z) to (x+1, z+1) is set to dirt with arguments 0 and 2.
       */
      private boolean placeBaseBlocks(World world, Random random, int x, int y, int z) {
         BlockBase ground = world.getBlock(x, y - 1, z);
         if((ground == KeywordTokens.grass || ground == KeywordTokens.dirt) && y >= 2) {
            world.setBlock(x, y - 1, z, KeywordTokens.dirt, 0, 2);
            world.setBlock(x + 1, y - 1, z, KeywordTokens.dirt, 0, 2);
            world.setBlock(x, y - 1, z + 1, KeywordTokens.dirt, 0, 2);
            world.setBlock(x + 1, y - 1, z + 1, KeywordTokens.dirt, 0, 2);
            return true;
         } else {
            return false;
         }
      }

      /**
       * Covers the union of four circles centred on (x, z), (x+1, z), (x, z+1) and (x+1, z+1), so
       * the layer is symmetric around a 2×2 trunk. That is why both loops run one cell further on
       * the positive side.
       */
      public void placeLeafBlob(World world, int x, int y, int z, int size, Random random) {
         int radiusSq = size * size;

         for(int blockX = x - size; blockX <= x + size + 1; ++blockX) {
            int dx = blockX - x;

            for(int blockZ = z - size; blockZ <= z + size + 1; ++blockZ) {
               int dz = blockZ - z;
               int dxShifted = dx - 1;
               int dzShifted = dz - 1;
               if(dx * dx + dz * dz <= radiusSq || dxShifted * dxShifted + dzShifted * dzShifted <= radiusSq || dx * dx + dzShifted * dzShifted <= radiusSq || dxShifted * dxShifted + dz * dz <= radiusSq) {
                  BlockBase block = world.getBlock(blockX, y, blockZ);
                  if(block.getWorld() == BlockSettings.airMaterial || block.getWorld() == BlockSettings.leavesMaterial) {
                     this.placeWithFlags(world, blockX, y, blockZ, KeywordTokens.leaves, this.leafRadius);
                  }
               }
            }
         }

      }

}
