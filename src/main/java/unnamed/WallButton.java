/*
 * A thin block hung on a wall, whose metadata 2..5 names the solid neighbour it rests on: 2 at
 * z+1, 3 at z-1, 4 at x+1 and 5 at x-1. Placement picks that metadata, and bounds and boxes are
 * rebuilt from it on each query. A neighbour change removes the block once its support is no
 * longer a normal cube.
 */
package unnamed;

import java.util.Random;

public final class WallButton extends BlockBase
{
	@Override
    public int adjustMetadata(World world, int x, int y, int z, int side, float subX, float subY, float subZ, int meta)
    {
        // The checks run in order 2, 3, 4, 5, and a later match overwrites an earlier one. For
        // example, with meta 0, side 3, and normal cubes at both z+1 and z-1, the result is first
        // 2 and then 3. If nothing matches, the incoming meta is returned.
        int placedMeta = meta;

        if ((meta == 0 || side == 2) && world.getBlock(x, y, z + 1).isNormalCube())
        {
            placedMeta = 2;
        }

        if ((placedMeta == 0 || side == 3) && world.getBlock(x, y, z - 1).isNormalCube())
        {
            placedMeta = 3;
        }

        if ((placedMeta == 0 || side == 4) && world.getBlock(x + 1, y, z).isNormalCube())
        {
            placedMeta = 4;
        }

        if ((placedMeta == 0 || side == 5) && world.getBlock(x - 1, y, z).isNormalCube())
        {
            placedMeta = 5;
        }

        return placedMeta;
    }

	@Override
    public int getDropCount(Random rand)
    {
        return 1;
    }

    /**
     * Sets the bounds to a thin slab against the given side.
     */
    public void setBoundsForSide(int side)
    {
        // 0.125 is 1/8 of a block, placed against the supporting neighbour. Other metadata values
        // leave the shared bounds as the last call set them.
        float thickness = 0.125F;

        if (side == 2)
        {
            this.setBlockBounds(0.0F, 0.0F, 1.0F - thickness, 1.0F, 1.0F, 1.0F);
        }

        if (side == 3)
        {
            this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, thickness);
        }

        if (side == 4)
        {
            this.setBlockBounds(1.0F - thickness, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
        }

        if (side == 5)
        {
            this.setBlockBounds(0.0F, 0.0F, 0.0F, thickness, 1.0F, 1.0F);
        }
    }

	@Override
    public int getRenderType()
    {
        return 8;
    }

	@Override
    public boolean isOpaqueCube()
    {
        return false;
    }

	@Override
    public BoundingBox getBoundingBox(World world, int x, int y, int z)
    {
        // The shared bounds must be refreshed from metadata before the base class builds the box.
        this.setBlockBoundsBasedOnState(world, x, y, z);
        return super.getBoundingBox(world, x, y, z);
    }

	@Override
    public boolean renderAsNormalBlock()
    {
        return false;
    }

	@Override
    public void onNeighborBlockChange(World world, int x, int y, int z, BlockBase block)
    {
        int meta = world.getBlockMetadata(x, y, z);
        boolean supported = false;

        if (meta == 2 && world.getBlock(x, y, z + 1).isNormalCube())
        {
            supported = true;
        }

        if (meta == 3 && world.getBlock(x, y, z - 1).isNormalCube())
        {
            supported = true;
        }

        if (meta == 4 && world.getBlock(x + 1, y, z).isNormalCube())
        {
            supported = true;
        }

        if (meta == 5 && world.getBlock(x - 1, y, z).isNormalCube())
        {
            supported = true;
        }

        // Metadata outside 2..5 is never supported, so such a block is always removed here.
        if (!supported)
        {
            this.notifyNeighbors(world, x, y, z, meta, 0);
            world.removeBlock(x, y, z);
        }

        super.onNeighborBlockChange(world, x, y, z, block);
    }

    public WallButton()
    {
        super(BlockSettings.wallMaterial);
        this.setStepSound(KeywordToken.DO_KEYWORD);
    }

	@Override
    public void setBlockBoundsBasedOnState(ChunkGenerator4 world, int x, int y, int z)
    {
        this.setBoundsForSide(world.getBlockMetadata(x, y, z));
    }

	@Override
    public boolean canPlaceBlockAt(World world, int x, int y, int z)
    {
        // Placement needs at least one of the four horizontal neighbours to be a normal cube.
        return world.getBlock(x - 1, y, z).isNormalCube() ? true : (world.getBlock(x + 1, y, z).isNormalCube() ? true : (world.getBlock(x, y, z - 1).isNormalCube() ? true : world.getBlock(x, y, z + 1).isNormalCube()));
    }

	@Override
    public BoundingBox getCollisionBox(World world, int x, int y, int z)
    {
        this.setBlockBoundsBasedOnState(world, x, y, z);
        return super.getCollisionBox(world, x, y, z);
    }
}
