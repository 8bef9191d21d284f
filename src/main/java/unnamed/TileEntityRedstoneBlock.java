/*
 * Backs a block with a PositionedTileBlock tile entity whose data supplies power and a custom
 * name. Using the block opens that tile entity's screen, placing it copies an item's custom name
 * into the data, and random ticks update the data and notify the world of the change. Neighbour
 * changes record in metadata bit 0 whether the world powers the position, scheduling an update
 * when power arrives.
 */
package unnamed;

import java.util.Random;

public final class TileEntityRedstoneBlock extends AbstractSolidTile {

    private static final String emptyText = "";

    public TileEntityRedstoneBlock() {
        super(BlockSettings.forMaterial);
    }

    @Override
    public boolean canConnect(final World world, final int i, final int j, final int k, final PlayerEntity3 entityplayer, final int side, final float hitX, final float hitY, final float hitZ) {
        PositionedTileBlock tileentityredstone = (PositionedTileBlock) world.getTileEntity(i, j, k);
        if (tileentityredstone != null) {
            // Returns true even when no tile entity is present at the position.
            entityplayer.openTileScreen(tileentityredstone);
        }
        return true;
    }

    @Override
    public void randomTick(final World world, final int x, final int y, final int z, final Random rand) {
        TileEntityBase tileentity = world.getTileEntity(x, y, z);
        if (tileentity != null && (tileentity instanceof PositionedTileBlock)) {
            PositionedTileBlock tileentityredstone = (PositionedTileBlock) tileentity;
            tileentityredstone.getTileData().updateState(world);
            world.notifyTileChange(x, y, z, this);
        }
    }

    @Override
    public boolean hasSignalOutput() {
        return true;
    }

    @Override
    public TileEntityBase createTileEntity(final World world, final int i) {
        return new PositionedTileBlock();
    }

    @Override
    public void onBlockPlacedBy(final World world, final int x, final int y, final int z, final Mob entityliving, final ItemStack4 stack) {
        PositionedTileBlock tileentityredstone = (PositionedTileBlock) world.getTileEntity(x, y, z);
        if (stack.hasCustomName()) {
            // Only a named stack writes to the tile data; otherwise the data keeps whatever name
            // it starts with.
            tileentityredstone.getTileData().setCustomName(stack.getCustomName());
        }
    }

    @Override
    public int getFireSpreadSpeed(final World world) {
        return 1;
    }

    @Override
    public int quantityDropped(final Random random) {
        // Breaking the block drops nothing.
        return 0;
    }

    @Override
    public int getWeakPower(final World world, final int i, final int j, final int k, final int l) {
        TileEntityBase tileentity = world.getTileEntity(i, j, k);
        // Power is read from the tile data; no tile entity, or one of another type, gives 0.
        return tileentity != null && ((tileentity instanceof PositionedTileBlock)) ? (((PositionedTileBlock) tileentity).getTileData().getPower()) : 0;
    }

    @Override
    public void onNeighborBlockChange(final World world, final int x, final int y, final int z, final BlockBase blockId) {
        if (world.publicFlag) {
            return;
        }
        boolean flag = world.isPowered(x, y, z);
        int l = world.getMetadata(x, y, z);
        // bit 0 of the metadata records whether the block was powered
        boolean flag1 = (l & 1) != 0;
        if (flag && !flag1) {
            // Rising edge: sets bit 0 and schedules an update after getFireSpreadSpeed, 1 here.
            world.setMetadata(x, y, z, l | 1, 4);
            world.scheduleUpdate(x, y, z, this, getFireSpreadSpeed(world));
        } else if (!flag && flag1) {
            // Falling edge: l & -2 clears only bit 0, so metadata 5 becomes 4 and the other bits
            // survive; no update is scheduled.
            world.setMetadata(x, y, z, l & -2, 4);
        }
    }
}
