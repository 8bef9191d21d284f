package unnamed;

public final class FenceBlock4 extends BlockBase {
    private static final String EMPTY_STRING = "";

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public void onBlockClicked(World world, int x, int y, int z, PlayerEntity3 player) {
    }

    @Override
    public void setBlockBoundsBasedOnState(ChunkGenerator4 world, int x, int y, int z) {
        setBoundsForMeta(world.getBlockMetadata(x, y, z));
    }

    @Override
    public void onNeighborChange(World world, int x, int y, int z, BlockBase neighbor) {
        if (!world.isRemote) {
            final int meta = world.getBlockMetadata(x, y, z);
            int offsetX = x;
            int offsetZ = z;

            if ((meta & 3) == 0) {
                offsetZ = z + 1;
            }
            if ((meta & 3) == 1) {
                offsetZ = z - 1;
            }
            if ((meta & 3) == 2) {
                offsetX = x + 1;
            }
            if ((meta & 3) == 3) {
                offsetX = x - 1;
            }

            if (!isConnectable(world.getTerrainAt(offsetX, y, offsetZ))) {
                world.removeBlock(x, y, z);
                dropBlockAsItem(world, x, y, z, meta, 0);
            }
            boolean powered = world.isPowered(x, y, z);
            if (powered || neighbor.isAir()) {
                setConnectedState(world, x, y, z, powered);
            }
        }
    }

    // Metadata: low two bits give the facing, bit 4 the toggled state, bit 8 the upper half
    public void setBoundsForMeta(int meta) {
        final float thickness = 0.1875F;

        if ((meta & 8) != 0) {
            setBlockBounds(0.0F, 1.0F - thickness, 0.0F, 1.0F, 1.0F, 1.0F);
        } else {
            setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, thickness, 1.0F);
        }

        if (hasConnectionBit(meta)) {
            if ((meta & 3) == 0) {
                setBlockBounds(0.0F, 0.0F, 1.0F - thickness, 1.0F, 1.0F, 1.0F);
            }
            if ((meta & 3) == 1) {
                setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, thickness);
            }
            if ((meta & 3) == 2) {
                setBlockBounds(1.0F - thickness, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
            }
            if ((meta & 3) == 3) {
                setBlockBounds(0.0F, 0.0F, 0.0F, thickness, 1.0F, 1.0F);
            }
        }
    }

    @Override
    public RenderSettings collisionRayTrace(World world, int x, int y, int z, Vec3 start, Vec3 end) {
        setBlockBoundsBasedOnState(world, x, y, z);
        return super.collisionRayTrace(world, x, y, z, start, end);
    }

    @Override
    public boolean isFullCube() {
        return false;
    }

    public static boolean hasConnectionBit(int metadata) {
        if ((metadata & 4) != 0) {
            return true;
        }
        return false;
    }

    @Override
    public int getRenderType() {
        return 0;
    }

    @Override
    public void setBlockBoundsForItemRender() {
        final float thickness = 0.1875F;
        setBlockBounds(0.0F, 0.5F - thickness / 2.0F, 0.0F, 1.0F, 0.5F + thickness / 2.0F, 1.0F);
    }

    @Override
    public BoundingBox getCollisionBox(World world, int x, int y, int z) {
        setBlockBoundsBasedOnState(world, x, y, z);
        return super.getCollisionBox(world, x, y, z);
    }

    public void setConnectedState(World world, int x, int y, int z, boolean connected) {
        int metadata = 0;
        if (!(((metadata = world.getBlockMetadata(x, y, z)) & 4)> 0 != connected)) {
            return;
        }
        world.setMetadata(x, y, z, metadata ^ 4, 2);
        world.playEvent(null, 1003, x, y, z, 0);
    }

    public FenceBlock4(BlockSettings material) {
        super(material);
        final float radius = 0.5F;
        setBlockBounds(0.5F - radius, 0.0F, 0.5F - radius, 0.5F + radius, 1.0F, 0.5F + radius);
        setCreativeTab(KeywordToken.DECORATIONS);
    }

    @Override
    public boolean canPlaceAt(World world, int x, int y, int z, int side) {
        if (side == 0) {
            return false;
        }
        if (side == 1) {
            return false;
        }

        int offsetX = x;
        int offsetZ = z;

        if (side == 2) {
            offsetZ = z + 1;
        }
        if (side == 3) {
            offsetZ = z - 1;
        }
        if (side == 4) {
            offsetX = x + 1;
        }
        if (side == 5) {
            offsetX = x - 1;
        }

        return isConnectable(world.getTerrainAt(offsetX, y, offsetZ));
    }

    @Override
    public int adjustMetadata(World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int metadata) {
        int orientation = 0;
        if (side == 2) {
            orientation = 0;
        }
        if (side == 3) {
            orientation = 1;
        }
        if (side == 4) {
            orientation = 2;
        }
        if (side == 5) {
            orientation = 3;
        }
        if (side != 1 && side != 0 && hitY > 0.5F) {
            orientation |= 8;
        }
        return orientation;
    }

    private static boolean isConnectable(BlockBase block) {
        if ((block.owner.isHarvestable() && block.isOpaqueCube()) || block == BlockIds.supportBlock || block instanceof Marker2 || block instanceof PowerWireBlock) {
            return true;
        }
        return false;
    }

    public boolean canBeReplaced(ChunkGenerator4 world, int x, int y, int z) {
        if (hasConnectionBit(world.getBlockMetadata(x, y, z))) {
            return false;
        }
        return true;
    }

    @Override
    public BoundingBox getBoundingBox(World world, int x, int y, int z) {
        setBlockBoundsBasedOnState(world, x, y, z);
        return super.getBoundingBox(world, x, y, z);
    }

    @Override
    public boolean canConnect(World world, int x, int y, int z, PlayerEntity3 player, int side, float hitX, float hitY, float hitZ) {
        if (owner == Blocks.lockedMaterial) {
            return true;
        } else {
            world.setMetadata(x, y, z, world.getBlockMetadata(x, y, z) ^ 4, 2);
            world.playEvent(player, 1003, x, y, z, 0);
            return true;
        }
    }

    @Override
    public boolean isPassable(World world, int x, int y, int z) {
        return this.canBeReplaced((ChunkGenerator4) world, x, y, z);
    }
}
