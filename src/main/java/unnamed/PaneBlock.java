/*
 * Defines a thin connecting block with two metadata variants. It takes its owner, hardness and
 * material from a base block, plus a third of that block's blast resistance. canConnect decides
 * for each horizontal neighbour whether to join, setBlockBoundsBasedOnState turns the four answers
 * into a box, and getBoundingBox reuses that box with a taller top for collisions. It is neither a
 * full cube nor opaque, draws with render type 32 and keeps its metadata when dropped.
 */
package unnamed;

import java.util.List;

public final class PaneBlock extends BlockBase
{
    private static final String unusedTag = "";
    public static final String[] connectionLabels = new String [] {TextField2.unscrambleString(""), ScrollList.decodeString("")};

    public PaneBlock(BlockBase baseBlock)
    {
        super(baseBlock.owner);
        this.setEnum(baseBlock.hardness);
        // Blast resistance is divided by three, so a base value of 30 becomes 10.
        this.setTintScale(baseBlock.blastResistance / 3.0F);
        this.setMaterial(baseBlock.material);
        this.setConst(KeywordToken.CHAR_KEYWORD);
    }

    public boolean canConnect(ChunkGenerator4 world, int x, int y, int z)
    {
        BlockBase block = world.getTerrainAt(x, y, z);
        // Joins itself and tokVb unconditionally; any other block must have a harvestable owner,
        // be an opaque cube and not be of intMaterial.
        return block == this || block == KeywordTokens.tokVb ? true : (!block.owner.isHarvestable() ? false : (!block.isOpaqueCube() ? false : block.owner != BlockSettings.intMaterial));
    }

    @Override
    public int getRenderType()
    {
        return 32;
    }

    @Override
    public int damageDropped(int metadata)
    {
        return metadata;
    }

    @Override
    public boolean isOpaqueCube()
    {
        return false;
    }

    @Override
    public boolean isFullCube()
    {
        return false;
    }

    public boolean shouldSideBeRendered(ChunkGenerator4 par1World, int par2, int par3, int par4)
    {
        return false;
    }

    @Override
    public boolean shouldSideBeRendered(ChunkGenerator4 par1World, int par2, int par3, int par4, int par5)
    {
        // Only the bottom face (side 0) is left to the superclass; every other face is always
        // drawn.
        return par5 == 0 ? super.shouldSideBeRendered(par1World, par2, par3, par4, par5) : true;
    }

    @Override
    public Icon getIcon(int side, int meta)
    {
        // Metadata 1 picks tokUB's icon; every other value, including 0, picks tokMLower's.
        return meta == 1 ? KeywordTokens.tokUB.getIcon(side) : KeywordTokens.tokMLower.getIcon(side);
    }

    @Override
    public void setBlockBoundsBasedOnState(ChunkGenerator4 world, int x, int y, int z)
    {
        boolean flag = this.canConnect(world, x, y, z - 1);
        boolean flag1 = this.canConnect(world, x, y, z + 1);
        boolean flag2 = this.canConnect(world, x - 1, y, z);
        boolean flag3 = this.canConnect(world, x + 1, y, z);
        // Starts from a centred post spanning 0.25..0.75 in x and z and a full block high; each
        // connected side then pushes its edge out to 0 or 1.
        float f = 0.25F;
        float f1 = 0.75F;
        float f2 = 0.25F;
        float f3 = 0.75F;
        float f4 = 1.0F;

        if (flag)
        {
            f2 = 0.0F;
        }

        if (flag3)
        {
            f1 = 1.0F;
        }

        if (flag2)
        {
            f = 0.0F;
        }

        if (flag1)
        {
            f3 = 1.0F;
        }

        // A straight run along z with no x links narrows x to 0.3125..0.6875 and lowers the top to
        // 0.8125. For example, links at z-1 and z+1 only give x 0.3125..0.6875 and z 0..1. The
        // next branch does the same for a run along x.
        if (flag && flag1 && !flag2 && !flag3)
        {
            f4 = 0.8125F;
            f = 0.3125F;
            f1 = 0.6875F;
        }
        else if (!flag && !flag1 && flag2 && flag3)
        {
            f4 = 0.8125F;
            f2 = 0.3125F;
            f3 = 0.6875F;
        }

        this.setBlockBounds(f, 0.0F, f2, f1, f4, f3);
    }

    @Override
    public BoundingBox getBoundingBox(World world, int x, int y, int z)
    {
        this.setBlockBoundsBasedOnState(world, x, y, z);
        // Must follow the bounds update, which sets the top to 1.0 or 0.8125; after this the
        // collision box reaches 1.5 high.
        this.maxY = 1.5D;
        return super.getBoundingBox(world, x, y, z);
    }

	@Override
	public void registerIcons(Resolver resolverObj) {
		
	}

	@Override
	public void getSubBlocks(Item item, KeywordToken tab, List list) {
        // Metadata 0 and 1 match the two entries of connectionLabels and the two icons chosen in
        // getIcon.
        list.add(new ItemStack4(item, 1, 0));
        list.add(new ItemStack4(item, 1, 1));
	}
}
