/*
 * Lays a flat disc of the configured block around a center whose block has one particular
 * material, and returns false without changes for any other center. Only two specific existing
 * block kinds are replaced, in a five-layer-tall band.
 */
package unnamed;

import java.util.Random;

public final class DiskFeature extends Feature
{
    /** The block to generate */
    private BlockBase block;
    private int radius;

    public DiskFeature(BlockBase block, int radius)
    {
        this.block = block;
        this.radius = radius;
    }

    @Override
    public boolean generate(World world, Random random, int i, int j, int k)
    {
        if (world.getBlock(i, j, k).getMaterial() != BlockSettings.falseMaterial)
        {
            return false;
        }

        // The disc radius is drawn from 2 to radius - 1; for example, radius 6 gives nextInt(4) +
        // 2, so 2 to 5. The radius must be above 2, or nextInt rejects its bound.
        int l = random.nextInt(this.radius - 2) + 2;
        // Half-height of the band, so layers j - 2 through j + 2 are touched.
        int i1 = 2;

        for (int j1 = i - l; j1 <= i + l; ++j1)
        {
            for (int k1 = k - l; k1 <= k + l; ++k1)
            {
                int l1 = j1 - i;
                int i2 = k1 - k;

                // Keeps only columns within distance l of the center.
                if (l1 * l1 + i2 * i2 <= l * l)
                {
                    for (int j2 = j - i1; j2 <= j + i1; ++j2)
                    {
                        BlockBase blockbase = world.getBlock(j1, j2, k1);

                        if (blockbase == KeywordTokens.tokX || blockbase == KeywordTokens.newKeyword)
                        {
                            world.setBlock(j1, j2, k1, this.block, 0, 2);
                        }
                    }
                }
            }
        }

        return true;
    }
}
