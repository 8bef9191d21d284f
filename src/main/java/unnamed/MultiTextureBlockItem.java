package unnamed;

// The item of a block with several kinds: the damage value is the kind, named by the kind names.
public class MultiTextureBlockItem extends DelegatingTile {

    private final BlockBase textureBlock;
    private final String[] names;

    public MultiTextureBlockItem(BlockBase block, BlockBase textureBlock, String[] names) {
        super(block);
        this.textureBlock = textureBlock;
        this.names = names;
        this.setMaxDamage(0);
        this.setFlagValue(true);
    }

    @Override
    public Icon getIcon(int damage) {
        return this.textureBlock.getIcon(2, damage);
    }

    @Override
    public int getMetadata(int damage) {
        return damage;
    }

    @Override
    public String getUnlocalizedName(ItemStack4 stack) {
        int kind = stack.getItemDamage();
        if (this.names == null || kind < 0 || kind >= this.names.length || this.names[kind] == null) {
            return super.getUnlocalizedName(stack);
        }
        return super.getUnlocalizedName(stack) + "." + this.names[kind];
    }
}
