package unnamed;

// Walks a creature that has strayed out of its home area back towards its home.
public class WanderGoal2 extends AbstractComponent {
   private final PathingEntity creature;
   private final double speed;
   private double targetX;
   private double targetY;
   private double targetZ;

   public WanderGoal2(PathingEntity creature, double speed) {
      this.creature = creature;
      this.speed = speed;
      this.setMutexBits(1);
   }

   @Override
   public boolean shouldExecute() {
      if (!this.creature.hasHome() || this.creature.isWithinHomeDistance(MathHelper.floor(this.creature.posX), MathHelper.floor(this.creature.posY), MathHelper.floor(this.creature.posZ))) {
         return false;
      }
      BlockPosition2 home = this.creature.getHomePosition();
      Vec3 target = RandomPosFinder.findRandomTargetTowards(this.creature, 16, 7, Vec3.of((double) home.x, (double) home.y, (double) home.z));
      if (target == null) {
         return false;
      }
      this.targetX = target.x;
      this.targetY = target.y;
      this.targetZ = target.z;
      return true;
   }

   @Override
   public boolean continueExecuting() {
      return !this.creature.getNavigator().isDone();
   }

   @Override
   public void startExecuting() {
      this.creature.getNavigator().moveTo(this.targetX, this.targetY, this.targetZ, this.speed);
   }
}
