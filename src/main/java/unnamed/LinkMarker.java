/*
 * Chest blocks that create a tile entity of their linkId kind, open an inventory when used, pick a
 * facing from their neighbours, and join a same-kind neighbour into one double inventory. link
 * stores the facing in the block metadata, getInventory finds a partner chest by scanning sides 2
 * to 5, and canConnect opens what getInventory returns. Chests of different kinds never pair,
 * because every neighbour test goes through isSameKind.
 */
package unnamed;

// A chest block of one kind (linkId): two chests of the same kind side by side make one double chest.
public class LinkMarker extends AbstractSolidTile {

    public final int linkId;

    public LinkMarker(int linkId) {
        super(BlockSettings.sourceMaterial);
        this.linkId = linkId;
    }

    @Override
    public TileEntityBase createTileEntity(World world, int meta) {
        // The tile entity carries the same linkId as the block.
        return new ChestTile(this.linkId);
    }

    @Override
    public boolean canConnect(World world, int x, int y, int z, PlayerEntity3 player, int side, float hitX, float hitY, float hitZ) {
        GameView inventory;
        // The inventory opens only when world.isRemote is false and a ChestTile stands here; the
        // method returns true in every case.
        if (!world.isRemote && (inventory = this.getInventory(world, x, y, z)) != null) {
            player.openInventory(inventory);
        }
        return true;
    }

    @Override
    public void onNeighborChange(World world, int x, int y, int z, BlockBase block, int meta) {
        // The contents are dropped before the superclass's own handling runs.
        this.dropContents(world, x, y, z);
        super.onNeighborChange(world, x, y, z, block, meta);
    }

    @Override
    public boolean isOpaqueCube() {
        // Because this returns false, a neighbouring chest never counts as a blocked side in
        // link's checks.
        return false;
    }

    @Override
    public boolean renderAsNormalBlock() {
        return false;
    }

    private boolean isSameKind(World world, int x, int y, int z) {
        BlockBase block = world.getBlock(x, y, z);
        // Kinds are compared by linkId, so two LinkMarker blocks with different ids stay separate.
        return block instanceof LinkMarker && ((LinkMarker) block).linkId == this.linkId;
    }

    // Gives a chest without a facing (metadata 0) one: across the row of a neighbouring chest of its kind,
    // toward the side that is not blocked (sides 2 -z, 3 +z, 4 -x, 5 +x).
    public void link(World world, int x, int y, int z) {
        // A chest that already has a facing keeps it.
        if (world.getBlockMetadata(x, y, z) != 0) {
            return;
        }
        int facing;
        if (this.isSameKind(world, x - 1, y, z) || this.isSameKind(world, x + 1, y, z)) {
            // With a same-kind neighbour along x, the chest faces -z (2) only when +z is opaque
            // and -z is not, and otherwise faces +z (3). Example: a wall at z+1 and open space at
            // z-1 give 2.
            facing = world.getBlock(x, y, z + 1).isOpaqueCube() && !world.getBlock(x, y, z - 1).isOpaqueCube() ? 2 : 3;
        } else if (this.isSameKind(world, x, y, z - 1) || this.isSameKind(world, x, y, z + 1)) {
            // The same rule along z: the chest faces -x (4) only when +x is blocked and -x is
            // open, and otherwise faces +x (5).
            facing = world.getBlock(x + 1, y, z).isOpaqueCube() && !world.getBlock(x - 1, y, z).isOpaqueCube() ? 4 : 5;
        } else {
            facing = 3;
            if (world.getBlock(x, y, z + 1).isOpaqueCube()) {
                // A lone chest whose +z side is blocked takes the first open side in the order 2,
                // 3, 4, 5. Side 3 is +z, which is blocked, so it is passed over; if all four sides
                // are blocked, the facing stays 3.
                for (int side = 2; side <= 5; ++side) {
                    if (!world.getBlock(x + BlockTables.offsetX[side], y, z + BlockTables.offsetZ[side]).isOpaqueCube()) {
                        facing = side;
                        break;
                    }
                }
            }
        }
        world.setBlockMetadata(x, y, z, facing, 3);
    }

    // The inventory this chest opens: its own, or the pair with a chest of its kind beside it
    // (the chest at the lower x or z first).
    public GameView getInventory(World world, int x, int y, int z) {
        TileEntityBase own = world.getTileEntity(x, y, z);
        // With no ChestTile here the result is null, which canConnect treats as nothing to open.
        if (!(own instanceof ChestTile)) {
            return null;
        }
        GameView inventory = (GameView) own;
        // The first same-kind neighbour with a ChestTile wins, and later sides are not checked.
        for (int side = 2; side <= 5; ++side) {
            int nx = x + BlockTables.offsetX[side];
            int nz = z + BlockTables.offsetZ[side];
            if (this.isSameKind(world, nx, y, nz)) {
                TileEntityBase other = world.getTileEntity(nx, y, nz);
                if (other instanceof ChestTile) {
                    // Sides 2 and 4 are -z and -x, so the chest at the lower coordinate always
                    // comes first, whichever half is clicked; this keeps the slot order the same
                    // from both chests.
                    boolean otherFirst = side == 2 || side == 4;
                    GameView first = otherFirst ? (GameView) other : inventory;
                    GameView second = otherFirst ? inventory : (GameView) other;
                    // The pair takes this chest's inventory name.
                    return new CompositeStack(inventory.getInventoryName(), first, second);
                }
            }
        }
        // With no partner found, the result is this chest's own inventory alone.
        return inventory;
    }
}
