/*
 * Base for goals that choose a destination in shouldExecute, store its coordinates, and hand them
 * to the navigator in startExecuting; subclasses provide only findTarget. startExecuting relies on
 * shouldExecute having run first, since it reads the coordinates stored there.
 */
package unnamed;

// Walks a creature to a spot chosen when the goal starts, until its path is done.
public abstract class WalkToSpotGoal extends AbstractComponent {
   protected final PathingEntity creature;
   private final double speed;
   private double targetX;
   private double targetY;
   private double targetZ;

   protected WalkToSpotGoal(PathingEntity creature, double speed) {
      this.creature = creature;
      this.speed = speed;
      this.setMutexBits(1);
   }

   // The spot to walk to, or null when the goal should not start now
   protected abstract Vec3 findTarget();

   @Override
   public boolean shouldExecute() {
      Vec3 target = this.findTarget();
      if (target == null) {
         return false;
      }
      // Stored here because findTarget may return a different spot on each call.
      this.targetX = target.x;
      this.targetY = target.y;
      this.targetZ = target.z;
      return true;
   }

   @Override
   public boolean continueExecuting() {
      // The goal stays active exactly as long as the navigator still has a path to follow.
      return !this.creature.getNavigator().isDone();
   }

   @Override
   public void startExecuting() {
      this.creature.getNavigator().moveTo(this.targetX, this.targetY, this.targetZ, this.speed);
   }
}
