/*
 * shouldRun stores the owner's assist target in candidate, and resetTask gives that value to the
 * goal's entity. resetTask also records the owner's last-hurt tick, so the task fires again only
 * after the owner reports a new tick.
 */
package unnamed;

/**
 * Target task for a tamed mob: targets whatever its owner reports as attacker,
 * whenever the owner's value has changed since the last run.
 */
public final class SelectTask extends TargetGoal
{
    public TameableEntity pet;
    public Mob candidate;
    /**
     * The owner's last-hurt tick as of the last run; it starts at 0.
     */
    private int lastValue;

    public SelectTask(TameableEntity pet)
    {
        super(pet, false);
        this.pet = pet;
        this.setMutexBits(1);
    }

    @Override
    public boolean shouldRun()
    {
        if (!this.pet.isTamed())
        {
            return false;
        }
        else
        {
            Mob mob = this.pet.getOwner();

            if (mob == null)
            {
                return false;
            }
            else
            {
                this.candidate = mob.getAssistTarget();

                // The candidate must pass both the base suitability check and the pet's own check
                // against the owner.
                if (mob.getLastHurtTick() != this.lastValue && this.isSuitableTarget(this.candidate, false) && this.pet.canAttackEntity(this.candidate, mob))
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
        }
    }

    @Override
    public void resetTask()
    {
        // Uses the candidate from the latest shouldRun, so that call must come first.
        this.owner.setTarget(this.candidate);
        Mob mob = this.pet.getOwner();

        // If the owner is gone by now, lastValue is left unchanged.
        if (mob != null)
        {
            this.lastValue = mob.getLastHurtTick();
        }

        super.resetTask();
    }
}
