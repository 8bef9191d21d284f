package unnamed;

// Runs to a random spot nearby while the creature has just been hurt or is burning.
public class PanicGoal extends AbstractComponent {
   private final PathingEntity creature;
   private final double speed;
   private double targetX;
   private double targetY;
   private double targetZ;

   public PanicGoal(PathingEntity creature, double speed) {
      this.creature = creature;
      this.speed = speed;
      this.setMutexBits(1);
   }

   @Override
   public boolean shouldExecute() {
      if (this.creature.getAssistTarget() == null && !this.creature.isBurning()) {
         return false;
      }
      Vec3 target = RandomPosFinder.findRandomTarget(this.creature, 5, 4);
      if (target == null) {
         return false;
      }
      this.targetX = target.x;
      this.targetY = target.y;
      this.targetZ = target.z;
      return true;
   }

   @Override
   public void startExecuting() {
      this.creature.getNavigator().moveTo(this.targetX, this.targetY, this.targetZ, this.speed);
   }

   @Override
   public boolean continueExecuting() {
      return !this.creature.getNavigator().isDone();
   }
}
