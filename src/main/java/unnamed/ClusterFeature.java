/*
 * Scatters one block type near a point: it first walks down to a block of another material, then
 * makes 128 random placements around that height.
 */
package unnamed;

import java.util.Random;

public final class ClusterFeature extends Feature {
    private static final String emptyKey = "";
    private BlockBase world;
    private int meta;

    public ClusterFeature(BlockBase fluid, int metadata) {
        world = fluid;
        meta = metadata;
    }

    @Override
    public boolean generate(World worldIn, Random random, int x, int y, int z) {
        // y moves down while the block's material is one of the two BlockSettings materials, and
        // it never goes below 0.
        for (BlockBase block = worldIn.getBlock(x, y, z); (block.getWorld() == BlockSettings.classMaterial || block.getWorld() == BlockSettings.defaultMaterial) && y > 0; block = worldIn.getBlock(x, y, z)) {
            --y;
        }

        for (int attempt = 0; attempt < 128; ++attempt) {
            // Two nextInt(8) draws give an x offset from -7 to 7, and the y offset below spans -3
            // to 3.
            int blockX = x + random.nextInt(8) - random.nextInt(8);
            int blockY = y + random.nextInt(4) - random.nextInt(4);
            int blockZ = z + random.nextInt(8) - random.nextInt(8);
            // Only air that the block accepts is filled, so existing blocks are left alone.
            if (worldIn.isAir(blockX, blockY, blockZ) && world.canBeReplaced(worldIn, blockX, blockY, blockZ)) {
                worldIn.setBlock(blockX, blockY, blockZ, world, meta, 2);
            }
        }

        return true;
    }
}
