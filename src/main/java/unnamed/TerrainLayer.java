/*
 * A ChainedRandom layer that turns the climate categories of its linked layer into concrete tile
 * ids. For each cell it reads the linked value and splits off a 4-bit climate flag from bits 8 to
 * 11. Land and mushroom-island ids pass through unchanged, while categories 1 to 4 become a random
 * pick from a fixed table or, with the flag set, a special tile. setCell gets each cell's world
 * coordinates before any draw for that cell, and state STATE_8 swaps the category-1 table.
 */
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

        // Repeated entries weight the pick: DESERT fills three of the six slots, so three of the
        // six nextInt results choose it.
        defaultSlots = new Tile[] { Tile.DESERT, Tile.DESERT, Tile.DESERT, Tile.SAVANNA, Tile.SAVANNA, Tile.PLAINS };
        leftSlots = new Tile[] { Tile.FOREST, Tile.ROOFED_FOREST, Tile.EXTREME_HILLS, Tile.PLAINS, Tile.BIRCH_FOREST, Tile.SWAMP };
        middleSlots = new Tile[] { Tile.FOREST, Tile.EXTREME_HILLS, Tile.TAIGA, Tile.PLAINS };
        rightSlots = new Tile[] { Tile.ICE_PLAINS, Tile.ICE_PLAINS, Tile.ICE_PLAINS, Tile.COLD_TAIGA };

        this.linked = linked;

        if(state == PlayerState.STATE_8)
        {
            defaultSlots = new Tile[] { Tile.DESERT, Tile.FOREST, Tile.EXTREME_HILLS, Tile.SWAMP, Tile.PLAINS, Tile.TAIGA };
        }
    }

    @Override
    public int[] expand(int x, int z, int width, int width2)
    {
        int[] distortedTypes = linked.expand(x, z, width, width2);
        // The result comes from IntArrayPool, sized width*width2 and indexed row by row as j +
        // i*width.
        int[] types = IntArrayPool.acquire(width * width2);

        for(int i = 0; i < width2; i++)
        {
            for(int j = 0; j < width; j++)
            {
                setCell(j + x, i + z);

                // Example: a linked value of 0x102 gives climate 1 and type 2, so the cell becomes
                // JUNGLE, while 0x002 picks from leftSlots.
                int distType = distortedTypes[j + i * width];
                int climate = distType >> 8 & 0xF;
                // Only bits 8 to 11 are cleared; other bits stay in the type.
                distType &= ~0xF00;

                if(isLand(distType))
                {
                    types[j + i * width] = distType;
                } else if(distType == Tile.MUSHROOM_ISLAND.id)
                {
                    types[j + i * width] = distType;
                } else if(distType == 1)
                {
                    if(climate > 0)
                    {
                        // With the flag set, only a nextInt(3) result of 0, one of its three
                        // results, gives MESA_PLATEAU_F; otherwise the cell becomes MESA_PLATEAU.
                        if(nextInt(3) == 0)
                        {
                            types[j + i * width] = Tile.MESA_PLATEAU_F.id;
                        } else
                        {
                            types[j + i * width] = Tile.MESA_PLATEAU.id;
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
                        types[j + i * width] = Tile.MEGA_TAIGA.id;
                    } else
                    {
                        types[j + i * width] = middleSlots[nextInt(middleSlots.length)].id;
                    }
                } else if(distType == 4)
                {
                    // Category 4 ignores the climate flag.
                    types[j + i * width] = rightSlots[nextInt(rightSlots.length)].id;
                } else
                {
                    // Any value that is not land, not mushroom island and not category 1 to 4
                    // becomes MUSHROOM_ISLAND.
                    types[j + i * width] = Tile.MUSHROOM_ISLAND.id;
                }
            }
        }
        return types;
    }

    private static final String emptyText = "";
}
