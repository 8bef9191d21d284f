/*
 * Gives a young mob (age below zero) an AI task that walks it toward the nearest adult of its own
 * class. shouldExecute searches a box grown 8 by 4 by 8 around the owner and picks the closest
 * adult, starting only if that adult is at least 3 blocks away. While running, updateTask asks the
 * navigator for a new path every 10 calls, and continueExecuting ends the task once the target
 * dies or leaves the 3 to 16 block band.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class NearestTargetTask extends AbstractComponent {
    private int cooldown;
    public AgeableMob owner;
    public double speed;

    private static final String EMPTY_STRING = "";

    public Mob target;

    public NearestTargetTask(AgeableMob owner, double speed) {
        this.owner = owner;
        this.speed = speed;
    }

    @Override
    public boolean shouldExecute() {
        Mob nearest;
        double dist, nearestDist;
        Iterator iterator;

        if (this.owner.getAge() >= 0) {
            return false;
        }

        // The search uses the owner's own class, so the owner can appear in the list; the age
        // check below filters it out because its age is negative.
        List list = this.owner.world.getEntitiesWithinAABB(this.owner.getClass(), this.owner.boundingBox.expand(8.0D, 4.0D, 8.0D));

        nearest = null;
        nearestDist = Double.MAX_VALUE;
        iterator = list.iterator();

        while (iterator.hasNext()) {
            Mob entity = (Mob) iterator.next();
            if (((AgeableMob) entity).getAge() >= 0) {
                dist = this.owner.getDistanceSqToEntity(entity);
                // Using <= means a tie goes to the entity later in the list.
                if (dist <= nearestDist) {
                    nearestDist = dist;
                    nearest = entity;
                }
            }
        }

        if (nearest == null) {
            return false;
        } else if (nearestDist < 9.0D) {
            return false;
        } else {
            this.target = nearest;
            return true;
        }
    }

    @Override
    public void resetTask() {
        this.target = null;
    }

    @Override
    public void updateTask() {
        --this.cooldown;
        // startExecuting sets cooldown to 0, so the first update drops it to -1 and paths at once,
        // then again every 10 updates.
        if (this.cooldown <= 0) {
            this.cooldown = 10;
            this.owner.getNavigator().tryMoveToEntityLiving(this.target, this.speed);
        }
    }

    @Override
    public void startExecuting() {
        this.cooldown = 0;
    }

    @Override
    public boolean continueExecuting() {
        if (!this.target.isEntityAlive()) {
            return false;
        } else {
            double dist = this.owner.getDistanceSqToEntity(this.target);
            // Distances are squared: 9 and 256 bound the range to 3 to 16 blocks.
            return dist >= 9.0D && dist <= 256.0D;
        }
    }
}
