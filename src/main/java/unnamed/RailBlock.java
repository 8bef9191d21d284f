/*
 * Placement needs a solid top on the block below, and onNeighborChange re-checks this on the
 * server. If support is gone the block drops as an item and turns to air; otherwise the
 * updateConnections hook runs, which is empty here so subclasses can fill it. The bounds cover the
 * bottom sixteenth of the block.
 */
package unnamed;

// A flat track lying on the block below; nothing collides with it.
public class RailBlock extends BlockBase {

    // Icon of the track as registered; kinds with a powered look pick their other icon by metadata.
    protected Icon defaultIcon;
    // Whether the low three metadata bits hold the shape and bit 8 the power (the powered kinds).
    private final boolean powered;

    public RailBlock() {
        this(false);
    }

    public RailBlock(boolean powered) {
        super(BlockSettings.forMaterial);
        this.powered = powered;
        this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.0625F, 1.0F);
    }

    @Override
    public void registerIcons(Resolver resolver) {
        super.registerIcons(resolver);
        // Read after super.registerIcons, so it copies whatever that call left in blockState.
        this.defaultIcon = this.blockState;
    }

    // Called when a neighbour changes and the track still lies on something solid.
    public void updateConnections(World world, int x, int y, int z, int meta, int baseMeta, BlockBase neighbor) {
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
            // The drop uses the metadata read before the block is cleared.
            this.dropBlockAsItem(world, x, y, z, world.getMetadata(x, y, z), 0);
            world.setBlockToAir(x, y, z);
        } else if (!world.isRemote) {
            int meta = world.getMetadata(x, y, z);
            // Powered kinds pass the metadata without bit 8 as baseMeta, so 9 becomes 1; the other
            // kinds pass it unchanged.
            this.updateConnections(world, x, y, z, meta, this.powered ? meta & 7 : meta, neighbor);
        }
    }
}
