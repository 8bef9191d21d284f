/*
 * Grows a vertical cylinder of pillarBlock on ground made of the block given to the constructor,
 * then tops it with an elseKeyword block and a StationaryMob. The start must be air above that
 * block, and every cell of the disc-shaped footprint must stand on it; otherwise nothing is placed
 * and generate returns false.
 */
package unnamed;

import java.util.Random;

public final class TreeGenerator extends Feature
{
    private BlockBase block;

    public TreeGenerator(BlockBase block)
    {
        this.block = block;
    }

	@Override
    public boolean generate(World world, Random rand, int x, int y, int z)
    {
        if (!world.isAirBlock(x, y, z) || world.getBlock(x, y - 1, z) != this.block)
        {
            return false;
        }
        else
        {
            // nextInt(32) yields 0..31, so the height is 6..37 blocks.
            int height = rand.nextInt(32) + 6;
            // The radius ranges from 1 to 4.
            int radius = rand.nextInt(4) + 1;

            for (int blockX = x - radius; blockX <= x + radius; ++blockX)
            {
                for (int blockZ = z - radius; blockZ <= z + radius; ++blockZ)
                {
                    int dx = blockX - x;
                    int dz = blockZ - z;

                    // The +1 widens the disc a little. With radius 2, offset (2,1) gives 5 <= 5
                    // and is included, but (2,2) gives 8 and is left out.
                    if (dx * dx + dz * dz <= radius * radius + 1 && world.getBlock(blockX, y - 1, blockZ) != this.block)
                    {
                        return false;
                    }
                }
            }

            // Layers stop below y 256 even when the full height would reach higher, so tall
            // columns near the top are cut short.
            for (int blockY = y; blockY < y + height && blockY < 256; ++blockY)
            {
                for (int blockX = x - radius; blockX <= x + radius; ++blockX)
                {
                    for (int blockZ = z - radius; blockZ <= z + radius; ++blockZ)
                    {
                        int dx = blockX - x;
                        int dz = blockZ - z;

                        if (dx * dx + dz * dz <= radius * radius + 1)
                        {
                            world.setBlock(blockX, blockY, blockZ, KeywordTokens.pillarBlock, 0, 2);
                        }
                    }
                }
            }

            StationaryMob mob = new StationaryMob(world);
            // The mob is centred on the column, one block above its last filled layer, with a
            // random yaw.
            mob.setLocationAndAngles(x + 0.5F, y + height, z + 0.5F, rand.nextFloat() * 360.0F, 0.0F);
            world.spawnEntity(mob);
            world.setBlock(x, y + height, z, KeywordTokens.elseKeyword, 0, 2);
            return true;
        }
    }
}
