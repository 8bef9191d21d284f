/*
 * Implements a slab-like block in two forms chosen at construction: a solid full cube that drops
 * two items, or a half block that fills the bottom or top half of its cell. For the half form,
 * metadata bit 8 marks the top half. adjustMetadata sets that bit when the block is placed, and
 * updateBounds reads it to size the box used for collision and rendering. The low three bits carry
 * the variant, so drop and value methods mask them with 0x7.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public abstract class ConnectableBlock extends BlockBase {

    /**
     * True for the full-height form; it decides opacity, full-cube status and drop count, and
     * whether the top-half bit is ever consulted.
     */
    public final boolean solid;


    @Override
    public Item getDropItem(final World world, final int x, final int y, final int z) {
        // The two half-slab blocks drop themselves; doubleSlab and otherDoubleSlab map to their
        // half forms; any other subclass falls back to halfSlab.
        if (isExcludedBlock(this)) {
            return Item.of((BlockBase) this);
        }
        if (this == Blocks.doubleSlab) {
            return Item.of(Blocks.halfSlab);
        }
        if (this == Blocks.otherDoubleSlab) {
            return Item.of(Blocks.otherHalfSlab);
        }
        return Item.of(Blocks.halfSlab);
    }


    @Override
    public int getStrength(final World world, final int x, final int y, final int z) {
        // Keeps only the low three bits of the inherited value, so the top-half flag never leaks
        // into it; for example, 13 (8 | 5) becomes 5.
        return super.getStrength(world, x, y, z) & 0x7;
    }

    @Override
    public int getDropCount(final Random random) {
        if (this.solid) {
            // The solid form stands for two halves, so it yields two items.
            return 2;
        }
        return 1;
    }

    @Override
    public boolean isOpaqueCube() {
        return this.solid;
    }

    @Override
    public int damageDropped(final int meta) {
        // Clears the top-half flag so both halves drop the same variant; for example, meta 12
        // gives 4.
        return meta & 0x7;
    }

    public abstract String getStateName(final int p0);

    @Override
    public boolean isFullCube() {
        return this.solid;
    }

    public ConnectableBlock(final boolean isSolid, final BlockSettings settings) {
        super(settings);
        this.solid = isSolid;
        // The half form starts with bottom-half bounds; updateBounds resizes them for each
        // position from its metadata.
        if (isSolid) {
            this.pistonPushable = true;
        } else {
            this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 0.5f, 1.0f);
        }
        this.setLightOpacity(255);
    }

    private static boolean isExcludedBlock(final BlockBase block) {
        return block == Blocks.halfSlab || block == Blocks.otherHalfSlab;
    }


    @Override
    public void updateBounds(final ChunkGenerator4 world, final int x, final int y, final int z) {
        if (this.solid) {
            this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);
            return;
        }
        // metadata bit 8 marks the upper half
        final boolean bottom = (world.getMetadata(x, y, z) & 0x8) != 0x0;
        // With the bit set, the box spans y 0.5 to 1.0, which is the top half.
        if (bottom) {
            this.setBlockBounds(0.0f, 0.5f, 0.0f, 1.0f, 1.0f, 1.0f);
        } else {
            this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 0.5f, 1.0f);
        }
    }


    @Override
    public int adjustMetadata(final World world, final int x, final int y, final int z, final int side, final float hitX, final float hitY, final float hitZ, final int meta) {
        if (this.solid) {
            return meta;
        }
        // Keeps meta when the top face (side 1) or the lower part of a side face (hitY up to 0.5)
        // was clicked; the bottom face or the upper part of a side face adds bit 8. For example,
        // side 2 with hitY 0.7 gives meta | 8.
        if (side != 0 && (side == 1 || hitY <= 0.5)) {
            return meta;
        }
        return meta | 0x8;
    }


    @Override
    public boolean shouldSideBeRendered(final ChunkGenerator4 world, final int x, final int y, final int z, final int side) {
        if (this.solid) {
            return super.shouldSideBeRendered(world, x, y, z, side);
        }
        // Side faces that the inherited check already hides stay hidden; top and bottom faces skip
        // that check here.
        if (side != 1 && side != 0 && !super.shouldSideBeRendered(world, x, y, z, side)) {
            return false;
        }
        // Reads bit 8 of the metadata at the position shifted by the BlockTables offsets for this
        // side's index, then branches on it.
        final boolean above = (world.getMetadata(x + BlockTables.offsetsX[BlockTables.sideIndex[side]], y + BlockTables.offsetsY[BlockTables.sideIndex[side]], z + BlockTables.offsetsZ[BlockTables.sideIndex[side]]) & 0x8) != 0x0;
        if (above) {
            if (side == 0) {
                return true;
            }
            if (side == 1 && super.shouldSideBeRendered(world, x, y, z, side)) {
                return true;
            }
            // In the top-half case, a side face is hidden only when the block at x, y, z is a half
            // slab that is also in the top half; otherwise it is drawn.
            if (isExcludedBlock(world.getBlockAt(x, y, z)) && (world.getMetadata(x, y, z) & 0x8) != 0x0) {
                return false;
            }
            return true;
        } else {
            if (side == 1) {
                return true;
            }
            if (side == 0 && super.shouldSideBeRendered(world, x, y, z, side)) {
                return true;
            }
            // Mirror of the branch above: the face is hidden only when the block at x, y, z is a
            // half slab in the bottom half.
            if (isExcludedBlock(world.getBlockAt(x, y, z)) && (world.getMetadata(x, y, z) & 0x8) == 0x0) {
                return false;
            }
            return true;
        }
    }


    @Override
    public void addCollisionBoxesToList(final World world, final int x, final int y, final int z, final BoundingBox box, final List list, final Entity entity) {
        // The bounds are held on this block object and may still be those of another position, so
        // they are recomputed for this position before the boxes are collected.
        this.updateBounds(world, x, y, z);
        super.addCollisionBoxesToList(world, x, y, z, box, list, entity);
    }


    @Override
    public void setBlockBoundsForItemRender() {
        // Item rendering ignores metadata: it shows a full cube or a bottom half.
        if (this.solid) {
            this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);
        } else {
            this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 0.5f, 1.0f);
        }
    }

}
