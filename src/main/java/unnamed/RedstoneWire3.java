package unnamed;

import java.util.Random;

public abstract class RedstoneWire3 extends BlockBase {

    /**
     * Whether the block checks for entities inside its bounds when updated.
     */
    private final boolean isPowered;
    private static final String EMPTY_STRING = "";

    public RedstoneWire3(boolean powered) {
        super(BlockSettings.grassMaterial);
        setChar(true);
        setConst(KeywordToken.TRY_KEYWORD);
        isPowered = powered;
    }

    /**
     * Tests if this block is able to emit signals into the world.
     */
    @Override
    public boolean renderAsNormalBlock() {
        return false;
    }

    @Override
    public void setBlockBoundsBasedOnState(ChunkGenerator4 world, int x, int y, int z) {
        setShapeFromMeta(world.getBlockMetadata(x, y, z));
    }

    @Override
    public int getSignal(ChunkGenerator4 world, int x, int y, int z, int side) {
        if ((world.getBlockMetadata(x, y, z) & 8) > 0) return 15;
        return 0;
    }

    @Override
    public boolean isFullBlock() {
        return false;
    }

    /**
     * Tests if any horizontal neighbor is a redstone conductor.
     */
    @Override
    public boolean canPlaceBlockAt(World world, int x, int y, int z) {
        if (world.getTerrainAt(x - 1, y, z).isRedstoneConductor()) return true;
        if (world.getTerrainAt(x + 1, y, z).isRedstoneConductor()) return true;
        if (world.getTerrainAt(x, y, z - 1).isRedstoneConductor()) return true;
        if (world.getTerrainAt(x, y, z + 1).isRedstoneConductor()) return true;
        return false;
    }

    /**
     * Calculates the damage value of the specified itemstack when placed as a Block on the specified side of a block.
     */
    @Override
    public int adjustMetadata(World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int damage) {
        int powerBit = (world.getBlockMetadata(x, y, z)) & 8;
        if (side == 2 && world.getTerrainAt(x, y, z + 1).isRedstoneConductor()) return 4 + powerBit;
        if (side == 3 && world.getTerrainAt(x, y, z - 1).isRedstoneConductor()) return 3 + powerBit;
        if (side == 4 && world.getTerrainAt(x + 1, y, z).isRedstoneConductor()) return 2 + powerBit;
        if (side == 5 && world.getTerrainAt(x - 1, y, z).isRedstoneConductor()) return 1 + powerBit;
        int facing = findConnectingDirection(world, x, y, z);
        return facing + powerBit;
    }

    /**
     * Called when a block is right clicked.
     */
    @Override
    public boolean canConnect(World world, int x, int y, int z, PlayerEntity3 player, int side, float hitX, float hitY, float hitZ) {
        int oldMeta = world.getBlockMetadata(x, y, z);
        int direction = oldMeta & 7;
        int powerBit = 8 - (oldMeta & 8);

        if (powerBit == 0) {
            return true;
        } else {
            world.setBlockMetadata(x, y, z, direction + powerBit, 3);
            world.markBlockRangeForRenderUpdate(x, y, z, x, y, z);
            world.playSound((double) x + 0.5D, (double) y + 0.5D, (double) z + 0.5D, ReportWriter.decodeText(""), 0.3F, 0.6F);
            notifyNeighborsDirectional(world, x, y, z, direction);
            world.scheduleUpdate(x, y, z, this, getFireSpreadSpeed(world));
            return true;
        }
    }

    /**
     * Sets the bounding box according to the given metadata.
     */
    private void setShapeFromMeta(int meta) {
        int direction = meta & 7;
        boolean powered = (meta & 8) > 0;
        float minY = 0.375F;
        float maxY = 0.625F;
        float halfWidth = 0.1875F;
        float depth = 0.125F;

        if (powered)
            depth = 0.0625F;

        if (direction == 1) {
            setBlockBounds(0F, minY, 0.5F - halfWidth, depth, maxY, 0.5F + halfWidth);
        } else if (direction == 2) {
            setBlockBounds(1F - depth, minY, 0.5F - halfWidth, 1F, maxY, 0.5F + halfWidth);
        } else if (direction == 3) {
            setBlockBounds(0.5F - halfWidth, minY, 0F, 0.5F + halfWidth, maxY, depth);
        } else if (direction == 4) {
            setBlockBounds(0.5F - halfWidth, minY, 1F - depth, 0.5F + halfWidth, maxY, 1F);
        }
    }

    /**
     * This block has no collision box.
     */
    @Override
    public BoundingBox getBoundingBox(World world, int x, int y, int z) {
        return null;
    }

    /**
     * Checks for entities inside the block bounds and switches the powered state accordingly.
     *
     * @param world the world
     * @param x x coord
     * @param y y coord
     * @param z z coord
     */
    private void updateWireNeighbors(World world, int x, int y, int z) {
        int oldMeta = world.getBlockMetadata(x, y, z);
        int direction = oldMeta & 7;
        int oldPowerBit = (oldMeta & 8) != 0 ? 1 : 0;
        Class clazz = SeekingEntity.class;
        setShapeFromMeta(oldMeta);
        int powerBit = (world.getEntitiesOfClass(clazz, BoundingBox.create(x + minX, y + minY, z + minZ,
                x + maxX, y + maxY, z + maxZ)).isEmpty()) ? 0 : 1;

        if (powerBit != 0 && oldPowerBit == 0) {
            world.setBlockMetadata(x, y, z, direction | 8, 3);
            notifyNeighborsDirectional(world, x, y, z, direction);
            world.markBlockRangeForRenderUpdate(x, y, z, x, y, z);
            world.playSound(x + 0.5D, y + 0.5D, z + 0.5D, ChunkFileCodec.decodeString(""), 0.3F, 0.6F);
        }

        if (powerBit == 0 && oldPowerBit != 0) {
            world.setBlockMetadata(x, y, z, direction, 3);
            notifyNeighborsDirectional(world, x, y, z, direction);
            world.markBlockRangeForRenderUpdate(x, y, z, x, y, z);
            world.playSound(x + 0.5D, y + 0.5D, z + 0.5D, ReportWriter.decodeText(""), 0.3F, 0.5F);
        }

        if (powerBit != 0) {
            world.scheduleUpdate(x, y, z, this, getFireSpreadSpeed(world));
        }
    }

    @Override
    public void onEntityCollided(World world, int x, int y, int z, Entity entity) {
        if (!world.isRemote && isPowered) {
            int meta = world.getBlockMetadata(x, y, z);

            if ((meta & 8) == 0) {
                updateWireNeighbors(world, x, y, z);
            }
        }
    }

    /**
     * Returns a direct signal to the specified side.
     */
    @Override
    public int getStrongPower(ChunkGenerator4 world, int x, int y, int z, int side) {
        int meta = world.getBlockMetadata(x, y, z);
        if ((meta & 8) == 0) return 0;
        int direction = meta & 7;
        if (direction == 5 && side == 1) return 15;
        if (direction == 4 && side == 2) return 15;
        if (direction == 3 && side == 3) return 15;
        if (direction == 2 && side == 4) return 15;
        if (direction == 1 && side == 5) return 15;
        return 0;
    }

    @Override
    public void registerIcons(Resolver resolver) {
    }

    /**
     * Sets the block bounds used for item rendering.
     */
    @Override
    public void setBlockBoundsForItemRender() {
        float halfX = 0.1875F;
        float halfY = 0.125F;
        float halfZ = 0.125F;
        setBlockBounds(0.5F - halfX, 0.5F - halfY, 0.5F - halfZ, 0.5F + halfX, 0.5F + halfY, 0.5F + halfZ);
    }

    /**
     * How many world ticks before ticking.
     */
    @Override
    public int getFireSpreadSpeed(World world) {
        return isPowered ? 30 : 20;
    }

    /**
     * Can this block provide power.
     */
    @Override
    public boolean canProvidePower() {
        return true;
    }

    /**
     * Finds the first horizontal side with a redstone conductor to attach to.
     *
     * @param world the world
     * @param x x coord
     * @param y y coord
     * @param z z coord
     * @return direction
     */
    private int findConnectingDirection(World world, int x, int y, int z) {
        if (world.getTerrainAt(x - 1, y, z).isRedstoneConductor()) return 1;
        if (world.getTerrainAt(x + 1, y, z).isRedstoneConductor()) return 2;
        if (world.getTerrainAt(x, y, z - 1).isRedstoneConductor()) return 3;
        return world.getTerrainAt(x, y, z + 1).isRedstoneConductor() ? 4 : 1;
    }

    @Override
    public void onBlockClicked(World world, int x, int y, int z, PlayerEntity3 player) {
    }

    @Override
    public void onNeighborChange(World world, int x, int y, int z, BlockBase neighbor, int meta) {
        if ((meta & 8) > 0) {
            notifyNeighborsDirectional(world, x, y, z, meta & 7);
        }

        super.onNeighborChange(world, x, y, z, neighbor, meta);
    }

    /**
     * Checks if this block requires support and removes it if the support has been broken.
     */
    @Override
    public void onNeighborBlockChange(World world, int x, int y, int z, BlockBase neighbor) {
        if (removeIfUnsupported(world, x, y, z)) {
            int direction = world.getBlockMetadata(x, y, z) & 7;
            boolean needsDrop = false;
            if (!world.getTerrainAt(x - 1, y, z).isRedstoneConductor() && direction == 1) needsDrop = true;
            if (!world.getTerrainAt(x + 1, y, z).isRedstoneConductor() && direction == 2) needsDrop = true;
            if (!world.getTerrainAt(x, y, z - 1).isRedstoneConductor() && direction == 3) needsDrop = true;
            if (!world.getTerrainAt(x, y, z + 1).isRedstoneConductor() && direction == 4) needsDrop = true;
            if (needsDrop) {
                dropBlockAsItem(world, x, y, z, world.getBlockMetadata(x, y, z), 0);
                world.setBlockToAir(x, y, z);
            }
        }
    }

    /**
     * Called when the block receives a tick.
     */
    @Override
    public void randomTick(World world, int x, int y, int z, Random random) {
        if (!world.isRemote) {
            int meta = world.getBlockMetadata(x, y, z);

            if ((meta & 8) != 0) {
                if (isPowered) {
                    updateWireNeighbors(world, x, y, z);
                } else {
                    world.setBlockMetadata(x, y, z, meta & 7, 3);
                    notifyNeighborsDirectional(world, x, y, z, meta & 7);
                    world.playSound((double) x + 0.5D, (double) y + 0.5D, (double) z + 0.5D, ChunkFileCodec.decodeString(""), 0.3F, 0.5F);
                    world.markBlockRangeForRenderUpdate(x, y, z, x, y, z);
                }
            }
        }
    }

    /**
     * Tests whether the block can attach on the specified side.
     */
    @Override
    public boolean canPlaceAt(World world, int x, int y, int z, int side) {
        if (side == 2 && world.getTerrainAt(x, y, z + 1).isRedstoneConductor()) return true;
        if (side == 3 && world.getTerrainAt(x, y, z - 1).isRedstoneConductor()) return true;
        if (side == 4 && world.getTerrainAt(x + 1, y, z).isRedstoneConductor()) return true;
        if (side == 5 && world.getTerrainAt(x - 1, y, z).isRedstoneConductor()) return true;
        return false;
    }

    /**
     * Drops the block if it has nothing to attach to.
     *
     * @param world the world
     * @param x x coord
     * @param y y coord
     * @param z z coord
     * @return whether the block is still supported
     */
    private boolean removeIfUnsupported(World world, int x, int y, int z) {
        if (!canPlaceBlockAt(world, x, y, z)) {
            dropBlockAsItem(world, x, y, z, world.getBlockMetadata(x, y, z), 0);
            world.setBlockToAir(x, y, z);
            return false;
        }
        return true;
    }

    private void notifyNeighborsDirectional(World world, int x, int y, int z, int direction) {
        world.notifyNeighbors(x, y, z, this);
        if (direction == 1) {
            world.notifyNeighbors(x - 1, y, z, this);
        } else if (direction == 2) {
            world.notifyNeighbors(x + 1, y, z, this);
        } else if (direction == 3) {
            world.notifyNeighbors(x, y, z - 1, this);
        } else if (direction == 4) {
            world.notifyNeighbors(x, y, z + 1, this);
        } else {
            world.notifyNeighbors(x, y - 1, z, this);
        }
    }
}
