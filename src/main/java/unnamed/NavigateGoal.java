/*
 * Target goal for a pet that picks the nearest attacker of its village, or now and then a player
 * with bad reputation, and hands that enemy to the pet as its attack target.
 */
package unnamed;

public final class NavigateGoal extends TargetGoal {
    public Mob enemy;

    public PetEntity defender;

    public NavigateGoal(PetEntity mob) {
        super(mob, false, true);
        this.defender = mob;
        setMutex(1);
    }

    @Override
    public boolean tryFollowPath() {
        Path village;
        // With no village there is no target.
        if ((village = defender.getVillage()) == null) {
            return false;
        }
        enemy = village.findNearestAttacker(defender);
        if (!this.followPath(enemy, false)) {
            // If the attacker can't be followed, a 1 in 20 roll falls back to a player with bad
            // reputation.
            if (owner.getRandom().nextInt(20) == 0) {
                enemy = village.findNearestBadReputationPlayer(defender);
                return this.followPath(enemy, false);
            }
            return false;
        }
        return true;
    }

    @Override
    public void resetTask() {
        // The enemy chosen by tryFollowPath becomes the defender's attack target before the base
        // reset.
        defender.setAttackTarget(enemy);
        super.resetTask();
    }
}
