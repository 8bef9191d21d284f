/*
 * An AI task for a mob that has a rider. When the mob is not already pathing, the task picks a
 * random nearby position and walks there. While the mob moves, the task randomly decides whether
 * to keep the rider or throw it off. canUse stores the target that start later uses, so start
 * depends on a successful canUse.
 */
package unnamed;

public final class FlightTask extends AbstractComponent
{
    private DomesticAnimal mob;
    private double targetX;
    private double targetZ;
    private double targetY;
    private double speed;
    private static final String KEY = "";
    
    @Override
    public boolean canUse() {
        if (this.mob.isPathing() || this.mob.riddenByEntity == null) {
            return false;
        }
        final Vec3 pos;
        if ((pos = PathFinder.findRandomPos(this.mob, 5, 4)) == null) {
            return false;
        }
        this.targetX = pos.x;
        this.targetY = pos.y;
        this.targetZ = pos.z;
        return true;
    }
    
    @Override
    public boolean canContinueToUse() {
        return !this.mob.getNavigator().isDone() && this.mob.riddenByEntity != null;
    }
    
    @Override
    public void start() {
        this.mob.getNavigator().moveTo(this.targetX, this.targetY, this.targetZ, this.speed);
    }
    
    @Override
    public void tick() {
        if (this.mob.getRandom().nextInt(50) == 0) {
            if (this.mob.riddenByEntity instanceof PlayerEntity3) {
                final int ticks = this.mob.getTickCount();
                int n2;
                // On a 1-in-50 tick with a player rider, the rider is kept with chance ticks out
                // of chargeCount; with chargeCount 5 and ticks 2, nextInt(5) falls below 2 two
                // times in five.
                if ((n2 = this.mob.getChargeCount()) > 0 && this.mob.getRandom().nextInt(n2) < ticks) {
                    this.mob.setChargeTarget((PlayerEntity3)this.mob.riddenByEntity);
                    this.mob.world.setEntityState(this.mob, (byte)7);
                    return;
                }
                // Otherwise the count is reset to 5, and any rider, player or not, is dismounted
                // below.
                this.mob.setChargeCount(5);
            }
            this.mob.riddenByEntity.mountEntity(null);
            this.mob.riddenByEntity = null;
            this.mob.clearPath();
            this.mob.world.setEntityState(this.mob, (byte)6);
        }
    }
    
    @Override
    public boolean continueExecuting() {
        return this.canContinueToUse();
    }
    
    public FlightTask(final DomesticAnimal mob, final double speed) {
        this.mob = mob;
        this.speed = speed;
        this.setFlags(1);
    }
}
