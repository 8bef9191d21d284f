/*
 * Makes the villager's nearest-target task run only while the villager is trading, and sets the
 * task's target to the current customer instead of searching for the nearest player.
 */
package unnamed;

public final class ConditionalAction extends TargetNearestTask
{
    public ConditionalAction(Villager theAction)
    {
        super(theAction, PlayerEntity3.class, 8.0F);
        condition = theAction;
    }

    @Override
    public boolean shouldExecute()
    {
        if (condition.isTrading())
        {
            target = condition.getCustomer();
            return true;
        }
        else
        {
            return false;
        }
    }

    private final Villager condition;
    private static final String EMPTY_STRING = "";
}
