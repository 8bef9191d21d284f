/*
 * Fire has no collision box, is neither opaque nor drawn as a full block, drops nothing, and can
 * only be placed on or stay on a block with a solid top. Its icons come in two frames, and frame 0
 * also serves as the block's own icon.
 */
package unnamed;

import java.util.Random;

// Fire: burns on top of a solid block, lets everything through and drops nothing.
public class FlameBlock extends BlockBase {

    public FlameBlock() {
        super(BlockSettings.fire);
    }

    @Override
    public BoundingBox getBoundingBox(World world, int x, int y, int z) {
        return null;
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
    public boolean canPlaceBlockAt(World world, int x, int y, int z) {
        return World.hasSolidTop(world, x, y - 1, z);
    }

    @Override
    public void onNeighborChange(World world, int x, int y, int z, BlockBase neighbor) {
        // Checked on every neighbour change, not only changes to the block below, and the fire
        // turns to air once its support is gone.
        if (!World.hasSolidTop(world, x, y - 1, z)) {
            world.setBlockToAir(x, y, z);
        }
    }

    private Icon[] frames;

    @Override
    public void registerIcons(Resolver resolver) {
        this.frames = new Icon[2];
        // Each frame's name joins the texture name, the decoded suffix and the layer index.
        for (int layer = 0; layer < this.frames.length; ++layer) {
            this.frames[layer] = resolver.resolve(this.getTextureName() + TextDecoder.decode("") + layer);
        }
        this.blockState = this.frames[0];
    }

    // The two flame layers (also drawn over burning entities).
    public Icon getFrame(int layer) {
        // Until registerIcons runs, frames is null and blockState is returned for any layer; after
        // that only layers 0 and 1 exist.
        return this.frames == null ? this.blockState : this.frames[layer];
    }

    @Override
    public Icon getIcon(int side, int meta) {
        return this.getFrame(0);
    }
}
