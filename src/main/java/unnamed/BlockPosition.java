/*
 * Holds a world and fixed integer coordinates behind EffectAction; metadata and tile entity are
 * read from the world on every call, so they follow later changes to the block.
 */
package unnamed;

// A block of a world seen as a dispense source: its coordinates, centre, metadata and tile entity.
public class BlockPosition implements EffectAction {
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public BlockPosition(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public World getWorld() {
        return this.world;
    }

    @Override
    public double getFactorX() {
        // The double getters add 0.5 to reach the block's centre; e.g. x -3 gives -2.5, while
        // getWidth returns the corner -3.
        return this.x + 0.5D;
    }

    @Override
    public double getScale() {
        return this.y + 0.5D;
    }

    @Override
    public double getFactorZ() {
        return this.z + 0.5D;
    }

    @Override
    public int getWidth() {
        return this.x;
    }

    @Override
    public int getHeight() {
        return this.y;
    }

    @Override
    public int getDepth() {
        return this.z;
    }

    @Override
    public int getOctaves() {
        return this.world.getBlockMetadata(this.x, this.y, this.z);
    }

    @Override
    public TileEntityBase getOrigin() {
        return this.world.getTileEntity(this.x, this.y, this.z);
    }
}
