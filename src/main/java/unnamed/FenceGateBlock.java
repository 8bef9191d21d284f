/*
 * Metadata keeps the facing in its low two bits, set when the gate is placed, and the open flag in
 * bit 4, flipped on every use; the collision box depends on that flag.
 */
package unnamed;

// A gate in a fence: used, it opens or closes (metadata bit 4); open, it lets everything through.
public class FenceGateBlock extends FacingBlockBase {

    public FenceGateBlock() {
        super(BlockSettings.sourceMaterial);
        this.setConst(KeywordToken.TRY_KEYWORD);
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
        if ((world.getMetadata(x, y, z) & 4) != 0) {
            return null;
        }
        return super.getBoundingBox(world, x, y, z);
    }

    @Override
    public void onBlockPlacedBy(World world, int x, int y, int z, Mob placer, ItemStack4 stack) {
        // Scales yaw to quarter turns and rounds: yaw 100 gives 100*4/360 + 0.5 = 1.61, floored to
        // 1. The &3 wraps negative or large yaws into 0..3.
        int facing = MathHelper.floor_double(placer.rotationYaw * 4.0F / 360.0F + 0.5D) & 3;
        world.setMetadata(x, y, z, facing, 2);
    }

    @Override
    public boolean canConnect(World world, int x, int y, int z, PlayerEntity3 player, int side, float hitX, float hitY, float hitZ) {
        int meta = world.getMetadata(x, y, z);
        // XOR with 4 toggles only the open bit and leaves the facing bits as they are; returning
        // true reports the use as handled.
        world.setMetadata(x, y, z, meta ^ 4, 2);
        return true;
    }
}
