package unnamed;

// The item of a leaf block: keeps the leaf kind and shows the block's tint.
public class LeavesBlockItem extends DelegatingTile {

    public LeavesBlockItem(BlockBase block) {
        super(block);
        this.setMaxDamage(0);
        this.setFlagValue(true);
    }

    @Override
    public int getMetadata(int damage) {
        return damage;
    }

    @Override
    public int getColor(ItemStack4 stack, int pass) {
        return this.delegate.getRenderColor(stack.getItemDamage());
    }
}
