/*
 * Models a thin block that must rest on a solid top or a fence and keeps its power level in
 * metadata. Subclasses supply three conversions: getPowerFromState reads power from metadata,
 * getOutputPower turns a power level into metadata, and getPowerAt measures the power the position
 * should have now. setPowerAt is the shared update path: random ticks and entity collisions call
 * it, and it rewrites metadata, notifies neighbours, plays a sound on transitions and reschedules
 * itself while measured power stays above 0.
 */
package unnamed;

import java.util.Random;

public abstract class AbstractRedstoneBlock extends BlockBase {

    private static final String emptyText = "";
    private String name;

    public AbstractRedstoneBlock(final String name, final BlockSettings material) {
        super(material);
        this.name = name;
        this.setConst(BlockCategory.TRY_KEYWORD);
        this.setChar(true);
        // Initial bounds come from the metadata that getOutputPower gives for power 15, so the
        // block starts with the shape updateBounds picks for that state.
        this.updateBounds(this.getOutputPower(15));
    }

    @Override
    public boolean canPlaceBlockAt(final World world, final int x, final int y, final int z) {
        // The same support rule is checked in onNeighborBlockChange, so a change here alone would
        // let a block be placed where it drops at the next neighbour change.
        return World.hasSolidTop(world, x, y - 1, z) ||
                FenceBlock.isFenceBlock(world.getBlock(x, y - 1, z));
    }

    @Override
    public void setBlockBoundsForItemRender() {
        float f = 0.5f;
        float f1 = 0.125f;
        float f2 = 0.5f;
        // Centred on 0.5 with half extents 0.5, 0.125 and 0.5, giving a box from 0 to 1 across and
        // from 0.375 to 0.625 high.
        this.setBounds(0.5f - f, 0.5f - f1, 0.5f - f2, 0.5f + f, 0.5f + f1, 0.5f + f2);
    }

    @Override
    public int getSignal(final ChunkGenerator4 blockAccess, final int x, final int y, final int z, final int side) {
        return this.getPowerFromState(blockAccess.getMetadata(x, y, z));
    }

    public boolean canPlace(final ChunkGenerator4 world, final int x, final int y, final int z) {
        return true;
    }

    @Override
    public boolean isFullCube() {
        return false;
    }

    @Override
    public boolean isFullBlock() {
        return false;
    }

    public int getMobility() {
        return 1;
    }

    @Override
    public int getFireSpreadSpeed(final World world) {
        return 20;
    }

    @Override
    public int getStrongPower(final ChunkGenerator4 world, final int x, final int y, final int z, final int l) {
        // Strong power is given only through side 1, while getSignal returns the stored power on
        // every side.
        if (l == 1) {
            return getPowerFromState(world.getMetadata(x, y, z));
        }
        return 0;
    }

    @Override
    public BoundingBox getBoundingBox(final World world, final int x, final int y, final int z) {
        return null;
    }

    @Override
    public void setBlockBoundsBasedOnState(final ChunkGenerator4 blockAccess, final int x, final int y, final int z) {
        updateBounds(blockAccess.getMetadata(x, y, z));
    }

    @Override
    public void randomTick(final World world, final int x,
                           final int y, final int z, final Random random) {
        if (world.publicFlag) {
            return;
        }
        final int i = getPowerFromState(world.getMetadata(x, y, z));
        if (i > 0) {
            // Only a stored power above 0 starts a recheck, so an unpowered block ignores random
            // ticks.
            setPowerAt(world, x, y, z, i);
        }
    }

    @Override
    public void onNeighborBlockChange(final World world, final int x, final int y, final int z, final BlockBase blockId) {
        boolean flag = World.hasSolidTop(world, x, y - 1, z)
                || FenceBlock.isFenceBlock(world.getBlock(x, y - 1, z));
        // drop the block once nothing below can hold it
        if (!flag) {
            dropBlock(world, x, y, z, world.getMetadata(x, y, z), 0);
            world.removeBlock(x, y, z);
        }
    }

    @Override
    public boolean canProvidePower() {
        return true;
    }

    @Override
    public void onNeighborChange(final World world, final int x, final int y, final int z, final BlockBase id, final int side) {
        // The side argument is decoded with getPowerFromState as if it were metadata, and
        // neighbours are notified only when that gives a value above 0.
        if (getPowerFromState(side) > 0) {
            notifyNeighbors(world, x, y, z);
        }
        super.onNeighborChange(world, x, y, z, id, side);
    }

    public void setPowerAt(final World world, final int x, final int y, final int z, final int i) {
        // j is the freshly measured power and i the caller's value; metadata is rewritten only
        // when they differ, and it is built from j.
        int j = getPowerAt(world, x, y, z);
        boolean flag_ = (i > 0);
        boolean flag1 = (j > 0);
        if (i != j) {
            world.setMetadata(x, y, z, getOutputPower(j), 2);
            notifyNeighbors(world, x, y, z);
            world.markBlockRangeForRenderUpdate(x, y, z, x, y, z);
        }
        // Sounds mark transitions: i above 0 with j at 0 plays the 0.5-pitch sound, and j above 0
        // with i at 0 plays the 0.6-pitch one.
        if (!flag1 && flag_) {
            world.playSound(x + 0.5, y + 0.1, z + 0.5, TextLookup.resolve(""), 0.3F, 0.5F);
        } else if (flag1 && !flag_) {
            world.playSound(x + 0.5, y + 0.1, z + 0.5, InventoryUtil.lookup(""), 0.3F, 0.6F);
        }
        // While measured power is above 0 another update is scheduled after getFireSpreadSpeed, 20
        // here, so the block keeps rechecking until power falls to 0.
        if (flag1) {
            world.scheduleUpdate(x, y, z, this, getFireSpreadSpeed(world));
        }
    }

    public void notifyNeighbors(final World world, final int x, final int y, final int z) {
        world.notifyNeighborsOfChange(x, y, z, this);
        world.notifyNeighborsOfChange(x, y - 1, z, this);
    }

    public abstract int getPowerAt(World world, int x, int y, int z);

    public abstract int getOutputPower(int i);

    public abstract int getPowerFromState(int i);

    public void updateBounds(final int i) {
        // Inset by 1/16 on x and z; height is 1/32 when the decoded power is above 0 and 1/16
        // otherwise.
        final int j = getPowerFromState(i);
        final float f = 0.0625F;
        if (j > 0) {
            this.setBounds(f, 0.0F, f, 1.0F - f, 0.03125F, 1.0F - f);
        } else {
            this.setBounds(f, 0.0F, f, 1.0F - f, 0.0625F, 1.0F - f);
        }
    }

    @Override
    public void onEntityCollided(final World world, final int x,
                           final int y, final int z, final Entity living) {
        if (world.publicFlag) {
            return;
        }
        int j = getPowerFromState(world.getMetadata(x, y, z));
        // Only an unpowered block reacts to a collision, passing 0 so setPowerAt compares it with
        // the measured power.
        if (j == 0) {
            setPowerAt(world, x, y, z, j);
        }
    }

    public BoundingBox getSelectionBox(final int x, final int y, final int z) {
        float f = 0.125f;
        // Inset 0.125 horizontally and 0.25 high; at x = 2 it spans 2.125 to 2.875.
        return BoundingBox.create(x + f, y, z + f, x + 1 - f, y + (double) 0.25f, z + 1 - f);
    }

    @Override
    public void registerIcons(final Resolver resolver) {
        this.blockState = resolver.resolve(name);
    }

}
