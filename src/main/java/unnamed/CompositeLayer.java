/*
 * Merges two layers cell by cell over the same pWidth by pHeight area. Ocean and deep-ocean cells
 * always keep the first layer's value. Any other cell becomes a river cell when the second layer
 * holds the river id; otherwise it keeps the first layer's value. Reseeding passes the same seed
 * down to both inputs.
 */
package unnamed;

public final class CompositeLayer extends ChainedRandom
{
    private static final String EMPTY = "";
    private ChainedRandom first;
    private ChainedRandom second;

    @Override
    public int[] expand(int pX, int pY, int pWidth, int pHeight)
    {
        int[] aint = this.first.expand(pX, pY, pWidth, pHeight);
        int[] aint1 = this.second.expand(pX, pY, pWidth, pHeight);
        // The output comes from IntArrayPool rather than a new array, and the loop writes every
        // one of its pWidth * pHeight cells.
        int[] aint2 = IntArrayPool.acquire(pWidth * pHeight);

        for (int i = 0; i < pWidth * pHeight; ++i)
        {
            // Cells marked in the second layer override the first, unless the first keeps its own value
            if (aint[i] != Tile.OCEAN.id && aint[i] != Tile.DEEP_OCEAN.id)
            {
                if (aint1[i] == Tile.RIVER.id)
                {
                    // River over ice plains becomes frozen river. River over either mushroom tile
                    // becomes mushroom shore. Any other land takes the river value.
                    if (aint[i] == Tile.ICE_PLAINS.id)
                    {
                        aint2[i] = Tile.FROZEN_RIVER.id;
                    }
                    else if (aint[i] == Tile.MUSHROOM_ISLAND.id || aint[i] == Tile.MUSHROOM_SHORE.id)
                    {
                        aint2[i] = Tile.MUSHROOM_SHORE.id;
                    }
                    else
                    {
                        // Only the low 8 bits of the second layer's value are kept.
                        aint2[i] = aint1[i] & 255;
                    }
                }
                else
                {
                    aint2[i] = aint[i];
                }
            }
            else
            {
                aint2[i] = aint[i];
            }
        }

        return aint2;
    }

    @Override
    public void reseedChain(long pSeed)
    {
        // Both inputs get the same seed before this layer's own seed is set.
        this.first.reseedChain(pSeed);
        this.second.reseedChain(pSeed);
        super.reseedChain(pSeed);
    }

    public CompositeLayer(long pSeed, ChainedRandom pBiome, ChainedRandom pOceans)
    {
        super(pSeed);
        this.first = pBiome;
        this.second = pOceans;
    }
}
