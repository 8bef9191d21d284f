/*
 * Defines an item that stacks to one and sits in the MISC tab. Right-click starts a use lasting
 * getMaxUseDuration ticks via applyEffect. When the use finishes, one item is consumed unless the
 * player is in creative mode, the server side sends an update, and an emptied stack is swapped for
 * an AIR stack.
 */
package unnamed;

public final class ReducingEffect extends Item
{
    public ReducingEffect() {
        setMaxStack(1);
        setCreativeTab(KeywordToken.MISC);
    }

	@Override
    public ItemStack4 onFinishUsing(final ItemStack4 stack, final World world, final PlayerEntity3 player) {
        if (!player.abilities.creativeMode) {
            stack.stackSize--;
        }
        if (!world.isRemote) {
            player.sendUpdate();
        }
        // Once the size drops to zero or below, a fresh AIR stack is returned instead of the
        // depleted one.
        if (stack.stackSize <= 0) {
            return new ItemStack4(Items.AIR);
        }
        return stack;
    }

    @Override
    public int getMaxUseDuration(final ItemStack4 stack) {
        return 32;
    }

    @Override
    public ItemStack4 onItemRightClick(final ItemStack4 stack, final World world, final PlayerEntity3 player) {
        // The duration handed to applyEffect comes from getMaxUseDuration, so both places use the
        // same value of 32.
        player.applyEffect(stack, this.getMaxUseDuration(stack));
        return stack;
    }

    @Override
    public EffectCategory getItemUseAction(final ItemStack4 stack)
    {
        return EffectCategory.NONE;
    }
    
    private static final String EMPTY = "";
}
