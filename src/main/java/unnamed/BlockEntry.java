/*
 * Holds a world reference, an x, y, z position and a BoundingBox, all set by the constructor and
 * read back through getters; only the box can be replaced later.
 */
package unnamed;

public final class BlockEntry extends Module {
    private BlockBase world;
    private int x;
    private int y;
    private int z;
    private BoundingBox block;

    public BlockEntry(BlockBase world1, int x1, int y1, int z1, BoundingBox block1) {
        super();
        world = world1;
        x = x1;
        y = y1;
        z = z1;
        block = block1;
    }

    public BlockBase getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BoundingBox getBlock() {
        return block;
    }

    /**
     * The one mutator; the world and coordinates stay fixed.
     */
    public void setBlock(BoundingBox block1) {
        block = block1;
    }
}
