/*
 * Places plants of the kind chosen by setType around a centre point and reports whether any of
 * them landed.
 */
package unnamed;

import java.util.Random;

// Scatters two-block-tall plants of one kind (the double plant's lower metadata) around the position:
// 64 tries on free places, two blocks high, where the plant can stand
public final class DoublePlantFeature extends Feature {
    private int kind;

    public void setType(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean generate(World world, Random random, int x, int y, int z) {
        // Id 175 must resolve to a FenceBlock3; any other block there means nothing is placed.
        BlockBase block = BlockBase.fromId(175);
        if (!(block instanceof FenceBlock3)) {
            return false;
        }
        FenceBlock3 plant = (FenceBlock3) block;
        boolean placed = false;
        for (int attempt = 0; attempt < 64; ++attempt) {
            // Each offset is the difference of two draws, so x and z spread over -7..7 and y over
            // -3..3, clustering near the centre.
            int px = x + random.nextInt(8) - random.nextInt(8);
            int py = y + random.nextInt(4) - random.nextInt(4);
            int pz = z + random.nextInt(8) - random.nextInt(8);
            // Keeping py within 1..253 puts the upper half at py + 1 below 255, and both cells
            // must be air.
            if (py >= 1 && py < 254 && world.isAirBlock(px, py, pz) && world.isAirBlock(px, py + 1, pz)
                    && plant.canPlaceBlockAt(world, px, py, pz)) {
                plant.linkNeighbors(world, px, py, pz, this.kind, 2);
                placed = true;
            }
        }
        // True when at least one of the 64 tries placed a plant. A try landing on an already
        // filled spot fails the air test.
        return placed;
    }
}
