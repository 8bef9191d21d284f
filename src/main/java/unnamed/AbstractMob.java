/*
 * Base for pathing mobs that report not being fire immune and not despawnable, passing the world
 * on to the superclass.
 */
package unnamed;

public abstract class AbstractMob extends PathingEntity implements Marker3
{
    @Override
    public boolean isFireImmune()
    {
        return false;
    }

    @Override
    public boolean canDespawn()
    {
        return false;
    }

    public AbstractMob(World x)
    {
        super(x);
    }

    private static final String _key = "";
}
