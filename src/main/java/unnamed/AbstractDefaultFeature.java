package unnamed;

public abstract class AbstractDefaultFeature extends PathingEntity implements Marker3
{
    private static final String EMPTY_STRING = "";

    @Override
    public String getTypeName()
    {
        return "none";
    }

    public AbstractDefaultFeature(World world)
    {
        super(world);
    }

    @Override
    public void onTick(float delta)
    {
    }

    @Override
    public int getDefaultDuration()
    {
        return 120;
    }

    @Override
    public String getCategory()
    {
        return "none";
    }

    @Override
    public String getDescription()
    {
        return "none";
    }

    @Override
    public boolean isHidden()
    {
        return false;
    }
}
