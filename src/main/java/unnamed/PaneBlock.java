package unnamed;

import java.util.List;

public final class PaneBlock extends BlockBase
{
    private static final String unusedTag = "";
    public static final String[] connectionLabels = new String [] {TextField2.unscrambleString(""), ScrollList.decodeString("")};

    public PaneBlock(BlockBase parLocalSearch)
    {
        super(parLocalSearch.owner);
        this.setEnum(parLocalSearch.hardness);
        this.setTintScale(parLocalSearch.blastResistance / 3.0F);
        this.setMaterial(parLocalSearch.material);
        this.setConst(KeywordToken.CHAR_KEYWORD);
    }

    public boolean canConnect(ChunkGenerator4 parBlock, int parEntityTurtle1, int parContinueToken, int parW)
    {
        BlockBase block = parBlock.getTerrainAt(parEntityTurtle1, parContinueToken, parW);
        return block == this || block == KeywordTokens.tokVb ? true : (!block.owner.isHarvestable() ? false : (!block.isOpaqueCube() ? false : block.owner != BlockSettings.intMaterial));
    }

    @Override
    public int getRenderType()
    {
        return 32;
    }

    @Override
    public int damageDropped(int parGotoStatement)
    {
        return parGotoStatement;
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
        return par5 == 0 ? super.shouldSideBeRendered(par1World, par2, par3, par4, par5) : true;
    }

    @Override
    public Icon getIcon(int parEntityTurtle1, int parContinueToken)
    {
        return parContinueToken == 1 ? KeywordTokens.tokUB.getIcon(parEntityTurtle1) : KeywordTokens.tokMLower.getIcon(parEntityTurtle1);
    }

    @Override
    public void setBlockBoundsBasedOnState(ChunkGenerator4 parBlock, int parEntityTurtle1, int parContinueToken, int parW)
    {
        boolean flag = this.canConnect(parBlock, parEntityTurtle1, parContinueToken, parW - 1);
        boolean flag1 = this.canConnect(parBlock, parEntityTurtle1, parContinueToken, parW + 1);
        boolean flag2 = this.canConnect(parBlock, parEntityTurtle1 - 1, parContinueToken, parW);
        boolean flag3 = this.canConnect(parBlock, parEntityTurtle1 + 1, parContinueToken, parW);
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
    public BoundingBox getBoundingBox(World world, int parEntityTurtle1, int parContinueToken, int parW)
    {
        this.setBlockBoundsBasedOnState(world, parEntityTurtle1, parContinueToken, parW);
        this.maxY = 1.5D;
        return super.getBoundingBox(world, parEntityTurtle1, parContinueToken, parW);
    }

	@Override
	public void registerIcons(Resolver resolverObj) {
		
	}

	@Override
	public void getSubBlocks(Item paramFinal, KeywordToken paramArrayBuffer, List paramInt) {
        paramInt.add(new ItemStack4(paramFinal, 1, 0));
        paramInt.add(new ItemStack4(paramFinal, 1, 1));
	}
}
