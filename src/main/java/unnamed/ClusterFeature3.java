/*
 * Grows a branching cluster of one block type downward from an air block that sits under a
 * required ceiling block, and returns false without changes when either condition fails. After the
 * origin is seeded, a random nearby candidate is added only when it touches exactly one cluster
 * block, so the cluster spreads as thin strands.
 */
package unnamed;

import java.util.Random;

public final class ClusterFeature3 extends Feature {

    private static final String EMPTY_TEXT = "";

    @Override
    public boolean generate(World world, Random random, int i, int j, int k) {
        if(!world.isAirBlock(i, j, k))
            return false;
        if(world.getBlock(i, j + 1, k) != Register.privateKeyword) {
            return false;
        } else {
            world.setBlock(i, j, k, Register.shiftToken, 0, 2);
            // There are 1500 attempts; the x and z offsets span -7..7 and the y offset 0..-11, so
            // growth stays at or below the origin. The method returns true even if no attempt adds
            // a block.
            for(int l = 0; l < 1500; l++) {
                int i1 = (i + random.nextInt(8)) - random.nextInt(8);
                int j1 = j - random.nextInt(12);
                int k1 = (k + random.nextInt(8)) - random.nextInt(8);
                if(world.getBlock(i1, j1, k1).getWorld() == BlockSettings.classMaterial) {
                    // Count neighbours that already belong to the cluster
                    int l1 = 0;
                    for(int i2 = 0; i2 < 6; i2++) {
                        BlockBase block = null;
                        if(i2 == 0)
                            block = world.getBlock(i1 - 1, j1, k1);
                        if(i2 == 1)
                            block = world.getBlock(i1 + 1, j1, k1);
                        if(i2 == 2)
                            block = world.getBlock(i1, j1 - 1, k1);
                        if(i2 == 3)
                            block = world.getBlock(i1, j1 + 1, k1);
                        if(i2 == 4)
                            block = world.getBlock(i1, j1, k1 - 1);
                        if(i2 == 5)
                            block = world.getBlock(i1, j1, k1 + 1);
                        if(block == Register.shiftToken)
                            l1++;
                    }

                    // Requiring exactly one cluster neighbour keeps strands from merging or
                    // thickening; a classMaterial block directly below the seed, with no other
                    // cluster neighbour, qualifies.
                    if(l1 == 1)
                        world.setBlock(i1, j1, k1, Register.shiftToken, 0, 2);
                }
            }

            return true;
        }
    }

}
