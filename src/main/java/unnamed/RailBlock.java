package unnamed;

// A flat track lying on the block below; nothing collides with it.
public class RailBlock extends BlockBase {

    public RailBlock() {
        super(BlockSettings.forMaterial);
        this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.125F, 1.0F);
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
    public BoundingBox getBoundingBox(World world, int x, int y, int z) {
        return null;
    }

    @Override
    public boolean canPlaceBlockAt(World world, int x, int y, int z) {
        return World.hasSolidTop(world, x, y - 1, z);
    }

    @Override
    public void onNeighborChange(World world, int x, int y, int z, BlockBase neighbor) {
        if (!world.isRemote && !World.hasSolidTop(world, x, y - 1, z)) {
            this.dropBlockAsItem(world, x, y, z, world.getMetadata(x, y, z), 0);
            world.setBlockToAir(x, y, z);
        }
    }
}
