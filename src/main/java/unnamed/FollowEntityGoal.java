/*
 * Makes a mob leap at its attack target from short range. It starts only when the target is
 * between 2 and 4 units away, the mob is on the ground and a 1-in-5 roll succeeds, and it lasts
 * until the mob is on the ground again.
 */
package unnamed;

public final class FollowEntityGoal extends AbstractComponent
{
    public Mob target;

    public Mob2 follower;

    public float speed;

    private static final String EMPTY = "";

    public FollowEntityGoal(Mob2 follower, float speed)
    {
        this.follower = follower;
        this.speed = speed;
        this.setMutexBits(5);
    }

    @Override
    public boolean shouldExecute()
    {
        this.target = this.follower.getAttackTarget();
        double d;

        if (this.target == null)
        {
            return false;
        }
        else if ((d = this.follower.getDistanceSqToEntity(this.target)) >= 4.0D && d <= 16.0D)
        {
            if (!this.follower.onGround)
            {
                return false;
            }
            else
            {
                return this.follower.getRandom().nextInt(5) != 0 ? false : true;
            }
        }
        else
        {
            return false;
        }
    }

    @Override
    public boolean canContinue()
    {
        return !this.follower.onGround;
    }

    @Override
    public void startExecuting()
    {
        double d = this.target.posX - this.follower.posX;
        double d1 = this.target.posZ - this.follower.posZ;
        float f = MathHelper.sqrt(d * d + d1 * d1);
        // Adds 0.4 times the horizontal unit vector toward the target plus a fifth of the current
        // motion. For d = 3, d1 = 4 and f = 5, this adds 0.24 to motionX and 0.32 to motionZ,
        // before that extra term.
        this.follower.motionX += d / (double)f * 0.5D * 0.800000011920929D + this.follower.motionX * 0.20000000298023224D;
        this.follower.motionZ += d1 / (double)f * 0.5D * 0.800000011920929D + this.follower.motionZ * 0.20000000298023224D;
        this.follower.motionY = (double)this.speed;
    }
}
