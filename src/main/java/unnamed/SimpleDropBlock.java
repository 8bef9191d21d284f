/*
 * Decorative block of leaf material that returns no bounding box, so entities pass through it. It
 * renders with type 1 as neither opaque nor a full cube. Its drop is BlockGetEntity.textToken2,
 * and any entity touching it gets onBlockDropped called.
 */
package unnamed;

import java.util.Random;

public final class SimpleDropBlock extends BlockBase {
    
    @Override
    public boolean shouldDropSelf() {
        return true;
    }

    @Override
    public int getRenderType() {
        return 1;
    }

    @Override
    public Item getItemDropped(final int meta, final Random random, final int fortune) {
        return BlockGetEntity.textToken2;
    }

    @Override
    public void onEntityCollided(final World world, final int x, final int y, final int z, final Entity entity) {
        entity.onBlockDropped();
    }

    @Override
    public BoundingBox getBoundingBox(final World world, final int x, final int y, final int z) {
        return null;
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public boolean isFullCube() {
        return false;
    }

    public SimpleDropBlock() {
        super(BlockSettings.leafMaterial);
        this.setConst(KeywordToken.DECORATIONS);
    }

}
