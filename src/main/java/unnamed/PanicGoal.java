/*
 * Supplies a target from RandomPosFinder.findRandomTarget with 5 and 4 only while
 * getAssistTarget() is non-null or the creature burns; otherwise it returns null.
 */
package unnamed;

// Runs to a random spot nearby while the creature has just been hurt or is burning.
public class PanicGoal extends WalkToSpotGoal {
   public PanicGoal(PathingEntity creature, double speed) {
      super(creature, speed);
   }

   @Override
   protected Vec3 findTarget() {
      if (this.creature.getAssistTarget() == null && !this.creature.isBurning()) {
         return null;
      }
      return RandomPosFinder.findRandomTarget(this.creature, 5, 4);
   }
}
