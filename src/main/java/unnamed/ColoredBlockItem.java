/*
 * The item's tint is the delegate block's render colour for the stack's damage value, and when
 * hasKinds is set the damage is also passed on as block metadata and chooses a name suffix.
 */
package unnamed;

// The item of a tinted block, optionally with kinds named by setSubtypeNames.
public class ColoredBlockItem extends DelegatingTile {

    private final boolean hasKinds;
    private String[] subtypeNames;

    public ColoredBlockItem(BlockBase block, boolean hasKinds) {
        super(block);
        this.hasKinds = hasKinds;
        if (hasKinds) {
            this.setMaxDamage(0);
            this.setFlagValue(true);
        }
    }

    public ColoredBlockItem setSubtypeNames(String[] names) {
        this.subtypeNames = names;
        return this;
    }

    @Override
    public int getMetadata(int damage) {
        // Without kinds every stack places metadata 0, whatever its damage.
        return this.hasKinds ? damage : 0;
    }

    @Override
    public int getColor(ItemStack4 stack, int pass) {
        return this.delegate.getRenderColor(stack.getItemDamage());
    }

    @Override
    public String getUnlocalizedName(ItemStack4 stack) {
        int kind = stack.getItemDamage();
        // No names array or a damage outside it gives the plain name; damage 2 with names
        // {"a","b","c"} gives the base name plus ".c".
        if (this.subtypeNames == null || kind < 0 || kind >= this.subtypeNames.length) {
            return super.getUnlocalizedName(stack);
        }
        return super.getUnlocalizedName(stack) + "." + this.subtypeNames[kind];
    }
}
