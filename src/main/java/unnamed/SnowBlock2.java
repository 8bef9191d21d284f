/*
 * Models a thin layer block whose height grows with the low three bits of its metadata, from
 * one-eighth of a block up to a full block. It is dropped as an item and removed when its support
 * below becomes unsuitable or when the measured light exceeds 11. Harvesting yields one item per
 * layer.
 */
package unnamed;

import java.util.Random;

public final class SnowBlock2 extends BlockBase {
    @Override
    public BoundingBox getBoundingBox(World info, int x, int y, int z) {
        // Only the low three bits hold the level, so metadata 3 gives a collision box 0.375 high,
        // one-eighth lower than the 0.5 height that setLayerBounds sets; level 0 gives a box of
        // zero height.
        int level = info.getMetadata(x, y, z) & 7;
        return BoundingBox.create(x + minX, y + minY, z + minZ, x + maxX, y + level * 0.125F, z + maxZ);
    }

    @Override
    public boolean shouldSideBeRendered(final ChunkGenerator4 info, final int x, final int y, final int z, final int side) {
        // The top face is always drawn, even where the parent check would hide it.
        return side == 1 || super.shouldSideBeRendered(info, x, y, z, side);
    }

    public SnowBlock2() {
        super(BlockSettings.thisMaterial);
        setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 0.125f, 1.0f);
        setChar(true);
        setConst(KeywordToken.DO_KEYWORD);
        setLayerBounds(0);
    }

    @Override
    public int quantityDropped(final Random random) {
        return 0;
    }

    @Override
    public Item getItemDropped(final int metadata, final Random random, final int fortune) {
        return KeywordTokens2.continueKeyword;
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public void onNeighborBlockChange(final World world, final int x, final int y, final int z, final BlockBase neighbor) {
        canSurvive(world, x, y, z);
    }

    @Override
    public void harvestBlock(final World world, final PlayerEntity3 player, final int x, final int y, final int z, final int metadata) {
        // Drops one item per layer, so metadata 7 gives a stack of 8.
        dropStack(world, x, y, z, new ItemStack4(KeywordTokens2.continueKeyword, (metadata & 7) + 1, 0));
        world.setBlockToAir(x, y, z);
        player.addStat(StatTable.blockStatArray[BlockBase.getShapeOf(this)], 1);
    }

    private boolean canSurvive(final World world, final int x, final int y, final int z) {
        if ((!this.canPlaceBlockAt(world, x, y, z))) {
            dropBlockAsItem(world, x, y, z, world.getMetadata(x, y, z), 0);
            world.setBlockToAir(x, y, z);
            return false;
        }
        return true;
    }

    @Override
    public boolean canPlaceBlockAt(final World world, final int x, final int y, final int z) {
        final BlockBase below = world.getBlock(x, y - 1, z);
        // Support is refused over the two blocks excluded here. A full block of this same kind
        // (level 7) below is accepted; otherwise the block below must be opaque and its owner a
        // solid base.
        if ((below != KeywordTokens.tokSC) && (below != KeywordTokens.tokG)) {
            if (below.getWorld() == BlockSettings.defaultMaterial) {
                return true;
            }
            if ((below == this) && ((world.getMetadata(x, y - 1, z) & 7) == 7)) {
                return true;
            }
            return (below.isOpaqueCube()) && (below.owner.isSolidBase());
        }
        return false;
    }

    @Override
    public void registerIcons(final Resolver iconRegister) {
        blockState = iconRegister.resolve(RegionCache2.unscramble(""));
    }

    public void setLayerBounds(final int metadata) {
        // The height is (level + 1) / 8 of a block, so level 0 gives 0.125 and level 7 gives 1.0.
        setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 2 * (1 + (metadata & 7)) / 16.0f, 1.0f);
    }

    @Override
    public boolean renderAsNormalBlock() {
        return false;
    }

    @Override
    public void updateTick(final World world, final int x, final int y, final int z, final Random random) {
        if (world.getLightFor(BlockTypes.lightChannel, x, y, z) > 11) {
            dropBlockAsItem(world, x, y, z, world.getMetadata(x, y, z), 0);
            world.setBlockToAir(x, y, z);
        }
    }

    @Override
    public void setBlockBoundsForItemRender() {
        setLayerBounds(0);
    }

    @Override
    public void setBlockBoundsBasedOnState(final ChunkGenerator4 access, final int x, final int y, final int z) {
        // The bounds are fields on this block object, so this call resets them to the level stored
        // at the given position.
        setLayerBounds(access.getMetadata(x, y, z));
    }
}
