/*
 * A flat, full-width tile only 1/64 of a block tall, drawn with a fixed colour and render type 23.
 * It can be placed only above a block whose material is falseMaterial and whose metadata is 0, and
 * it grows only on abstractKeyword. Collision boxes are added for null entities and any entity
 * that is not a MobEntity, so MobEntity instances pass through.
 */
package unnamed;

import java.util.List;

public final class SnowLayerBlock extends SproutBlock {

    private static final String EMPTY_STRING = "";
    
    @Override
    public boolean canBeReplaced(final World world, final int x, final int y, final int z) {
        // Heights outside 0 to 255 are always refused.
        if (y >= 0 && y < 256) {
            if (world.getBlock(x, y - 1, z).getWorld() == BlockSettings.falseMaterial && world.getBlockMetadata(x, y - 1, z) == 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    public SnowLayerBlock() {
        float n;
        // With n = 0.5 the box spans the whole cell in x and z, and its height is 0.015625, which
        // is 1/64 of a block.
        this.setBounds(0.5f - (n = 0.5f), 0.0f, 0.5f - n, 0.5f + n, 0.015625f, 0.5f + n);
        this.setStepSound(KeywordToken.DO_KEYWORD);
    }

    @Override
    public int getBlockColor(final ChunkGenerator4 iBlockAccess, final int x, final int y, final int z) {
        // All three colour methods return the same constant, so the tint never varies with
        // position or metadata.
        return 2129968;
    }

    @Override
    public void addCollisionBoxesToList(final World world, final int x, final int y, final int z, final BoundingBox bounds, final List aabbs, final Entity entity3) {
        // Collision boxes are added only for non-MobEntity entities or a null entity.
        if (entity3 == null || !(entity3 instanceof MobEntity)) {
            super.addCollisionBoxesToList(world, x, y, z, bounds, aabbs, entity3);
        }
    }

    @Override
    public int getRenderColor(final int n) {
        return 2129968;
    }

    @Override
    public int getRenderColor() {
        return 2129968;
    }

    @Override
    public int getRenderType() {
        return 23;
    }

    @Override
    public BoundingBox getBoundingBox(final World world, final int x, final int y, final int z) {
        // The box is built from the current bounds fields offset to the block's position, without
        // refreshing them first.
        return BoundingBox.create(x + this.minX, y + this.minY, z + this.minZ, x + this.maxX, y + this.maxY, z + this.maxZ);
    }

    @Override
    public boolean canGrowOn(final BlockBase block) {
        if (block == KeywordTokens.abstractKeyword) {
            return true;
        }
        return false;
    }
}
