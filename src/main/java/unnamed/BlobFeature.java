/*
 * Places a flat disc of one block type around a position, replacing only two specific block kinds,
 * and reports whether it ran.
 */
package unnamed;

import java.util.Random;

public final class BlobFeature extends Feature {
    private int maxRadius;
    private static final String EMPTY_STRING = "";
    private BlockBase placedBlock;

    public BlobFeature(int maxRadius) {
        super();
        this.placedBlock = KeywordTokens.blobBlock;
        this.maxRadius = maxRadius;
    }

    // Replaces matching blocks in a disc around the position, one block above and below.
    @Override
    public boolean generate(World world, Random random, int x, int y, int z) {
        int halfHeight = 1;
        // Work goes ahead only when the starting block has the material compared here; otherwise
        // nothing changes and false is returned.
        if(world.getBlock(x, y, z).getMaterial() != BlockSettings.falseMaterial) {
            return false;
        }
        // nextInt needs a positive bound, so maxRadius must exceed 2; the radius falls in 2 to
        // maxRadius-1, so maxRadius 6 gives 2 to 5.
        int radius = random.nextInt(this.maxRadius - 2) + 2;
        int blockX;
        for(blockX = x - radius; blockX <= x + radius; ++blockX) {
            int blockZ;
            for(blockZ = z - radius; blockZ <= z + radius; ++blockZ) {
                int dx = blockX - x;
                int dz = blockZ - z;
                // The circle test is inclusive: with radius 2, offset (1,1) gives 2 ≤ 4 and is
                // filled, while (2,1) gives 5 and is skipped.
                if(dx * dx + dz * dz <= radius * radius) {
                    int blockY;
                    for(blockY = y - halfHeight; blockY <= y + halfHeight; ++blockY) {
                        BlockBase block = world.getBlock(blockX, blockY, blockZ);
                        if(block == KeywordTokens.baseBlock || block == KeywordTokens.blobBlock) {
                            world.setBlock(blockX, blockY, blockZ, this.placedBlock, 0, 2);
                        }
                    }
                }
            }
        }
        return true;
    }
}
