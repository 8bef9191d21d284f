/*
 * A Tile whose createState always returns RandomTileState.DEFAULT and which spawns no creatures,
 * because its constructor empties the inherited spawn list; generation is passed straight to Tile.
 */
package unnamed;

import java.util.Random;

public final class RandomTile extends Tile
{
    @Override
    public RandomTileState createState()
    {
        return RandomTileState.DEFAULT;
    }

    public RandomTile(int index)
    {
        super(index);

        creatureSpawns.clear();
    }

    @Override
    public void generate(World world, Random random, BlockBase[] chunk, byte[] metadata, int x, int z, double terrainDepth)
    {
        super.generate(world, random, chunk, metadata, x, z, terrainDepth);
    }

    private static final String EMPTY_STRING = "";
}
