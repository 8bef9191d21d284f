/*
 * Raises a mob's absorption by a fixed step when the effect is applied, and lowers it by the same
 * step when the effect is removed, before handing on to the base potion.
 */
package unnamed;

public final class BonusPointsEffect extends Potion
{
    @Override
    public void applyEffect(Mob entity, AbstractRegistry attributes, int amplifier)
    {
        // The step is 4 per level: amplifier 0 adds 4 and amplifier 1 adds 8. Removal must get the
        // same amplifier to undo it exactly.
        entity.setAbsorption(entity.getAbsorption() + 4 * (amplifier + 1));
        super.applyEffect(entity, attributes, amplifier);
    }

    @Override
    public void removeEffect(Mob entity, AbstractRegistry attributes, int amplifier)
    {
        entity.setAbsorption(entity.getAbsorption() - 4 * (amplifier + 1));
        super.removeEffect(entity, attributes, amplifier);
    }

    public BonusPointsEffect(int id, boolean flag, int value)
    {
        super(id, flag, value);
    }
}
