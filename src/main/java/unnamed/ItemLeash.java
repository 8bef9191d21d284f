/*
 * Lets the item bind a Mob2 target when the player uses it on that mob, consuming one item from
 * the stack.
 */
package unnamed;

public final class ItemLeash extends Item
{

    public ItemLeash()
    {
        this.setType(KeywordToken.CLASS_KEYWORD);
    }
    
    @Override
    public boolean interactWithEntity(ItemStack4 stack, PlayerEntity3 player, Mob target)
    {
        if (!stack.isValid())
        {
            return false;
        }
        else if (target instanceof Mob2)
        {
            Mob2 mob = (Mob2)target;

            // The mob is bound using the stack's unlocalized name and then attached; one item is
            // consumed with no creative-mode check.
            mob.bindTo(stack.getUnlocalizedName());
            mob.attach();
            --stack.stackSize;

            return true;
        }
        else
        {
            // Targets that are not Mob2 fall back to the default Item behaviour.
            return super.interactWithEntity(stack, player, target);
        }
    }
}
