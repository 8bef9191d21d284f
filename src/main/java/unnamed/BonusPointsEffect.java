package unnamed;

public final class BonusPointsEffect extends StatusEffect
{
    @Override
    public void applyEffect(Mob entity, EffectAttributes attributes, int amplifier)
    {
        entity.setBonusPoints(entity.getBonusPoints() + 4 * (amplifier + 1));
        super.applyEffect(entity, attributes, amplifier);
    }

    @Override
    public void removeEffect(Mob entity, EffectAttributes attributes, int amplifier)
    {
        entity.setBonusPoints(entity.getBonusPoints() - 4 * (amplifier + 1));
        super.removeEffect(entity, attributes, amplifier);
    }

    public BonusPointsEffect(int id, boolean flag, int value)
    {
        super(id, flag, value);
    }
}
