/*
 * Chases and strikes the owner's attack target. shouldExecute plans a path to a live target of the
 * wanted class, and startExecuting hands that path to the navigator. updateTask then re-plans on a
 * randomised timer and hits whenever the target is in reach, until continueExecuting says stop.
 */
package unnamed;

public final class MeleeAttackGoal extends AbstractComponent {
   public PathingEntity owner;
   public World navigator;
   public double speed;
   /**
    * Where the target stood at the last re-plan; all three at zero means no re-plan has happened
    * yet.
    */
   private double targetX;
   private double targetY;
   private double targetZ;
   public PointPath target;
   /**
    * Ticks until the next re-plan may happen; startExecuting zeroes it, so the first updateTask
    * tick may re-plan.
    */
   private int timer;
   public Class targetClass;
   public boolean checkSight;
   public int cooldown;
   private static final String placeholder = "";

   @Override
   public boolean shouldExecute() {
      Mob mob;
      if ((mob = this.owner.getTarget()) == null) {
         return false;
      } else if (!mob.isAlive()) {
         return false;
      } else if (this.targetClass != null && !this.targetClass.isAssignableFrom(mob.getClass())) {
         return false;
      } else {
         // The path is kept for startExecuting; a null path, meaning no way to reach the target,
         // keeps the goal from starting.
         this.target = this.owner.getNavigator().getPathToEntity(mob);
         return this.target != null;
      }
   }

   @Override
   public boolean continueExecuting() {
      Mob mob;
      if ((mob = this.owner.getTarget()) == null) {
         return false;
      } else if (!mob.isAlive()) {
         return false;
      } else if (!this.checkSight) {
         return this.owner.getNavigator().isNavigating();
      } else {
         return this.owner.isWithinHomeDistance(MathHelper.floor(mob.posX), MathHelper.floor(mob.posY), MathHelper.floor(mob.posZ));
      }
   }

   public MeleeAttackGoal(PathingEntity owner, Class targetClass, double speed, boolean checkSight) {
      this(owner, speed, checkSight);
      this.targetClass = targetClass;
   }

   @Override
   public void startExecuting() {
      this.owner.getNavigator().setPath(this.target, this.speed);
      this.timer = 0;
   }

   public MeleeAttackGoal(PathingEntity owner, double speed, boolean checkSight) {
      this.owner = owner;
      this.navigator = owner.world;
      this.speed = speed;
      this.checkSight = checkSight;
      this.setMutexBits(3);
   }

   @Override
   public void updateTask() {
      Mob mob = this.owner.getTarget();
      this.owner.getLookHelper().lookAt(mob, 30.0F, 30.0F);
      double distanceSq;
      distanceSq = this.owner.getDistanceSq(mob.posX, mob.boundingBox.minY, mob.posZ);
      // Reach is the owner's doubled width squared plus the target's width: a 0.6-wide owner
      // against a 0.6-wide target gets 1.2*1.2+0.6 = 2.04.
      double reachSq = (double)(this.owner.width * 2.0F * this.owner.width * 2.0F + mob.width);
      --this.timer;
      if ((this.checkSight || this.owner.getSenses().canSee(mob)) && this.timer <= 0 && (this.targetX == 0.0D && this.targetY == 0.0D && this.targetZ == 0.0D || mob.distanceSq(this.targetX, this.targetY, this.targetZ) >= 1.0D || this.owner.getRandom().nextFloat() < 0.05F)) {
         this.targetX = mob.posX;
         this.targetY = mob.boundingBox.minY;
         this.targetZ = mob.posZ;
         // The next re-plan comes in 4 to 10 ticks, later for far targets: at a distance squared
         // of 400 the 256 branch adds 5, giving 9 to 15.
         this.timer = 4 + this.owner.getRandom().nextInt(7);
         if (distanceSq > 1024.0D) {
            this.timer += 10;
         } else if (distanceSq > 256.0D) {
            this.timer += 5;
         }

         // A failed move adds 15 more ticks before the next attempt.
         if (!this.owner.getNavigator().tryMoveToEntity(mob, this.speed)) {
            this.timer += 15;
         }
      }

      // Counts down by one per tick and never goes below zero.
      this.cooldown = Math.max(this.cooldown - 1, 0);
      if (distanceSq <= reachSq && this.cooldown <= 20) {
         this.cooldown = 20;
         if (this.owner.getHeldItem() != null) {
            this.owner.swingItem();
         }

         this.owner.attackEntityAsMob(mob);
      }

   }

   @Override
   public void resetTask() {
      this.owner.getNavigator().clearPath();
   }
}
