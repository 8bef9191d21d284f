/*
 * Marks the cell where a piston moves a block. The block has a null material, drops nothing and is
 * not drawn as a normal cube. Its ParticleBurst tile entity carries the moved block. findEntities
 * returns that block's collision box shifted along its path.
 */
package unnamed;

// The block standing where a piston moves a block; its tile entity carries the moving block.
public class PistonMovingBlock extends BlockBase implements BlockBehavior {

    public PistonMovingBlock() {
        super(BlockSettings.nullMaterial);
        this.setEnum(-1.0F);
    }

    /**
     * Builds the tile entity from the moved block, its metadata, the direction, whether it extends
     * and whether the head is drawn.
     */
    public static TileEntityBase createPistonHead(BlockBase block, int meta, int facing, boolean extending, boolean renderHead) {
        return new ParticleBurst(block, meta, facing, extending, renderHead);
    }

    // The box the moving block fills when it stands `progress` blocks along `direction` from x, y, z (null: no box).
    public BoundingBox findEntities(World world, int x, int y, int z, BlockBase block, float progress, int direction) {
        // There is no box for a missing block or for this block itself.
        if (block == null || block == this) {
            return null;
        }
        BoundingBox box = block.getBoundingBox(world, x, y, z);
        if (box == null) {
            return null;
        }
        // The box is shifted by progress times the BlockTables offsets of direction; with progress
        // 0.5 it stands half a block along.
        return box.offset(progress * BlockTables.offsetX[direction], progress * BlockTables.offsetY[direction], progress * BlockTables.offsetZ[direction]);
    }

    @Override
    public TileEntityBase createTileEntity(World world, int meta) {
        // Created empty; nothing here sets a moved block on it.
        return new ParticleBurst();
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public boolean renderAsNormalBlock() {
        return false;
    }

    @Override
    public int getDropCount(java.util.Random random) {
        // Breaking this block drops nothing.
        return 0;
    }
}
