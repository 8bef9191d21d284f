/*
 * A single-stack consumable: after the superclass's finishing logic runs, a new stack of
 * Items.returnedItem replaces the used one.
 */
package unnamed;

public final class DefaultListEntry extends SpawnChanceBehavior
{
    private static final String classId = "CL_00001778";

    public DefaultListEntry(int amount)
    {
        super(amount, false);
        this.setStackSize(1);
    }

    @Override
    public ItemStack4 onFinishUsing(ItemStack4 stack, World world, PlayerEntity3 player)
    {
        super.onFinishUsing(stack, world, player);
        return new ItemStack4(Items.returnedItem);
    }
}
