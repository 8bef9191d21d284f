package unnamed;

import java.util.Random;

public final class SugarCaneBlock extends BlockBase {
    private static final String EMPTY_STRING = "";

    public SugarCaneBlock() {
        super(Blocks.caneMaterial);
        float spaceFromEdges = 0.375F;
        setBlockBounds(0.5F - spaceFromEdges, 0.0F, 0.5F - spaceFromEdges, 0.5F + spaceFromEdges, 1.0F, 0.5F + spaceFromEdges);
        setTickRandomly(true);
    }

    @Override
    public int getBlockColor(ChunkGenerator4 world, int x, int y, int z) {
        return world.getBiome(x, z).getGrassColor(x, y, z);
    }

    @Override
    public BoundingBox getBoundingBox(World world, int x, int y, int z) {
        return null;
    }

    @Override
    public boolean isFullCube() {
        return false;
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public int getRenderType() {
        return 1;
    }

    @Override
    public boolean canPlaceBlockAt(World world, int x, int y, int z) {
        BlockBase block = world.getTerrainAt(x, y - 1, z);
        if (block == this) {
            return true;
        }
        if (block != BlockIds.primarySoil && block != BlockIds.secondarySoil && block != BlockIds.tertiarySoil) {
            return false;
        } else if (world.getTerrainAt(x - 1, y - 1, z).getWorld() == Blocks.irrigationMaterial) {
            return true;
        } else if (world.getTerrainAt(x + 1, y - 1, z).getWorld() == Blocks.irrigationMaterial) {
            return true;
        } else if (world.getTerrainAt(x, y - 1, z - 1).getWorld() == Blocks.irrigationMaterial) {
            return true;
        } else {
            return world.getTerrainAt(x, y - 1, z + 1).getWorld() == Blocks.irrigationMaterial;
        }
    }

    public final boolean breakIfCannotStay(World world, int x, int y, int z) {
        if (!canBlockStay(world, x, y, z)) {
            dropBlockAsItem(world, x, y, z, world.getBlockMetadata(x, y, z), 0);
            world.removeBlock(x, y, z);
            return false;
        }
        return true;
    }

    @Override
    public boolean canSurviveAt(World world, int x, int y, int z) {
        return canPlaceBlockAt(world, x, y, z);
    }

    @Override
    public Item getItemDropped(int metadata, Random random, int fortune) {
        return Items.id;
    }

    @Override
    public Item getDropItem(World world, int x, int y, int z) {
        return Items.id;
    }

    @Override
    public void updateTick(World world, int x, int y, int z, Random random) {
        if ((world.getTerrainAt(x, y - 1, z) == BlockIds.growthBaseBlock || breakIfCannotStay(world, x, y, z)) && world.isAirBlock(x, y + 1, z)) {
            int height = 1;

            for (World current = world; current.getTerrainAt(x, y - height, z) == this; current = world) {
                ++height;
            }

            if (height < 3) {
                int metadata = world.getBlockMetadata(x, y, z);
                if (metadata == 15) {
                    world.setBlock(x, y + 1, z, this);
                    world.setMetadata(x, y, z, 0, 4);
                } else {
                    world.setMetadata(x, y, z, metadata + 1, 4);
                }
            }
        }
    }

    @Override
    public void onNeighborChange(World world, int x, int y, int z, BlockBase neighbor) {
        breakIfCannotStay(world, x, y, z);
    }
}
