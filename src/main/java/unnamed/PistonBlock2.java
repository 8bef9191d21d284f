/*
 * Implements the flat one-way power block. It reads the power behind the block. When that power no
 * longer matches the variant in place, it schedules a tick after getDirectionIndex(meta) ticks.
 * updateTick then swaps between the unpowered and powered variants, keeping the metadata, and
 * notifies the block in front and that block's neighbours. Output leaves only through the front,
 * at getMaxPower, and only from the powered variant. getPowerLevel gathers side inputs from
 * neighbours that canProvidePower. canExtendInto lets subclasses hold the current state. The block
 * needs a solid top beneath it and drops off otherwise.
 */
package unnamed;

import java.util.Random;

// Base of the flat one-way power blocks (the delaying and the comparing one). A block of this kind takes power from
// behind and gives it forward; `sticky` marks the powered one of its two variants. The facing is in the low two metadata
// bits: facing f takes its input from (x + LookupTables.DZ[f], z + LookupTables.DX[f]) and gives power the other way.
public abstract class PistonBlock2 extends FacingBlockBase {

    // Side index (0 down, 1 up, 2 -z, 3 +z, 4 -x, 5 +x) pointing from this block to its input, per facing.
    private static final int[] INPUT_SIDE = new int[] {3, 4, 2, 5};
    /**
     * Fixed per block instance: each variant is its own block object, so a change of power means
     * replacing the block, not changing metadata.
     */
    protected final boolean sticky;

    /**
     * Both variants share the same quarter-block-high bounds.
     */
    public PistonBlock2(boolean sticky) {
        super(BlockSettings.grassMaterial);
        this.sticky = sticky;
        this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.25F, 1.0F);
    }

    // Ticks between a change of input and the change of output.
    public abstract int getDirectionIndex(int meta);

    // The unpowered variant.
    public abstract PistonBlock2 getPistonVariant();

    // The powered variant.
    public abstract PistonBlock2 getStickyVariant();

    public static boolean isCompatibleBlock(BlockBase block) {
        return block instanceof PistonBlock2;
    }

    public int getFacing(int meta) {
        return getRotationIndex(meta);
    }

    /**
     * The metadata is ignored; the answer comes from which variant object this is.
     */
    public boolean isSticky(int meta) {
        return this.sticky;
    }

    // Whether a block beside this one may feed it from the side.
    public boolean isMovable(BlockBase block) {
        return block.canProvidePower();
    }

    // Whether the block is held in its state by power from the side.
    public boolean canExtendInto(ChunkGenerator4 access, int x, int y, int z, int meta) {
        return false;
    }

    public int getMaxPower(ChunkGenerator4 access, int x, int y, int z, int meta) {
        return 15;
    }

    public boolean isPowered(World world, int x, int y, int z, int meta) {
        // Any input above zero counts as powered; only subclasses that read getWeakPowerFrom see
        // the strength itself.
        return this.getWeakPowerFrom(world, x, y, z, meta) > 0;
    }

    // The power coming in from behind.
    public int getWeakPowerFrom(World world, int x, int y, int z, int meta) {
        int facing = this.getFacing(meta);
        // The neighbour behind is asked through getIndirectPower with the INPUT_SIDE entry of this
        // facing.
        return world.getIndirectPower(x + LookupTables.DZ[facing], y, z + LookupTables.DX[facing], INPUT_SIDE[facing]);
    }

    // The strongest power coming in from the two sides.
    public int getSidePower(World world, int x, int y, int z, int meta) {
        // Forwards to getPowerLevel, passing the world as the block access.
        return this.getPowerLevel(world, x, y, z, meta);
    }

    public int getPowerLevel(ChunkGenerator4 access, int x, int y, int z, int meta) {
        int facing = this.getFacing(meta);
        int power = 0;
        // Turns 1 and 3 give the two facings at right angles to this one: facing 0 checks facings
        // 1 and 3, facing 2 checks 3 and 1.
        for (int turn = 1; turn <= 3; turn += 2) {
            int side = (facing + turn) & 3;
            int nx = x + LookupTables.DZ[side];
            int nz = z + LookupTables.DX[side];
            BlockBase block = access.getTerrainAt(nx, y, nz);
            // Only neighbours whose block canProvidePower count. The result is the stronger of the
            // two, or 0 when neither qualifies.
            if (this.isMovable(block)) {
                power = Math.max(power, block.getSignal(access, nx, y, nz, INPUT_SIDE[side]));
            }
        }
        return power;
    }

    // Whether the block in front is another block of this kind that does not face back into this one.
    public boolean tryExtend(World world, int x, int y, int z, int meta) {
        int facing = this.getFacing(meta);
        int fx = x - LookupTables.DZ[facing];
        int fz = z - LookupTables.DX[facing];
        BlockBase front = world.getBlock(fx, y, fz);
        // (facing + 2) & 3 is the opposite facing, e.g. 1 for facing 3. A front block facing back
        // takes its input from this block's side, so it does not count.
        return isCompatibleBlock(front) && this.getFacing(world.getMetadata(fx, y, fz)) != ((facing + 2) & 3);
    }

    public void notifyHeadNeighbors(World world, int x, int y, int z) {
        // The front lies at the opposite offset from the input.
        int facing = this.getFacing(world.getMetadata(x, y, z));
        int fx = x - LookupTables.DZ[facing];
        int fz = z - LookupTables.DX[facing];
        // The front block is updated directly, then its own neighbours, so blocks fed through it
        // see the change too.
        world.getBlock(fx, y, fz).onNeighborBlockChange(world, fx, y, fz, this);
        world.notifyNeighbors(fx, y, fz, this);
    }

    // A neighbour changed: schedule the switch when the input no longer matches the output.
    public void onBlockAddedWire(World world, int x, int y, int z, BlockBase neighbor) {
        int meta = world.getMetadata(x, y, z);
        // Nothing is done while the state is held or a tick is already pending, so a burst of
        // neighbour changes schedules only one switch.
        if (this.canExtendInto(world, x, y, z, meta) || world.isUpdateScheduled(x, y, z, this)) {
            return;
        }
        // isSticky tells which variant is in place; a mismatch with the input means a switch is
        // due.
        if (this.isSticky(meta) != this.isPowered(world, x, y, z, meta)) {
            world.scheduleUpdate(x, y, z, this, this.getDirectionIndex(meta));
        }
    }

    @Override
    public void onNeighborBlockChange(World world, int x, int y, int z, BlockBase neighbor) {
        // Once the block below loses its solid top, the block drops with its metadata and becomes
        // air. Neighbours are told because its output vanished.
        if (!this.canSurviveAt(world, x, y, z)) {
            this.dropBlockAsItem(world, x, y, z, world.getMetadata(x, y, z), 0);
            world.setBlockToAir(x, y, z);
            world.notifyNeighbors(x, y, z, this);
            return;
        }
        this.onBlockAddedWire(world, x, y, z, neighbor);
    }

    @Override
    public void updateTick(World world, int x, int y, int z, Random random) {
        int meta = world.getMetadata(x, y, z);
        if (this.canExtendInto(world, x, y, z, meta)) {
            return;
        }
        // The input is checked again at tick time, so a pulse that ended before the delay ran out
        // leaves an unpowered block unchanged.
        boolean powered = this.isPowered(world, x, y, z, meta);
        if (this.sticky && !powered) {
            world.setBlock(x, y, z, this.getPistonVariant(), meta, 2);
        } else if (!this.sticky && powered) {
            world.setBlock(x, y, z, this.getStickyVariant(), meta, 2);
        }
        // The front is notified even when no swap happened.
        this.notifyHeadNeighbors(world, x, y, z);
    }

    @Override
    public void onBlockPlacedBy(World world, int x, int y, int z, Mob placer, ItemStack4 stack) {
        // The yaw is rounded to the nearest quarter turn, then turned two quarters. Example: yaw
        // 90 gives floor(1.5) = 1, then (1 + 2) & 3 = 3.
        int facing = (MathHelper.floor_double(placer.rotationYaw * 4.0F / 360.0F + 0.5D) & 3) + 2 & 3;
        world.setMetadata(x, y, z, facing, 3);
        // A block that is already powered when placed gets a tick after 1, so it switches without
        // waiting for a neighbour change.
        if (this.isPowered(world, x, y, z, facing)) {
            world.scheduleUpdate(x, y, z, this, 1);
        }
    }

    @Override
    public boolean canPlaceBlockAt(World world, int x, int y, int z) {
        // Placement and survival use the same test, so a block can stand exactly where it may be
        // placed.
        return World.hasSolidTop(world, x, y - 1, z);
    }

    @Override
    public boolean canSurviveAt(World world, int x, int y, int z) {
        return World.hasSolidTop(world, x, y - 1, z);
    }

    @Override
    public boolean canProvidePower() {
        return true;
    }

    @Override
    public int getSignal(ChunkGenerator4 access, int x, int y, int z, int side) {
        int meta = access.getMetadata(x, y, z);
        // Only the powered variant gives power, and only to a query whose side equals INPUT_SIDE
        // of its facing; every other side reads 0.
        if (!this.isSticky(meta) || side != INPUT_SIDE[this.getFacing(meta)]) {
            return 0;
        }
        return this.getMaxPower(access, x, y, z, meta);
    }

    @Override
    public int getStrongPower(ChunkGenerator4 access, int x, int y, int z, int side) {
        // Strong power matches weak power, so the block in front passes the output on.
        return this.getSignal(access, x, y, z, side);
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public boolean renderAsNormalBlock() {
        return false;
    }
}
