/*
 * Drops a point until it sits on one of three given blocks, then builds up to three overlapping
 * spheres of a chosen block. Each sphere's radii are the configured radius or one more. After each
 * sphere the centre moves sideways at random and down 0 or 1. Returns false without placing
 * anything when the descent reaches y 3 or lower.
 */
package unnamed;

import java.util.Random;

public final class SphereBlobFeature extends Feature {

   private BlockBase block;
   private int radius;
   private static final String EMPTY_STRING = "";

   public SphereBlobFeature(BlockBase block, int radius) {
      super(false);
      this.block = block;
      this.radius = radius;
   }

   @Override
   public boolean generate(World world, Random random, int x, int y, int z) {
      // Move down until the position rests on a suitable block
      while(true) {
         if(y > 3) {
            if(!world.isAir(x, y - 1, z)) {
               BlockBase below;
               // newKeyword and tokX below stop the descent through the outer break, tokA through
               // the inner break; any other solid block and any air keep descending.
               if((below = world.getBlock(x, y - 1, z)) != KeywordTokens.newKeyword && below != KeywordTokens.tokX) {
                  if(below == KeywordTokens.tokA) {
                     break;
                  }

                  --y;
                  continue;
               }
            } else {
               --y;
               continue;
            }
         }
         break;
      }

      if(y <= 3) {
         return false;
      } else {
         int size = this.radius;

         int count = 0;
         // current is reset to the fixed radius each pass, so a negative radius places nothing and
         // any other radius places exactly three spheres.
         for(int current = size; current >= 0 && count < 3; current = size) {
            int radiusX = size + random.nextInt(2);
            int radiusY = size + random.nextInt(2);
            int radiusZ = size + random.nextInt(2);
            // For radius 2 with radii 2, 2 and 3, limit is 7 × 0.333 + 0.5 ≈ 2.83, so cells with a
            // squared distance up to about 8 are filled.
            float limit = ((float)radiusX + (float)radiusY + (float)radiusZ) * 0.333F + 0.5F;

            for(int blockX = x - radiusX; blockX <= x + radiusX; ++blockX) {
               for(int blockZ = z - radiusZ; blockZ <= z + radiusZ; ++blockZ) {
                  for(int blockY = y - radiusY; blockY <= y + radiusY; ++blockY) {
                     float dx = (float)blockX - (float)x;
                     float dz = (float)blockZ - (float)z;
                     float dy = (float)blockY - (float)y;
                     if(dx * dx + dz * dz + dy * dy <= limit * limit) {
                        world.setBlock(blockX, blockY, blockZ, this.block, 0, 4);
                     }
                  }
               }
            }

            // For radius 2 this shifts by -3 to 2, so the next sphere overlaps or touches the
            // last.
            x += -(size + 1) + random.nextInt(2 + size * 2);
            z += -(size + 1) + random.nextInt(2 + size * 2);
            y += 0 - random.nextInt(2);
            ++count;
         }

         return true;
      }
   }
}
