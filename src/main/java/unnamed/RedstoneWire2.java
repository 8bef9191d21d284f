/*
 * Implements a wall-mounted block whose metadata packs a facing in the low two bits, an attached
 * flag in bit 4 and a powered flag in bit 8. Placement, neighbour and tick callbacks all lead into
 * propagatePower, which walks up to 41 cells along the facing looking for KeywordTokens.wireBlock
 * cells ending at a KeywordTokens.hookBlock that faces back. It writes the resulting flags to both
 * ends and to the wire between. Power is then exposed through getSignal and getStrongPower, and
 * neighbours are notified so the block it hangs on reacts.
 */
package unnamed;

import java.util.Random;

public final class RedstoneWire2 extends BlockBase {
    /**
     * Accepts a spot when any of the four horizontal neighbours is solid; blocks above and below
     * are not checked.
     */
    @Override
    public boolean canPlaceBlockAt(World world, int x, int y, int z) {
        if(world.getBlock(x - 1, y, z).isSolid())
            return true;
        if(world.getBlock(x + 1, y, z).isSolid())
            return true;
        if(world.getBlock(x, y, z - 1).isSolid())
            return true;
        return world.getBlock(x, y, z + 1).isSolid();
    }

	@Override
	public void onNeighborBlockChange(World world, int x, int y, int z, BlockBase block){
        // Updates caused by another block of this same type are ignored.
        if(block == this)
            return;
        // updateWire already drops the block when no side is solid; the checks below also drop it
        // when the neighbour its facing points to (3 → x-1, 1 → x+1, 0 → z-1, 2 → z+1) is no
        // longer solid.
        if(updateWire(world, x, y, z)) {
            int meta = world.getMetadata(x, y, z);
            int direction = meta & 3;
            boolean shouldDrop = false;
            if(!world.getBlock(x - 1, y, z).isSolid() && direction == 3) {
                shouldDrop = true;
            }
            if(!world.getBlock(x + 1, y, z).isSolid() && direction == 1) {
                shouldDrop = true;
            }
            if(!world.getBlock(x, y, z - 1).isSolid() && direction == 0) {
                shouldDrop = true;
            }
            if(!world.getBlock(x, y, z + 1).isSolid() && direction == 2) {
                shouldDrop = true;
            }
            if(shouldDrop) {
                dropBlockAsItem(world, x, y, z, meta, 0);
                world.setBlockToAir(x, y, z);
            }
        }
    }

    /**
     * When removed is true, this position's own metadata is not written and it can never count as
     * attached. A changedIndex between 1 and 41 names a step whose metadata comes from changedMeta
     * instead of the world, and that step counts as wire whatever block stands there; -1 disables
     * this because steps start at 1.
     */
    public void propagatePower(World world, int x, int y, int z, boolean removed, int meta, boolean notify, int changedIndex, int changedMeta) {
        int direction = meta & 3;
        boolean wasAttached = (meta & 4) == 4;
        boolean wasPowered = (meta & 8) == 8;
        boolean attached = !removed;
        boolean powered = false;
        boolean suspended = !World.isSolidBelow(world, x, y - 1, z);
        int dx = LookupTables.DZ[direction];
        int dz = LookupTables.DX[direction];
        // Stays 0 when no hook is met within 41 steps or the first hook met faces another way; the
        // walk stops at the first hook either way.
        int hookDistance = 0;
        // Indexed by step; -1 marks a cell that is not wire, so the attach pass at the end leaves
        // it alone.
        int wireMetas[] = new int[42];
        // walk along the wire until the facing hook is found
        for(int step = 1; step < 42; step++) {
            int wireX = x + dx * step;
            int wireZ = z + dz * step;
            BlockBase block = world.getBlock(wireX, y, wireZ);
            if(block == KeywordTokens.hookBlock) {
                int hookMeta = world.getMetadata(wireX, y, wireZ);
                if((hookMeta & 3) == LookupTables.opposite[direction]) {
                    hookDistance = step;
                }
                break;
            }
            // A gap does not stop the walk; it only clears attached, so a hook further on still
            // gets its flags updated.
            if(block != KeywordTokens.wireBlock && step != changedIndex) {
                wireMetas[step] = -1;
                attached = false;
                continue;
            }
            int stepMeta = step == changedIndex ? changedMeta : world.getMetadata(wireX, y, wireZ);
            // In wire metadata, bit 8 clear counts as armed, bit 1 as triggered and bit 2 as
            // suspended. The run attaches only when every cell's suspended bit matches whether
            // this block lacks solid ground below.
            boolean armed = (stepMeta & 8) != 8;
            boolean triggered = (stepMeta & 1) == 1;
            boolean wireSuspended = (stepMeta & 2) == 2;
            attached &= wireSuspended == suspended;
            powered |= armed && triggered;
            wireMetas[step] = stepMeta;
            if(step == changedIndex) {
                // A changed wire cell schedules a tick at this position after getFireSpreadSpeed
                // (10) ticks; updateTick then reruns the walk with notify set.
                world.scheduleBlockUpdate(x, y, z, this, getFireSpreadSpeed(world));
                attached &= armed;
            }
        }

        // A hook at step 1 leaves no room for wire, so it never attaches, and power requires
        // attachment.
        attached &= hookDistance > 1;
        powered &= attached;
        int newState = 0;
        if(attached) {
            newState |= 4;
        }
        if(powered) {
            newState |= 8;
        }
        // Old flag bits are dropped; for example, direction 2, attached and powered gives 2 | 4 |
        // 8 = 14.
        meta = direction | newState;
        if(hookDistance > 0) {
            int hookX = x + dx * hookDistance;
            int hookZ = z + dz * hookDistance;
            // The hook gets the opposite facing with the same flags, so both ends agree.
            int hookDirection = LookupTables.opposite[direction];
            world.setMetadata(hookX, y, hookZ, hookDirection | newState, 3);
            notifyNeighbors(world, hookX, y, hookZ, hookDirection);
            playWireEffects(world, hookX, y, hookZ, attached, powered, wasAttached, wasPowered);
        }
        playWireEffects(world, x, y, z, attached, powered, wasAttached, wasPowered);
        if(!removed) {
            world.setMetadata(x, y, z, meta, 3);
            if(notify) {
                notifyNeighbors(world, x, y, z, direction);
            }
        }
        // Only a change of attachment rewrites the wire cells. Stopping before hookDistance
        // excludes the hook itself, and with no hook found the loop does not run.
        if(wasAttached != attached) {
            for(int step = 1; step < hookDistance; step++) {
                int wireX = x + dx * step;
                int wireZ = z + dz * step;
                int stepMeta = wireMetas[step];
                if(stepMeta >= 0) {
                    if(attached) {
                        world.setMetadata(wireX, y, wireZ, stepMeta | 4, 3);
                    } else {
                        // -5 is ~4, so only the attached bit is cleared: 13 & -5 = 9.
                        world.setMetadata(wireX, y, wireZ, stepMeta & -5, 3);
                    }
                }
            }

        }
    }

    /**
     * At most one sound plays per call, and a power change takes precedence over an attachment
     * change.
     */
    private void playWireEffects(World world, int x, int y, int z, boolean attached, boolean powered, boolean wasAttached, boolean wasPowered) {
        if(powered && !wasPowered) {
            world.playSound((double)x + 0.5D, (double)y + 0.10000000000000001D, (double)z + 0.5D, ClusterBase.decryptString(""), 0.4F, 0.6F);
        } else if(!powered && wasPowered) {
            world.playSound((double)x + 0.5D, (double)y + 0.10000000000000001D, (double)z + 0.5D, Navigator.decodeLookupKey(""), 0.4F, 0.5F);
        } else if(attached && !wasAttached) {
            world.playSound((double)x + 0.5D, (double)y + 0.10000000000000001D, (double)z + 0.5D, ClusterBase.decryptString(""), 0.4F, 0.7F);
        } else if(!attached && wasAttached) {
            // nextFloat is in [0, 1), so the divisor lies in [0.9, 1.1) and the pitch between
            // about 1.09 and 1.33.
            world.playSound((double)x + 0.5D, (double)y + 0.10000000000000001D, (double)z + 0.5D, Navigator.decodeLookupKey(""), 0.4F, 1.2F / (world.random.nextFloat() * 0.2F + 0.9F));
        }
    }

	@Override
	public boolean isOpaqueCube() {
        return false;
    }

    /**
     * Strong power goes only out of the side matching the facing (2 with side 2, 0 with 3, 1 with
     * 4, 3 with 5), and only while bit 8 is set.
     */
    @Override
    public int getStrongPower(ChunkGenerator4 blockAccess, int x, int y, int z, int side) {
        int meta = blockAccess.getBlockMetadata(x, y, z);
        if((meta & 8) != 8) {
            return 0;
        }
        int direction = meta & 3;
        if(direction == 2 && side == 2) {
            return 15;
        }
        if(direction == 0 && side == 3) {
            return 15;
        }
        if(direction == 1 && side == 4) {
            return 15;
        }
        return direction == 3 && side == 5 ? 15 : 0;
    }

    /**
     * Each side value needs a solid neighbour on the opposite face, the same cell adjustMetadata
     * ties to that side.
     */
    @Override
    public boolean canPlaceAt(World world, int x, int y, int z, int side) {
        if(side == 2 && world.getBlock(x, y, z + 1).isSolid()) {
            return true;
        }
        if(side == 3 && world.getBlock(x, y, z - 1).isSolid()) {
            return true;
        }
        if(side == 4 && world.getBlock(x + 1, y, z).isSolid()) {
            return true;
        }
        return side == 5 && world.getBlock(x - 1, y, z).isSolid();
    }

	@Override
	public boolean canProvidePower() {
        return true;
    }

    @Override
    public void onBlockPlaced(World world, int x, int y, int z, int meta) {
        // Placement writes flags without notifying neighbours and without an overridden step.
        propagatePower(world, x, y, z, false, meta, false, -1, 0);
    }

	@Override
	public int getRenderType() {
        return 29;
    }

    /**
     * Weak power is 15 from every side while the powered bit is set.
     */
    @Override
    public int getSignal(ChunkGenerator4 blockAccess, int x, int y, int z, int side) {
        if((blockAccess.getBlockMetadata(x, y, z) & 8) == 8) {
            return 15;
        } else {
            return 0;
        }
    }

    /**
     * Besides this position, the neighbour the facing points to is told; that is the block
     * canPlaceBlockAt and onNeighborBlockChange require to be solid.
     */
    private void notifyNeighbors(World world, int x, int y, int z, int direction) {
        world.notifyNeighbor(x, y, z, this);
        if(direction == 3) {
            world.notifyNeighbor(x - 1, y, z, this);
        } else if(direction == 1) {
            world.notifyNeighbor(x + 1, y, z, this);
        } else if(direction == 0) {
            world.notifyNeighbor(x, y, z - 1, this);
        } else if(direction == 2) {
            world.notifyNeighbor(x, y, z + 1, this);
        }
    }

    /**
     * With removed true, the walk updates the hook and wire but leaves this position's metadata
     * unwritten. Because that walk skips its own notify step, a powered block wakes its neighbours
     * here directly.
     */
    @Override
    public void onNeighborChange(World world, int x, int y, int z, BlockBase block, int meta) {
        boolean attached = (meta & 4) == 4;
        boolean powered = (meta & 8) == 8;
        if(attached || powered) {
            propagatePower(world, x, y, z, true, meta, false, -1, 0);
        }
        if(powered) {
            world.notifyNeighbor(x, y, z, this);
            int direction = meta & 3;
            if(direction == 3) {
                world.notifyNeighbor(x - 1, y, z, this);
            } else if(direction == 1) {
                world.notifyNeighbor(x + 1, y, z, this);
            } else if(direction == 0) {
                world.notifyNeighbor(x, y, z - 1, this);
            } else if(direction == 2) {
                world.notifyNeighbor(x, y, z + 1, this);
            }
        }
        super.onNeighborChange(world, x, y, z, block, meta);
    }

	@Override
	public boolean isFullCube() {
        return false;
    }

	@Override
	public int getFireSpreadSpeed(World world) {
        return 10;
    }

    @Override
    public void updateTick(World world, int x, int y, int z, Random random) {
        int meta = world.getMetadata(x, y, z);
        propagatePower(world, x, y, z, false, meta, true, -1, 0);
    }

    /**
     * Returns false after dropping the block and turning the cell to air when no horizontal
     * neighbour is solid.
     */
    private boolean updateWire(World world, int x, int y, int z) {
        if(!canPlaceBlockAt(world, x, y, z)) {
            dropBlockAsItem(world, x, y, z, world.getMetadata(x, y, z), 0);
            world.setBlockToAir(x, y, z);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void setBlockBoundsBasedOnState(ChunkGenerator4 blockAccess, int x, int y, int z) {
        int direction = blockAccess.getBlockMetadata(x, y, z) & 3;
        // The box is 0.375 deep from the supporting side, 0.3125 to 0.6875 across and 0.2 to 0.8
        // high.
        float f = 0.1875F;
        if(direction == 3) {
            setBlockBounds(0.0F, 0.2F, 0.5F - f, f * 2.0F, 0.8F, 0.5F + f);
        } else if(direction == 1) {
            setBlockBounds(1.0F - f * 2.0F, 0.2F, 0.5F - f, 1.0F, 0.8F, 0.5F + f);
        } else if(direction == 0) {
            setBlockBounds(0.5F - f, 0.2F, 0.0F, 0.5F + f, 0.8F, f * 2.0F);
        } else if(direction == 2) {
            setBlockBounds(0.5F - f, 0.2F, 1.0F - f * 2.0F, 0.5F + f, 0.8F, 1.0F);
        }
    }

    /**
     * Maps the clicked side to a facing (2→2, 3→0, 4→1, 5→3) when the matching neighbour's side is
     * solid. Any other case, including a top or bottom click, yields 0, and the incoming meta is
     * ignored.
     */
    @Override
    public int adjustMetadata(World world, int x, int y, int z, int side, float fx, float fy, float fz, int meta) {
        int direction = 0;
        if(side == 2 && world.isSideSolid(x, y, z + 1, true)) {
            direction = 2;
        }
        if(side == 3 && world.isSideSolid(x, y, z - 1, true)) {
            direction = 0;
        }
        if(side == 4 && world.isSideSolid(x + 1, y, z, true)) {
            direction = 1;
        }
        if(side == 5 && world.isSideSolid(x - 1, y, z, true)) {
            direction = 3;
        }
        return direction;
    }

	@Override
	public BoundingBox getBoundingBox(World world, int x, int y, int z) {
        return null;
    }

    private static final String EMPTY = "";

	public RedstoneWire2() {
        super(BlockSettings.grassMaterial);
        setConst(KeywordToken.TRY_KEYWORD);
        wideFlag(true);
    }
}
