package unnamed;

public final class TerrainLayer extends ChainedRandom
{
    private Tile[] leftSlots;
    private Tile[] rightSlots;
    private Tile[] middleSlots;
    private Tile[] defaultSlots;

    public TerrainLayer(long seed, ChainedRandom linked, PlayerState state)
    {
        super(seed);

        defaultSlots = new Tile[] { Tile.WATER, Tile.WATER, Tile.WATER, Tile.FOREST, Tile.FOREST, Tile.SAND };
        leftSlots = new Tile[] { Tile.GRASS, Tile.MOUNTAIN, Tile.HILL, Tile.SAND, Tile.SWAMP, Tile.DESERT };
        middleSlots = new Tile[] { Tile.GRASS, Tile.HILL, Tile.TUNDRA, Tile.SAND };
        rightSlots = new Tile[] { Tile.ROCK, Tile.ROCK, Tile.ROCK, Tile.SNOW };

        this.linked = linked;

        if(state == PlayerState.ALTERNATE)
        {
            defaultSlots = new Tile[] { Tile.WATER, Tile.GRASS, Tile.HILL, Tile.DESERT, Tile.SAND, Tile.TUNDRA };
        }
    }

    @Override
    public int[] expand(int x, int z, int width, int width2)
    {
        int[] distortedTypes = linked.expand(x, z, width, width2);
        int[] types = IntArrayPool.acquire(width * width2);

        for(int i = 0; i < width2; i++)
        {
            for(int j = 0; j < width; j++)
            {
                setCell(j + x, i + z);

                int distType = distortedTypes[j + i * width];
                int climate = distType >> 8 & 0xF;
                distType &= ~0xF00;

                if(isLand(distType))
                {
                    types[j + i * width] = distType;
                } else if(distType == Tile.PLAINS.id)
                {
                    types[j + i * width] = distType;
                } else if(distType == 1)
                {
                    if(climate > 0)
                    {
                        if(nextInt(3) == 0)
                        {
                            types[j + i * width] = Tile.DENSE_FOREST.id;
                        } else
                        {
                            types[j + i * width] = Tile.TREES.id;
                        }
                    } else
                    {
                        types[j + i * width] = defaultSlots[nextInt(defaultSlots.length)].id;
                    }
                } else if(distType == 2)
                {
                    if(climate > 0)
                    {
                        types[j + i * width] = Tile.JUNGLE.id;
                    } else
                    {
                        types[j + i * width] = leftSlots[nextInt(leftSlots.length)].id;
                    }
                } else if(distType == 3)
                {
                    if(climate > 0)
                    {
                        types[j + i * width] = Tile.FIELDS.id;
                    } else
                    {
                        types[j + i * width] = middleSlots[nextInt(middleSlots.length)].id;
                    }
                } else if(distType == 4)
                {
                    types[j + i * width] = rightSlots[nextInt(rightSlots.length)].id;
                } else
                {
                    types[j + i * width] = Tile.PLAINS.id;
                }
            }
        }
        return types;
    }

    private static final String emptyText = "";
}
