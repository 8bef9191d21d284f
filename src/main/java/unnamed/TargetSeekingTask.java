/*
 * Retaliation target goal. When the entity's last-hurt tick differs from the one recorded at its
 * last run and its assist target is suitable, the entity targets it. If notifyNeighbors is set,
 * nearby idle entities of the exact same runtime class that are not allied to that target get the
 * same target.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class TargetSeekingTask extends TargetGoal
{
    /** Whether nearby entities of the same class are given the same target. */
    public boolean notifyNeighbors;

    /** Store the previous "mod count" */
    private int lastCount;

    public TargetSeekingTask(PathingEntity targetEntity, boolean notifyNeighbors)
    {
        super(targetEntity, false);
        this.notifyNeighbors = notifyNeighbors;
        this.setMutexBits(1);
    }

    @Override
    public void resetTask()
    {
        this.owner.setTarget(this.owner.getAssistTarget());
        this.lastCount = this.owner.getLastHurtTick();

        if (this.notifyNeighbors)
        {
            double d0 = this.getTargetRange();
            // The search box is the owner's one-block cell grown by the target range horizontally
            // and by 10 vertically. getClass matches the exact runtime class only, not subclasses.
            List list = this.owner.world.getEntitiesOfClass(this.owner.getClass(), BoundingBox.create(this.owner.posX, this.owner.posY, this.owner.posZ, this.owner.posX + 1.0D, this.owner.posY + 1.0D, this.owner.posZ + 1.0D).expand(d0, 10.0D, d0));
            Iterator iterator = list.iterator();

            while (iterator.hasNext())
            {
                PathingEntity entitylivingbase = (PathingEntity)iterator.next();

                // Skips the owner itself, entities that already have a target, and allies of the
                // target.
                if (this.owner != entitylivingbase && entitylivingbase.getTarget() == null && !entitylivingbase.isAlliedTo(this.owner.getAssistTarget()))
                {
                    entitylivingbase.setTarget(this.owner.getAssistTarget());
                }
            }
        }

        super.resetTask();
    }

    @Override
    public boolean shouldRun()
    {
        if (this.owner.getLastHurtTick() != this.lastCount && this.isSuitableTarget(this.owner.getAssistTarget(), false))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
