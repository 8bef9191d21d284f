package unnamed;

public final class TargetSearchTask extends AbstractComponent
{

    public TargetSearchTask(TileCounter entityliving)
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
            owner.setStatus(-1);
        } else
        if(owner.distanceTo(target) > 49D)
        {
            owner.setStatus(-1);
        } else
        if(!owner.getSensing().canReach(target))
        {
            owner.setStatus(-1);
        } else
        {
            owner.setStatus(1);
        }
    }

    @Override
    public boolean canStart()
    {
        Mob entityliving = owner.getTarget();
        if(owner.getHurtTime() > 0 || entityliving != null && owner.distanceTo(entityliving) < 3D * (double)3F)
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
    public TileCounter owner;
    public Mob target;

}
