/*
 * Works as a timed switch: canConnect sets bit 8 of the metadata, tells the neighbours and asks
 * for a tick after getTickRate ticks, and updateTick clears the bit again. getSignal reads the
 * same bit, so the block gives 15 toward every side while the bit is set and 0 otherwise.
 */
package unnamed;

import java.util.Random;

// A button: pressed, it gives power (metadata bit 8) until its tick releases it.
public class WoodButtonBlock extends BlockBase {

    public WoodButtonBlock() {
        super(BlockSettings.sourceMaterial);
        this.setConst(KeywordToken.TRY_KEYWORD);
        // Bounds are 0.25 to 0.75 across, 0.375 to 0.625 up and 0 to 0.125 deep: a 0.5 by 0.25
        // plate, 0.125 thick, against the low-Z face.
        this.setBlockBounds(0.25F, 0.375F, 0.0F, 0.75F, 0.625F, 0.125F);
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
        // No collision box, so entities pass through it.
        return null;
    }

    @Override
    public boolean canProvidePower() {
        return true;
    }

    @Override
    public int getTickRate() {
        return 20;
    }

    @Override
    public boolean canConnect(World world, int x, int y, int z, PlayerEntity3 player, int side, float hitX, float hitY, float hitZ) {
        int meta = world.getMetadata(x, y, z);
        // Already pressed: returns true without rescheduling, so pressing again does not lengthen
        // the press.
        if ((meta & 8) != 0) {
            return true;
        }
        world.setMetadata(x, y, z, meta | 8, 3);
        world.notifyNeighbors(x, y, z, this);
        world.scheduleUpdate(x, y, z, this, this.getTickRate());
        return true;
    }

    @Override
    public void updateTick(World world, int x, int y, int z, Random random) {
        int meta = world.getMetadata(x, y, z);
        if (!world.isRemote && (meta & 8) != 0) {
            // Only the non-remote side releases; meta & 7 keeps the low three bits, so 9 becomes
            // 1.
            world.setMetadata(x, y, z, meta & 7, 3);
            world.notifyNeighbors(x, y, z, this);
        }
    }

    @Override
    public int getSignal(ChunkGenerator4 access, int x, int y, int z, int side) {
        return (access.getMetadata(x, y, z) & 8) != 0 ? 15 : 0;
    }
}
