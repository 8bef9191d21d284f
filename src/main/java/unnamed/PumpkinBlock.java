/*
 * Stores a facing from 0 to 3 in the metadata when the block is placed.
 */
package unnamed;

// A pumpkin, plain or lit, turned towards the one who placed it.
public class PumpkinBlock extends FacingBlockBase {

    public final boolean lit;

    public PumpkinBlock(boolean lit) {
        super(BlockSettings.intMaterial);
        this.lit = lit;
        this.setConst(KeywordToken.CHAR_KEYWORD);
    }

    @Override
    public void onBlockPlacedBy(World world, int x, int y, int z, Mob placer, ItemStack4 stack) {
        // Yaw 0 gives floor(2.5) = 2, yaw 90 gives 3, and yaw 180 gives 4 & 3 = 0, so each quarter
        // turn steps the facing by one.
        int facing = MathHelper.floor_double(placer.rotationYaw * 4.0F / 360.0F + 2.5D) & 3;
        world.setMetadata(x, y, z, facing, 2);
    }
}
