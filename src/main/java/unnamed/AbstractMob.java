package unnamed;

public abstract class AbstractMob extends CreatureBase implements Combatant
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
