package unnamed;

public final class ScheduledCheck extends TargetGoal
{

    public TameableEntity world;
    public Mob currentPos;
    private int lastY;
    private static final String EMPTY_TEXT = "";

    @Override
    public boolean shouldExecute()
    {
        if (!world.isTamed())
        {
            return false;
        }
        Mob owner;
        if ((owner = world.getOwner()) == null)
        {
            return false;
        }
        currentPos = owner.getPosition();
        if (owner.getY() != lastY && isPositionValid(currentPos, false) && world.canReach(currentPos, owner))
        {
            return true;
        }
        return false;
    }

    @Override
    public void resetTask()
    {
        owner.markPosition(currentPos);
        Mob owner;
        if ((owner = world.getOwner()) != null)
        {
            lastY = owner.getY();
        }
        super.resetTask();
    }

    public ScheduledCheck(TameableEntity owner)
    {
        super(owner, false);
        this.world = owner;
        setMutexBits(1);
    }
}
