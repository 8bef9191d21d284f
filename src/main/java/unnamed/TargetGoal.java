/*
 * Base for goals that pick and keep an attack target for a PathingEntity. isSuitableTarget screens
 * candidates, and continueExecuting decides on each call whether the current target is still
 * pursued. Both share the unseen and reachability counters, which startExecuting and resetTask
 * clear. shouldRun defers to tryFollowPath, which is false here, so the goal starts only in
 * subclasses that override it.
 */
package unnamed;

public abstract class TargetGoal extends AbstractComponent {
   protected final PathingEntity owner;
   protected final boolean shouldCheckSight;
   private final boolean nearbyOnly;
   /**
    * 0 means unknown, 1 reachable and 2 unreachable; the value is kept until targetSearchDelay
    * runs out.
    */
   private int targetSearchStatus;
   private int targetSearchDelay;
   private int targetUnseenTicks;

   public TargetGoal(PathingEntity owner, boolean shouldCheckSight) {
      this(owner, shouldCheckSight, false);
   }

   public TargetGoal(PathingEntity owner, boolean shouldCheckSight, boolean nearbyOnly) {
      this.owner = owner;
      this.shouldCheckSight = shouldCheckSight;
      this.nearbyOnly = nearbyOnly;
   }

   @Override
   public boolean continueExecuting() {
      Mob target = this.owner.getAttackTarget();
      if (target == null || !target.isAlive()) {
         return false;
      }

      double range = this.getTargetRange();
      // Comparing squared distances avoids a square root; the default range of 16 gives a limit of
      // 256.
      if (this.owner.getDistanceSqToEntity(target) > range * range) {
         return false;
      }

      if (this.shouldCheckSight) {
         // Seeing the target resets the count, and the 61st unseen call in a row ends the goal.
         if (this.owner.canSee(target)) {
            this.targetUnseenTicks = 0;
         } else if (++this.targetUnseenTicks > 60) {
            return false;
         }
      }

      return !(target instanceof PlayerEntity3) || !((PlayerEntity3) target).abilities.invulnerable;
   }

   public double getTargetRange() {
      EntityManager range = this.owner.getAttribute(Attributes.FOLLOW_RANGE);
      // Owners without a follow-range attribute use 16.
      return range == null ? 16.0D : range.getValue();
   }

   @Override
   public void startExecuting() {
      // Clearing the counters at start keeps state from a previous target out.
      this.resetTask();
   }

   @Override
   public void resetTask() {
      this.targetSearchStatus = 0;
      this.targetSearchDelay = 0;
      this.targetUnseenTicks = 0;
   }

   @Override
   public void stop() {
      this.owner.setAttackTarget(null);
   }

   public boolean isSuitableTarget(Mob target, boolean includeInvulnerable) {
      if (target == null || target == this.owner || !target.isAlive() || !this.owner.canAttackType(target.getClass())) {
         return false;
      }

      if (target instanceof PlayerEntity3 && !includeInvulnerable && ((PlayerEntity3) target).abilities.invulnerable) {
         return false;
      }

      if (this.owner instanceof Ownable) {
         Ownable pet = (Ownable) this.owner;
         // Pets skip mobs that share their owner's UUID, and they skip their owner itself.
         if (target instanceof Ownable && pet.getOwnerUuid().equals(((Ownable) target).getOwnerUuid())) {
            return false;
         }

         if (target == pet.getOwner()) {
            return false;
         }
      }

      if (!this.owner.isWithinHomeDistance(MathHelper.floor(target.posX), MathHelper.floor(target.posY), MathHelper.floor(target.posZ))) {
         return false;
      }

      if (this.shouldCheckSight && !this.owner.canSee(target)) {
         return false;
      }

      if (this.nearbyOnly) {
         // Example: if canReach set the delay to 12, the next 11 calls reaching this check reuse
         // the stored status and the 12th searches again.
         if (--this.targetSearchDelay <= 0) {
            this.targetSearchStatus = 0;
         }

         if (this.targetSearchStatus == 0) {
            this.targetSearchStatus = this.canReach(target) ? 1 : 2;
         }

         if (this.targetSearchStatus == 2) {
            return false;
         }
      }

      return true;
   }

   private boolean canReach(Mob target) {
      // nextInt(5) gives 0 to 4, so rechecks come 10 to 14 calls apart.
      this.targetSearchDelay = 10 + this.owner.getRandom().nextInt(5);
      return this.owner.getNavigator().createPathTo(target) != null;
   }

   // start condition in the dialect of some target goals (the golem's village defence)
   @Override
   public boolean shouldRun() {
      return this.tryFollowPath();
   }

   public boolean tryFollowPath() {
      return false;
   }

   public boolean followPath(Mob target, boolean includeInvulnerable) {
      return this.isSuitableTarget(target, includeInvulnerable);
   }
}
