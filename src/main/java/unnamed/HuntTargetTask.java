/*
 * An AI task for a young mob that, in daytime, picks a nearby PetEntity whose wag timer is running
 * and keeps looking at it. When the wag timer reaches a random value, the mob walks to the pet.
 * Once the mob is close, the pet stops wagging.
 */
package unnamed;

import java.util.List;

public final class HuntTargetTask extends AbstractComponent
{
    private PetEntity target;
    private AgeableMob entity;
    private boolean reachedTarget;
    private int cooldown;
    
    @Override
    public void startExecuting() {
        // A random tick value from 0 to 319 that updateTask compares with the target's wag timer.
        this.cooldown = this.entity.getRandom().nextInt(320);
        this.reachedTarget = false;
        this.target.getNavigator().clearPath();
    }
    
    @Override
    public boolean shouldExecute() {
        if (this.entity.getAge() >= 0) {
            return false;
        }
        if (!this.entity.world.isDaytime()) {
            return false;
        }
        // The search box reaches 6 blocks horizontally and 2 vertically beyond the mob's bounds.
        final List<PetEntity> nearby = this.entity.world.getEntitiesOfClass(PetEntity.class, this.entity.boundingBox.expand(6.0, 2.0, 6.0));
        if (nearby.isEmpty()) {
            return false;
        }
        for (final PetEntity candidate : nearby) {
            if (candidate.getWagTimer() > 0) {
                this.target = candidate;
                break;
            }
        }
        return this.target != null;
    }
    
    @Override
    public boolean isReady() {
        // The task keeps running only while the chosen pet is still wagging.
        return this.target.getWagTimer() > 0;
    }
    
    @Override
    public void resetTask() {
        this.target = null;
        this.entity.getNavigator().clearPath();
    }
    
    public HuntTargetTask(final AgeableMob entity) {
        this.entity = entity;
        this.setMutexBits(3);
    }
    
    @Override
    public void updateTask() {
        this.entity.getLookHelper().lookAtEntity(this.target, 30.0f, 30.0f);
        if (this.target.getWagTimer() == this.cooldown) {
            this.entity.getNavigator().moveToEntity(this.target, 0.5);
            this.reachedTarget = true;
        }
        // A squared distance under 4.0 means the mob is closer than 2 blocks.
        if (this.reachedTarget && this.entity.getDistanceSqToEntity(this.target) < 4.0) {
            this.target.setWagging(false);
            this.entity.getNavigator().clearPath();
        }
    }
}
