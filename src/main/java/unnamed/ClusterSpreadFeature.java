/*
 * Grows a branching cluster of tokEd blocks down from an air block that sits directly below a
 * throwsKeyword block. It places a seed block, then makes 1500 random tries in a box around and
 * below the start. A tried block turns into tokEd only when its material is classMaterial and
 * exactly one of its six neighbours is already tokEd. It returns false with no changes if either
 * start condition fails, otherwise true.
 */
package unnamed;

import java.util.Random;

public final class ClusterSpreadFeature extends Feature {
    private static final String CLASS_ID = "CL_00000413";

    @Override
    public boolean generate(World world, Random random, int x, int y, int z) {
        if (!world.isAirBlock(x, y, z)) {
            return false;
        } else if (world.getBlock(x, y + 1, z) != KeywordTokens.throwsKeyword) {
            // the block above the start position must be throwsKeyword
            return false;
        } else {
            // The seed goes in first so that early tries have a tokEd neighbour to attach to.
            world.setBlock(x, y, z, KeywordTokens.tokEd, 0, 2);
            int spreadRx = 8;
            int spreadRy = 12;

            for (int i = 0; i < 1500; ++i) {
                // nextInt(8) - nextInt(8) gives an offset from -7 to 7 that peaks at 0, while y
                // only goes from 0 to 11 blocks downward.
                int blockIdx0 = x + random.nextInt(spreadRx) - random.nextInt(spreadRx);
                int blockIdx1 = y - random.nextInt(spreadRy);
                int blockIdx2 = z + random.nextInt(spreadRx) - random.nextInt(spreadRx);

                if (world.getBlock(blockIdx0, blockIdx1, blockIdx2).getWorld() == BlockSettings.classMaterial) {
                    // count the neighbouring tokEd blocks on all six sides
                    int faces = 0;
                    for (int side = 0; side < 6; ++side) {
                        BlockBase block = null;
                        if (side == 0) {
                            block = world.getBlock(blockIdx0 - 1, blockIdx1, blockIdx2);
                        }
                        if (side == 1) {
                            block = world.getBlock(blockIdx0 + 1, blockIdx1, blockIdx2);
                        }
                        if (side == 2) {
                            block = world.getBlock(blockIdx0, blockIdx1 - 1, blockIdx2);
                        }
                        if (side == 3) {
                            block = world.getBlock(blockIdx0, blockIdx1 + 1, blockIdx2);
                        }
                        if (side == 4) {
                            block = world.getBlock(blockIdx0, blockIdx1, blockIdx2 - 1);
                        }
                        if (side == 5) {
                            block = world.getBlock(blockIdx0, blockIdx1, blockIdx2 + 1);
                        }

                        if (block == KeywordTokens.tokEd) {
                            ++faces;
                        }
                    }

                    // Requiring exactly one touching face keeps growth in thin strands joined to
                    // the cluster, rather than filling solid lumps.
                    if (faces == 1) {
                        world.setBlock(blockIdx0, blockIdx1, blockIdx2, KeywordTokens.tokEd, 0, 2);
                    }
                }
            }

            return true;
        }
    }
}
