/*
 * A glinting item that, on right-click, uses up one from the stack unless the player is in
 * creative mode. It plays a sound with a randomized pitch and, on the server only, spawns an
 * ExperienceOrbEntity from the player.
 */
package unnamed;

public final class MeleeAttackTask extends Item
{

    public MeleeAttackTask()
    {
        this.setCreativeTab(KeywordToken.CONST_KEYWORD);
    }
    
    private static final String EMPTY_STRING = "";

    @Override
    public ItemStack4 onItemRightClick(ItemStack4 stack, World world, PlayerEntity3 entityplayer)
    {
        if (!entityplayer.abilities.creativeMode)
        {
            --stack.stackSize;
        }
        world.playSoundAtEntity(entityplayer, StringStore.get(""), 0.5F, 0.4F / (this.random.nextFloat() * 0.4F + 0.8F));

        if (!world.isRemote)
            world.spawnEntity(new ExperienceOrbEntity(world, entityplayer));
        return stack;
    }
    
    @Override
    public boolean hasGlint(ItemStack4 stack)
    {
        return true;
    }

}
