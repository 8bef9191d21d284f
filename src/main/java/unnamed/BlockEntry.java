package unnamed;

public final class BlockEntry extends Component2 {
    private Block world;
    private int x;
    private int y;
    private int z;
    private BoundingBox2 block;

    public BlockEntry(Block world1, int x1, int y1, int z1, BoundingBox2 block1) {
        super();
        world = world1;
        x = x1;
        y = y1;
        z = z1;
        block = block1;
    }

    public Block getWorld() {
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

    public BoundingBox2 getBlock() {
        return block;
    }

    public void setBlock(BoundingBox2 block1) {
        block = block1;
    }
}
