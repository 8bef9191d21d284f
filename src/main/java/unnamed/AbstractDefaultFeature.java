package unnamed;

public abstract class AbstractDefaultFeature extends PathingEntity implements Marker3
{
    private static final String EMPTY_STRING = "";

    @Override
    public String getAmbientSound()
    {
        return "none";
    }

    public AbstractDefaultFeature(World world)
    {
        super(world);
    }

    @Override
    public void fall(float delta)
    {
    }

    @Override
    public int getTalkInterval()
    {
        return 120;
    }

    @Override
    public String getHurtSound()
    {
        return "none";
    }

    @Override
    public String getDeathSound()
    {
        return "none";
    }

    @Override
    public boolean canDespawn()
    {
        return false;
    }
}
