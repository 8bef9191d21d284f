/*
 * Builds a grid of tile ids from the linked layer, copying each cell but turning it into
 * MUSHROOM_ISLAND when it and its four corner neighbours are all 0 and a 1-in-100 roll hits. Each
 * roll is reseeded from the cell's world position, so the same area always gives the same result.
 */
package unnamed;

final public class SmoothLayer extends ChainedRandom {
    
    @Override
    public int[] expand(int px, int pz, int x, int z) {
        // Asks for a one-cell border on every side, so the input rows are x+2 wide and the corners
        // of output cell (j,i) sit at input offsets 0 and 2.
        int x0 = px - 1;
        int z0 = pz - 1;
        int x1 = x + 2;
        int z1 = z + 2;
        int[] input = linked.expand(x0, z0, x1, z1);

        int[] output = IntArrayPool.acquire(x * z);

        int index = 0;
        for (int i = 0; i < z; ++i) {
            for (int j = 0; j < x; ++j) {
                int n = input[j + 0 + (i + 0) * x1];
                int e = input[j + 2 + (i + 0) * x1];
                int s = input[j + 0 + (i + 2) * x1];
                int w = input[j + 2 + (i + 2) * x1];
                int tile = input[j + 1 + (i + 1) * x1];

                // Reseeding happens for every cell, but nextInt is reached only when all five
                // values are 0, because the condition short-circuits.
                reseed(px + j, pz + i);
                
                int tile1 = tile != 0
                        || n != 0 || e != 0 || s != 0 || w != 0
                        || nextInt(100) != 0
                        ? tile
                        : Tile.MUSHROOM_ISLAND.id;
                
                output[index++] = tile1;
            }
        }
        return output;
    }

    public SmoothLayer(long seed, ChainedRandom linked) {
        super(seed);
        this.linked = linked;
    }
}
