/*
 * Wraps a BlockBase as a tile whose icon and display-name suffix both come from a value mapped
 * through DyeColors.metaOf, while metadata passes through unchanged.
 */
package unnamed;

public final class BlockTile extends DelegatingTile
{
    private static final String EMPTY_TEXT = "";
    
    @Override
    public int getMetadata(int meta)
    {
        return meta;
    }
    
    public BlockTile(BlockBase baseBlock)
    {
        super(baseBlock);
        setMaxDamage(0);
        setFlagValue(true);
    }
    
    @Override
    public Icon getIcon(int side)
    {
        return super.delegate.iconAt(2, DyeColors.metaOf(side));
    }
    
    @Override
    public String getDisplayName(ItemStack4 stack)
    {
        // The damage value mapped by metaOf indexes TEXTURE_NAMES, so that mapping must stay
        // within the array's bounds.
        return super.getBaseName() + DisplayStrings.decode("") + RandomTickRule.TEXTURE_NAMES[DyeColors.metaOf(stack.getDamage())];
    }
}
