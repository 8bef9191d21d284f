package unnamed;

public final class ReducingEffect extends Item
{
    public ReducingEffect() {
        setMaxStack(1);
        setCreativeTab(CreativeTab.GENERAL);
    }

	@Override
    public ItemStack4 update(final ItemStack4 stack, final World world, final PlayerEntity3 player) {
        if (!player.abilities.creative) {
            stack.stackSize--;
        }
        if (!world.isRemote) {
            player.sendUpdate();
        }
        if (stack.stackSize <= 0) {
            return new ItemStack4(Items.AIR);
        }
        return stack;
    }

    @Override
    public int getMaxDuration(final ItemStack4 stack) {
        return 32;
    }

    @Override
    public ItemStack4 apply(final ItemStack4 stack, final World world, final PlayerEntity3 player) {
        player.applyEffect(stack, this.getMaxDuration(stack));
        return stack;
    }

    @Override
    public EffectCategory getCategory(final ItemStack4 stack)
    {
        return EffectCategory.NONE;
    }
    
    private static final String EMPTY = "";
}
