/*
 * Narrows an inherited closest-match target search so it succeeds only while the owning tameable
 * entity is untamed; otherwise the parent's selection result is used unchanged.
 */
package unnamed;

public final class ChainedCondition extends ClosestMatchFinder {
    private TameableEntity owner;
    private static final String unusedText2 = "";
    
    @Override
    public boolean selectTarget() {
        return !this.owner.isTamed() && super.selectTarget();
    }
    
    public ChainedCondition(final TameableEntity owner, final Class type, final int targetChance, final boolean shouldCheckSight) {
        super(owner, type, targetChance, shouldCheckSight);
        this.owner = owner;
    }
}
