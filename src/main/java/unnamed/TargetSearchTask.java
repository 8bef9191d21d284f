/*
 * Tracks a target for a PetEntity2 owner and reports on it through the owner's hunger level.
 * update sets that level to 1 while the target is within 49 and visible, and to -1 otherwise.
 * canStart reads that level back or checks whether the owner's target is within 9. start clears
 * the path and captures the target.
 */
package unnamed;

public final class TargetSearchTask extends AbstractComponent
{

    public TargetSearchTask(PetEntity2 entityliving)
    {
        owner = entityliving;
        setFlags(1);
    }

    @Override
    public void clearTarget()
    {
        target = null;
    }

    @Override
    public void update()
    {
        if(target == null)
        {
            owner.setHungerLevel(-1);
        } else
        if(owner.distanceTo(target) > 49D)
        {
            owner.setHungerLevel(-1);
        } else
        if(!owner.getSenses().canSee(target))
        {
            owner.setHungerLevel(-1);
        } else
        {
            owner.setHungerLevel(1);
        }
    }

    @Override
    public boolean canStart()
    {
        Mob entityliving = owner.getTarget();
        // 3D * 3F evaluates to 9.0. A positive hunger level left by update is enough to start even
        // when no target is near.
        if(owner.getHungerLevel() > 0 || entityliving != null && owner.distanceTo(entityliving) < 3D * (double)3F)
        {
            return true;
        } else
        {
            return false;
        }
    }

    @Override
    public void start()
    {
        owner.getNavigator().clearPath();
        target = owner.getTarget();
    }

    private static final String label = "";
    public PetEntity2 owner;
    public Mob target;

}
