/*
 * Scatters a small patch of one block type around a centre point by trying ten random positions
 * and placing the block at each that is air and accepts it.
 */
package unnamed;

import java.util.Random;

public final class BlockPatchGenerator extends Feature {
    private static final String EMPTY = "";

    @Override
    public boolean generate(World world, Random random, int x, int y, int z) {
        int attempt = 0;

        while (attempt < 10) {
            // Each offset is the difference of two draws from 0..7, so it lies in -7..7 and
            // clusters near zero; the height offset uses 0..3 and lies in -3..3.
            int px = x + random.nextInt(8) - random.nextInt(8);
            int py = y + random.nextInt(4) - random.nextInt(4);
            int pz = z + random.nextInt(8) - random.nextInt(8);

            if (world.isAirBlock(px, py, pz) && BlockIds.ore.canPlaceAt(world, px, py, pz)) {
                world.setBlock(px, py, pz, BlockIds.ore, 0, 2);
            }

            ++attempt;
        }

        return true;
    }
}
