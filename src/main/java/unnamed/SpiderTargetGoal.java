/*
 * A movement goal for when the entity's attack target is within range: it gets a position from
 * RandomPosFinder, seeded with the target's coordinates, and paths there at the stored speed.
 * checkReady picks and stores the destination. startExecuting sends the navigator to it. isReady
 * keeps the goal running while the path continues, the target is alive and it stays in range.
 * clearTarget drops the target.
 */
package unnamed;

public final class SpiderTargetGoal extends AbstractComponent
{
    private PathingEntity world;
    private Mob target;
    private double targetX;
    private double targetY;
    private double targetZ;
    private float range;
    private double speed;

    public SpiderTargetGoal(PathingEntity theWorld, double speed, float range)
    {
        world = theWorld;
        this.speed = speed;
        this.range = range;
        setFlags(1);
    }

    @Override
    public boolean isReady()
    {
        // Uses target without a null check, so this relies on checkReady having set it and
        // clearTarget not having run since.
        return !world.getNavigator().isDone() && target.isAlive() && target.distanceSq(world) < range * range;
    }

    @Override
    public void startExecuting()
    {
        world.getNavigator().moveTo(targetX, targetY, targetZ, speed);
    }

    @Override
    public void clearTarget()
    {
        target = null;
    }

    @Override
    public boolean checkReady()
    {
        // The target is stored even when one of the checks below returns false.
        target = world.getAttackTarget();

        if (target == null)
        {
            return false;
        }
        else if (target.distanceSq(world) > range * range)
        {
            return false;
        }
        else
        {
            Vec3 pos = RandomPosFinder.findPosition(world, 16, 7, Vec3.of(target.posX, target.posY, target.posZ));

            // With no position found the goal does not start, and the previous destination fields
            // keep their old values.
            if (pos == null)
            {
                return false;
            }
            else
            {
                targetX = pos.x;
                targetY = pos.y;
                targetZ = pos.z;
                return true;
            }
        }
    }
}
