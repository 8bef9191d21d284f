/*
 * Models a door whose metadata keeps the orientation in bits 0–1 and the open state in bit 4.
 * Using the door flips that bit, and an open door has no collision box and counts as passable.
 */
package unnamed;

// A door: a thin block that opens and closes when used (metadata bit 4).
public class DoorBlock extends BlockBase implements OrientedBlock {

    public DoorBlock(BlockSettings settings) {
        super(settings);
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
    public boolean canConnect(World world, int x, int y, int z, PlayerEntity3 player, int side, float hitX, float hitY, float hitZ) {
        // Doors of this material ignore use and keep their state; only setOpen changes them.
        if (this.getMaterial() == BlockSettings.forMaterial) {
            return false;
        }
        int meta = world.getMetadata(x, y, z);
        // XOR toggles bit 4 alone, so meta 1 becomes 5 and then back to 1.
        world.setMetadata(x, y, z, meta ^ 4, 3);
        return true;
    }

    @Override
    public BoundingBox getBoundingBox(World world, int x, int y, int z) {
        if ((world.getMetadata(x, y, z) & 4) != 0) {
            // Null means no collision box, so an open door can be walked through.
            return null;
        }
        return super.getBoundingBox(world, x, y, z);
    }

    public boolean isOpen(World world, int x, int y, int z) {
        return (world.getMetadata(x, y, z) & 4) != 0;
    }

    public void setOpen(World world, int x, int y, int z, boolean open) {
        int meta = world.getMetadata(x, y, z);
        // Writes only on a change, so requesting the current state does nothing.
        if (((meta & 4) != 0) != open) {
            world.setMetadata(x, y, z, meta ^ 4, 3);
        }
    }

    @Override
    public int getOrientation(World world, int x, int y, int z) {
        // Two bits give orientations 0 to 3, and the open bit never leaks in.
        return world.getMetadata(x, y, z) & 3;
    }

    @Override
    public boolean isPassable(World world, int x, int y, int z) {
        return this.isOpen(world, x, y, z);
    }
}
