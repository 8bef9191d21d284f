package unnamed;

import java.util.Random;

/**
 * World-generation feature that makes 64 attempts to place a block near the
 * given position, each on an air spot above the matching ground block.
 */
public final class PatchFeature extends Feature
{
    @Override
    public boolean generate(World world, Random random, int x, int y, int z)
    {
        for (int i1 = 0; i1 < 64; ++i1)
        {
            int j1 = x + random.nextInt(8) - random.nextInt(8);
            int k1 = y + random.nextInt(4) - random.nextInt(4);
            int l1 = z + random.nextInt(8) - random.nextInt(8);

            if (world.isAir(j1, k1, l1) && world.getBlock(j1, k1 - 1, l1) == KeywordTokens.newKeyword && KeywordTokens.tokLd.canPlaceAt(world, j1, k1, l1))
            {
                world.setBlock(j1, k1, l1, KeywordTokens.tokLd, random.nextInt(4), 2);
            }
        }

        return true;
    }
}
