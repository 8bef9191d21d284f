/*
 * Makes a pathing mob wander to a random nearby point. It starts on a 1-in-120 roll only while
 * idle time is under 100, keeps the point picked in shouldExecute, and reissues the move on each
 * update until navigation is done.
 */
package unnamed;

public final class MoveToTargetGoal2 extends AbstractComponent
{
    private PathingEntity navigator;

    private double targetX;

    private double targetY;

    private double targetZ;

    private double speed;
    
    private static final String EMPTY = "";

    public MoveToTargetGoal2(PathingEntity navigator, double speed)
    {
        this.navigator = navigator;
        this.speed = speed;
        this.setMutexBits(1);
    }

    @Override
    public boolean shouldExecute()
    {
        if (this.navigator.getIdleTime() >= 100 || this.navigator.getRandom().nextInt(120) != 0)
        {
            return false;
        }
        else
        {
            // If no point is found, the goal does not start and the stored target stays as it was.
            Vec3 vec3 = RandomPosFinder.findRandomTarget(this.navigator, 5, 4);

            if (vec3 == null)
            {
                return false;
            }
            else
            {
                this.targetX = vec3.x;
                this.targetY = vec3.y;
                this.targetZ = vec3.z;
                return true;
            }
        }
    }

    @Override
    public boolean canContinue()
    {
        return !this.navigator.getNavigation().isDone();
    }

    @Override
    public void update()
    {
        this.navigator.getNavigation().moveTo(this.targetX, this.targetY, this.targetZ, this.speed);
    }
}
