/*
 * A cake block that players eat by using or clicking it: both paths go through eatSlice, which
 * feeds the player and counts eaten slices in the block's metadata until the last one removes the
 * block. Breaking it drops nothing.
 */
package unnamed;

import java.util.Random;

// A cake eaten one slice at a time; the eaten slices are kept in its metadata.
public class CakeBlock extends BlockBase {

    /**
     * Metadata holds how many slices have been eaten, so it stays between 0 and SLICES - 1 while
     * the block exists.
     */
    private static final int SLICES = 4;

    public CakeBlock() {
        super(BlockSettings.shortMaterial);
        this.setBlockBounds(0.0625F, 0.0F, 0.0625F, 0.9375F, 0.5F, 0.9375F);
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
    public int getDropCount(Random random) {
        return 0;
    }

    @Override
    public boolean canConnect(World world, int x, int y, int z, PlayerEntity3 player, int side, float hitX, float hitY, float hitZ) {
        this.eatSlice(world, x, y, z, player);
        return true;
    }

    @Override
    public void onBlockClicked(World world, int x, int y, int z, PlayerEntity3 player) {
        this.eatSlice(world, x, y, z, player);
    }

    private void eatSlice(World world, int x, int y, int z, PlayerEntity3 player) {
        // A player who cannot eat leaves the cake and its metadata unchanged.
        if (!player.canEat(false)) {
            return;
        }
        player.getFoodStats().addStats(2, 0.25F);
        // With metadata 3 this gives 4, which reaches SLICES and clears the block instead of
        // storing 4.
        int eaten = world.getMetadata(x, y, z) + 1;
        if (eaten >= SLICES) {
            world.setBlockToAir(x, y, z);
        } else {
            world.setMetadata(x, y, z, eaten, 2);
        }
    }
}
