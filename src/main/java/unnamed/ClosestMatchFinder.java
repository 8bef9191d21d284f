/*
 * A targeting goal that finds the nearest Mob of a given class around its owner and makes it the
 * owner's attack target. shouldExecute runs the search and stores the winner in target, and
 * startExecuting later passes that stored mob to setAttackTarget, so the two must run in that
 * order. Candidates must pass the optional selector and the inherited isSuitableTarget check, and
 * the search box reaches the target range sideways but only 4 blocks up and down.
 */
package unnamed;

import java.util.List;

public class ClosestMatchFinder extends TargetGoal {
   private final Class targetClass;
   private final int targetChance;
   private final EntityPredicate selector;
   private Mob target;

   public ClosestMatchFinder(PathingEntity owner, Class targetClass, int targetChance, boolean shouldCheckSight) {
      this(owner, targetClass, targetChance, shouldCheckSight, false);
   }

   public ClosestMatchFinder(PathingEntity owner, Class targetClass, int targetChance, boolean shouldCheckSight, boolean nearbyOnly) {
      this(owner, targetClass, targetChance, shouldCheckSight, nearbyOnly, null);
   }

   public ClosestMatchFinder(PathingEntity owner, Class targetClass, int targetChance, boolean shouldCheckSight, boolean nearbyOnly, EntityPredicate selector) {
      super(owner, shouldCheckSight, nearbyOnly);
      this.targetClass = targetClass;
      this.targetChance = targetChance;
      this.selector = selector;
      this.setMutexBits(1);
   }

   @Override
   public boolean shouldExecute() {
      return this.selectTarget();
   }

   public boolean selectTarget() {
      // With targetChance 10, nextInt(10) must come out 0, so about one call in ten searches; a
      // chance of zero or less skips the roll and always searches.
      if (this.targetChance > 0 && this.owner.getRandom().nextInt(this.targetChance) != 0) {
         return false;
      }

      double range = this.getTargetRange();
      List candidates = this.owner.world.getEntitiesOfClass(this.targetClass, this.owner.boundingBox.expand(range, 4.0D, range));
      Mob nearest = null;
      double nearestDistance = Double.MAX_VALUE;
      for (int i = 0; i < candidates.size(); ++i) {
         Entity candidate = (Entity) candidates.get(i);
         if (!(candidate instanceof Mob) || this.selector != null && !this.selector.apply(candidate)) {
            continue;
         }

         double distance = this.owner.getDistanceSqToEntity(candidate);
         if (distance < nearestDistance && this.isSuitableTarget((Mob) candidate, false)) {
            nearest = (Mob) candidate;
            nearestDistance = distance;
         }
      }

      this.target = nearest;
      return nearest != null;
   }

   @Override
   public void startExecuting() {
      this.owner.setAttackTarget(this.target);
      super.startExecuting();
   }
}
