package unnamed;

public abstract class AbstractMob extends PathingEntity implements Combatant
{
    @Override
    public boolean isFireImmune()
    {
        return false;
    }

    @Override
    public boolean canAttack(AttackTarget e)
    {
        return false;
    }

    public AbstractMob(World x)
    {
        super(x);
    }

    private static final String _key = "";
}
