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
        int[] aint2 = IntArrayPool.acquire(pWidth * pHeight);

        for (int i = 0; i < pWidth * pHeight; ++i)
        {
            // Cells marked in the second layer override the first, unless the first keeps its own value
            if (aint[i] != Biomes.unmixedFirst.id && aint[i] != Biomes.unmixedSecond.id)
            {
                if (aint1[i] == Biomes.mixMarker.id)
                {
                    if (aint[i] == Biomes.convertSource.id)
                    {
                        aint2[i] = Biomes.convertTarget.id;
                    }
                    else if (aint[i] == Biomes.keepSource.id || aint[i] == Biomes.keepTarget.id)
                    {
                        aint2[i] = Biomes.keepTarget.id;
                    }
                    else
                    {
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
