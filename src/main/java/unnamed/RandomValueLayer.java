/*
 * Derives each cell from the parent layer's value at the same position: zero cells stay zero, and
 * nonzero cells become 4, 3 or 1 at random. The parent is asked for a region one cell wider on
 * every side, though only the centre cells are read. Each cell's roll is reseeded from its own
 * coordinates, so the same seed gives the same output.
 */
package unnamed;

public final class RandomValueLayer extends ChainedRandom
{
    @Override
    public int[] expand(int x, int z, int width, int depth)
    {
        int parentX = x - 1;
        int parentZ = z - 1;
        int parentWidth = width + 2;
        int[] parentValues = linked.expand(parentX, parentZ, parentWidth, depth + 2);
        int[] values = IntArrayPool.acquire(width * depth);
        for (int dz = 0; dz < depth; dz++)
        {
            for (int dx = 0; dx < width; dx++)
            {
                // The offsets of one skip the padding. With width 4, parentWidth is 6 and cell (0,
                // 0) reads index 7.
                int parentValue = parentValues[dx + 1 + (dz + 1) * parentWidth];
                reseed(dx + x, dz + z);
                if (parentValue == 0)
                {
                    values[dx + dz * width] = 0;
                }
                else
                {
                    // Of six rolls, 0 gives 4, 1 gives 3 and 2 to 5 give 1, so nonzero cells
                    // become 1 two thirds of the time.
                    int roll = nextInt(6);
                    if (roll == 0)
                    {
                        values[dx + dz * width] = 4;
                    }
                    else if (roll <= 1)
                    {
                        values[dx + dz * width] = 3;
                    }
                    else
                    {
                        values[dx + dz * width] = 1;
                    }
                }
            }
        }
        return values;
    }

    public RandomValueLayer(long seed, ChainedRandom parent)
    {
        super(seed);
        this.linked = parent;
    }
}
