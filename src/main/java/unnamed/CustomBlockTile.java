package unnamed;

/**
 * Base for tile entities whose subclasses must get and set one ItemStack4.
 */
public abstract class CustomBlockTile extends TileEntityBase
{

    public abstract ItemStack4 getStack();

    public abstract void setStack(ItemStack4 stack);
}
