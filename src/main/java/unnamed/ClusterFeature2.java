/*
 * Scatters short vertical columns of one block around a point. It makes ten random tries, each
 * within -7..7 on x and z and -3..3 on y; a try that lands on air stacks 1 to 3 blocks wherever
 * the block can replace what is there.
 */
package unnamed;

import java.util.Random;

public final class ClusterFeature2 extends Feature {

   private static final String EMPTY_STRING = "";


   @Override
   public boolean generate(World world, Random random, int x, int y, int z) {
      for(int attempt = 0; attempt < 10; ++attempt) {
         int posX = x + random.nextInt(8) - random.nextInt(8);
         int posY = y + random.nextInt(4) - random.nextInt(4);
         int posZ = z + random.nextInt(8) - random.nextInt(8);
         if(world.isAir(posX, posY, posZ)) {
            // The nested draw favours short columns: the inner bound is 1, 2 or 3, so the height
            // is 1 with probability 11/18, 2 with 5/18 and 3 with 2/18.
            int height = 1 + random.nextInt(random.nextInt(3) + 1);

            for(int offset = 0; offset < height; ++offset) {
               if(KeywordTokens.tokNLower.canBeReplaced(world, posX, posY + offset, posZ)) {
                  world.setBlock(posX, posY + offset, posZ, KeywordTokens.tokNLower, 0, 2);
               }
            }
         }
      }

      // Reports success even when no try hit air.
      return true;
   }
}
