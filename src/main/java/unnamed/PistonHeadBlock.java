/*
 * Implements a piston's extended head: a thin block that can't be placed, drops nothing, isn't
 * opaque, and whose shape and textures follow the facing in the low three metadata bits, with bit
 * 8 marking sticky. Subtracting the facing's BlockTables offset from the head's position reaches
 * the piston body behind it. Neighbor updates, breaking and removal all check that body: a head
 * without one removes itself, and removing the head removes an extended body. An optional icon
 * replaces only the front face.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public final class PistonHeadBlock extends BlockBase
{
    // Replaces the front face texture while set; null uses the regular piston top.
    private Icon icon;

    @Override
    public int getRenderType()
    {
        return 17;
    }

    @Override
    public void onBlockBurst(World world, int x, int y, int z, int meta, PlayerEntity3 player)
    {
        // In creative mode the piston body behind the head is removed as well.
        if (player.abilities.creativeMode)
        {
            int facing = getFacing(meta);
            BlockBase base;

            // Only the two piston body blocks are removed; any other block behind the head is left
            // in place.
            if ((base = world.getBlock(x - BlockTables.offsetX[facing], y - BlockTables.offsetY[facing], z - BlockTables.offsetZ[facing])) == KeywordTokens.tokHbUpper || base == KeywordTokens.tokHLower)
            {
                world.removeBlock(x - BlockTables.offsetX[facing], y - BlockTables.offsetY[facing], z - BlockTables.offsetZ[facing]);
            }
        }

        // Runs in every mode, so the head itself is always handled by the base logic.
        super.onBlockBurst(world, x, y, z, meta, player);
    }

    public PistonHeadBlock()
    {
        super(BlockSettings.airMaterial);
        this.setMaterial(longBlock);
        this.setEnum(0.5F);
    }

    @Override
    public boolean canSurviveAt(World world, int x, int y, int z)
    {
        return false;
    }

    @Override
    public void addCollisionBoxesToList(World world, int x, int y, int z, BoundingBox mask, List boxes, Entity entity)
    {
        int meta = world.getMetadata(x, y, z);
        float plateThickness = 0.25F;
        float rodMin = 0.375F;
        float rodMax = 0.625F;
        float sideRodMin = 0.25F;
        float sideRodMax = 0.75F;

        // The head plate and the rod each add their own collision box.
        switch (getFacing(meta))
        {
            case 0:
                this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.25F, 1.0F);
                super.addCollisionBoxesToList(world, x, y, z, mask, boxes, entity);
                this.setBlockBounds(0.375F, 0.25F, 0.375F, 0.625F, 1.0F, 0.625F);
                super.addCollisionBoxesToList(world, x, y, z, mask, boxes, entity);
                break;

            case 1:
                this.setBlockBounds(0.0F, 0.75F, 0.0F, 1.0F, 1.0F, 1.0F);
                super.addCollisionBoxesToList(world, x, y, z, mask, boxes, entity);
                this.setBlockBounds(0.375F, 0.0F, 0.375F, 0.625F, 0.75F, 0.625F);
                super.addCollisionBoxesToList(world, x, y, z, mask, boxes, entity);
                break;

            case 2:
                this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.25F);
                super.addCollisionBoxesToList(world, x, y, z, mask, boxes, entity);
                this.setBlockBounds(0.25F, 0.375F, 0.25F, 0.75F, 0.625F, 1.0F);
                super.addCollisionBoxesToList(world, x, y, z, mask, boxes, entity);
                break;

            case 3:
                this.setBlockBounds(0.0F, 0.0F, 0.75F, 1.0F, 1.0F, 1.0F);
                super.addCollisionBoxesToList(world, x, y, z, mask, boxes, entity);
                this.setBlockBounds(0.25F, 0.375F, 0.0F, 0.75F, 0.625F, 0.75F);
                super.addCollisionBoxesToList(world, x, y, z, mask, boxes, entity);
                break;

            case 4:
                this.setBlockBounds(0.0F, 0.0F, 0.0F, 0.25F, 1.0F, 1.0F);
                super.addCollisionBoxesToList(world, x, y, z, mask, boxes, entity);
                this.setBlockBounds(0.375F, 0.25F, 0.25F, 0.625F, 0.75F, 1.0F);
                super.addCollisionBoxesToList(world, x, y, z, mask, boxes, entity);
                break;

            case 5:
                this.setBlockBounds(0.75F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
                super.addCollisionBoxesToList(world, x, y, z, mask, boxes, entity);
                this.setBlockBounds(0.0F, 0.375F, 0.25F, 0.75F, 0.625F, 0.75F);
                super.addCollisionBoxesToList(world, x, y, z, mask, boxes, entity);
        }

        // setBlockBounds changes this block's own bounds, so they are restored to the full cube;
        // otherwise the last rod box would remain for whatever reads the bounds next.
        this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * Registers nothing, since getIcon fetches every texture by name from PistonBlock3.
     */
    @Override
    public void registerIcons(Resolver resolver)
    {
    }

    public void clearIcon()
    {
        this.icon = null;
    }

    @Override
    public int getDropCount(Random random)
    {
        // Breaking the head yields no items, even though getDropItem still maps it to a piston
        // item.
        return 0;
    }

    public void setIcon(Icon icon)
    {
        this.icon = icon;
    }

    @Override
    public boolean canPlaceAt(World world, int x, int y, int z, int side)
    {
        return false;
    }

    /**
     * Masks away the sticky bit, leaving 0–7, then clamps into the offset tables' index range;
     * meta 10 (sticky, facing 2) gives 2.
     */
    public static int getFacing(int i)
    {
        return MathHelper.clamp(i & 7, 0, BlockTables.offsetX.length - 1);
    }

    @Override
    public boolean isFullBlock()
    {
        return false;
    }

    @Override
    public boolean isOpaqueCube()
    {
        return false;
    }

    @Override
    public void setBlockBoundsBasedOnState(ChunkGenerator4 blockAccess, int x, int y, int z)
    {
        int meta = blockAccess.getBlockMetadata(x, y, z);
        float inset = 0.25F;

        // Unlike the collision boxes, these bounds cover only the 0.25-thick plate on the facing
        // side; facing 3 spans z 0.75–1.
        switch (getFacing(meta))
        {
            case 0:
                this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, inset, 1.0F);
                break;

            case 1:
                this.setBlockBounds(0.0F, 1.0F - inset, 0.0F, 1.0F, 1.0F, 1.0F);
                break;

            case 2:
                this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, inset);
                break;

            case 3:
                this.setBlockBounds(0.0F, 0.0F, 1.0F - inset, 1.0F, 1.0F, 1.0F);
                break;

            case 4:
                this.setBlockBounds(0.0F, 0.0F, 0.0F, inset, 1.0F, 1.0F);
                break;

            case 5:
                this.setBlockBounds(1.0F - inset, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
        }
    }

    @Override
    public Icon getIcon(int side, int meta)
    {
        int facing = getFacing(meta);
        // The front face takes the override icon if set, else the sticky or normal top by bit 8;
        // meta 9 on side 1 yields the sticky top.
        if (side == facing)
        {
            if (this.icon != null)
            {
                return this.icon;
            }
            else
            {
                return (meta & 8) != 0 ? PistonBlock3.getIconByName("piston_top_sticky") : PistonBlock3.getIconByName("piston_top_normal");
            }
        }
        else if (facing < 6 && side == BlockTables.oppositeFacing[facing])
        {
            return PistonBlock3.getIconByName("piston_top_normal");
        }
        else
        {
            return PistonBlock3.getIconByName("piston_side");
        }
    }

    @Override
    public Item getDropItem(World world, int x, int y, int z)
    {
        // Bit 8, the same bit that picks the sticky texture, selects tokHLower over tokHbUpper.
        return (world.getMetadata(x, y, z) & 8) != 0 ? Item.forBlock(KeywordTokens.tokHLower) : Item.forBlock(KeywordTokens.tokHbUpper);
    }

    @Override
    public void onNeighborChange(World world, int x, int y, int z, BlockBase neighbor)
    {
        int facing = getFacing(world.getMetadata(x, y, z));
        BlockBase base;

        // A head with no piston body behind it removes itself; otherwise the update is forwarded
        // to the body, so the piston reacts to changes next to its head.
        if ((base = world.getBlock(x - BlockTables.offsetX[facing], y - BlockTables.offsetY[facing], z - BlockTables.offsetZ[facing])) != KeywordTokens.tokHbUpper && base != KeywordTokens.tokHLower)
        {
            world.removeBlock(x, y, z);
        }
        else
        {
            base.onNeighborChange(world, x - BlockTables.offsetX[facing], y - BlockTables.offsetY[facing], z - BlockTables.offsetZ[facing], neighbor);
        }
    }

    @Override
    public void onNeighborChange(World world, int x, int y, int z, BlockBase block, int meta)
    {
        super.onNeighborChange(world, x, y, z, block, meta);
        // Reuses x, y, z, block and meta for the body's position, block and metadata, one step
        // toward the opposite of the head's facing.
        int facing = BlockTables.oppositeFacing[getFacing(meta)];
        x += BlockTables.offsetX[facing];
        y += BlockTables.offsetY[facing];
        z += BlockTables.offsetZ[facing];

        // An extended piston body behind the head is dropped and removed.
        if (((block = world.getBlock(x, y, z)) == KeywordTokens.tokHbUpper || block == KeywordTokens.tokHLower) && PistonBlock3.isExtended(meta = world.getMetadata(x, y, z)))
        {
            // The body receives its block event before removal, while it is still in the world.
            block.onBlockEventReceived(world, x, y, z, meta, 0);
            world.removeBlock(x, y, z);
        }
    }

    private static final String emptyString = "";
}
