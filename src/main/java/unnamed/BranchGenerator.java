/*
 * Places a small stepped mound of blocks on suitable ground. From the given point it walks down
 * past blocks of either of two BlockSettings materials, and only if the block it reaches is tokX
 * or newKeyword does it set tokVLower one block above and wrap three shrinking square layers of
 * tokCLower around that point. It returns true whether or not anything was placed.
 */
package unnamed;

import java.util.Random;

public final class BranchGenerator extends Feature
{
    private int innerType;
    private int outerType;
    private static final String classId = "CL_00000411";

    public BranchGenerator(int innerType, int outerType)
    {
        super(false);
        this.innerType = innerType;
        this.outerType = outerType;
    }

    @Override
    public boolean generate(World world, Random random, int x, int y, int z)
    {
        BlockBase block;

        // The y > 0 test stops the descent at y = 0 even when that block still matches, so y never
        // goes negative.
        while (((block = world.getBlock(x, y, z)).getWorld() == BlockSettings.classMaterial || block.getWorld() == BlockSettings.defaultMaterial) && y > 0)
        {
            --y;
        }

        BlockBase ground = world.getBlock(x, y, z);

        // Any other ground block leaves the world untouched.
        if (ground == KeywordTokens.tokX || ground == KeywordTokens.newKeyword)
        {
            ++y;
            placeWithFlags(world, x, y, z, KeywordTokens.tokVLower, innerType);

            // layers shrink by one block per step upwards
            for (int layerY = y; layerY <= y + 2; ++layerY)
            {
                // The radius goes 2, 1, 0 from the bottom layer up, giving layers of 5x5, 3x3 and
                // a single block.
                int layerRadius = 2 - (layerY - y);

                for (int blockX = x - layerRadius; blockX <= x + layerRadius; ++blockX)
                {
                    int relativeX = blockX - x;

                    for (int blockZ = z - layerRadius; blockZ <= z + layerRadius; ++blockZ)
                    {
                        // A corner cell, where both offsets equal the radius, is placed only on a
                        // 1-in-2 roll; on the top layer the radius is 0, so even its single block
                        // is a corner and appears half the time. Blocks whose isFinal() is true
                        // are never overwritten.
                        if ((Math.abs(relativeX) != layerRadius || Math.abs(blockZ - z) != layerRadius || random.nextInt(2) != 0) && !world.getBlock(blockX, layerY, blockZ).isFinal())
                        {
                            placeWithFlags(world, blockX, layerY, blockZ, KeywordTokens.tokCLower, outerType);
                        }
                    }
                }
            }

            return true;
        }
        else
        {
            return true;
        }
    }
}
