/*
 * Supplies WalkToSpotGoal with a destination only while the creature has a home and stands outside
 * its home range; otherwise the goal does not start.
 */
package unnamed;

// Walks a creature that has strayed out of its home area back towards its home.
public class WanderGoal2 extends WalkToSpotGoal {
   public WanderGoal2(PathingEntity creature, double speed) {
      super(creature, speed);
   }

   @Override
   protected Vec3 findTarget() {
      // The creature's position is floored to whole block coordinates before the home-range check.
      if (!this.creature.hasHome() || this.creature.isWithinHomeDistance(MathHelper.floor(this.creature.posX), MathHelper.floor(this.creature.posY), MathHelper.floor(this.creature.posZ))) {
         return null;
      }
      BlockPosition2 home = this.creature.getHomePosition();
      return RandomPosFinder.findRandomTargetTowards(this.creature, 16, 7, Vec3.of((double) home.x, (double) home.y, (double) home.z));
   }
}
