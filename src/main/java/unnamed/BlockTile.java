package unnamed;

public final class BlockTile extends DelegatingTile
{
    private static final String EMPTY_TEXT = "";
    
    @Override
    public int toIndex(int meta)
    {
        return meta;
    }
    
    public BlockTile(BlockBase baseBlock)
    {
        super(baseBlock);
        setLevel(0);
        setSolid(true);
    }
    
    @Override
    public Icon getBlockState(int side)
    {
        return super.delegate.iconAt(2, TextureMapper.toMeta(side));
    }
    
    @Override
    public String getDisplayName(ItemStack4 stack)
    {
        return super.getBaseName() + DisplayStrings.decode("") + RandomTickRule.TEXTURE_NAMES[TextureMapper.toMeta(stack.getDamage())];
    }
}
