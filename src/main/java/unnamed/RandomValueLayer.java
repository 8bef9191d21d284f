package unnamed;

public final class RandomValueLayer extends MapLayer
{
    @Override
    public int[] getValues(int x, int z, int width, int depth)
    {
        int parentX = x - 1;
        int parentZ = z - 1;
        int parentWidth = width + 2;
        int[] parentValues = parent.getValues(parentX, parentZ, parentWidth, depth + 2);
        int[] values = IntArrayCache.getArray(width * depth);
        for (int dz = 0; dz < depth; dz++)
        {
            for (int dx = 0; dx < width; dx++)
            {
                int parentValue = parentValues[dx + 1 + (dz + 1) * parentWidth];
                initCellSeed(dx + x, dz + z);
                if (parentValue == 0)
                {
                    values[dx + dz * width] = 0;
                }
                else
                {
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

    public RandomValueLayer(long seed, MapLayer parent)
    {
        super(seed);
        this.parent = parent;
    }
}
