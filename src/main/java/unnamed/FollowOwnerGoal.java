package unnamed;

// A tamed animal that is not sitting follows its owner once it is farther than the start distance, stops within
// the stop distance, and jumps to the owner's side when it falls 12 blocks behind.
public class FollowOwnerGoal extends AbstractComponent {
   private final TameableEntity pet;
   private final double speed;
   private final float startDistance;
   private final float stopDistance;
   private Mob owner;
   private int repathTimer;
   private boolean avoidedWater;

   public FollowOwnerGoal(TameableEntity pet, double speed, float startDistance, float stopDistance) {
      this.pet = pet;
      this.speed = speed;
      this.startDistance = startDistance;
      this.stopDistance = stopDistance;
      this.setMutexBits(3);
   }

   @Override
   public boolean shouldExecute() {
      Mob candidate = this.pet.getOwner();
      if (candidate == null || this.pet.isSitting()) {
         return false;
      }
      if (this.pet.getDistanceSqToEntity(candidate) < (double) (this.startDistance * this.startDistance)) {
         return false;
      }
      this.owner = candidate;
      return true;
   }

   @Override
   public boolean continueExecuting() {
      return !this.pet.getNavigator().isDone() && !this.pet.isSitting() && this.pet.getDistanceSqToEntity(this.owner) > (double) (this.stopDistance * this.stopDistance);
   }

   @Override
   public void startExecuting() {
      this.repathTimer = 0;
      this.avoidedWater = this.pet.getNavigator().getAvoidsWater();
      this.pet.getNavigator().setAvoidsWater(false);
   }

   @Override
   public void resetTask() {
      this.owner = null;
      this.pet.getNavigator().clearPath();
      this.pet.getNavigator().setAvoidsWater(this.avoidedWater);
   }

   @Override
   public void updateTask() {
      this.pet.getLookHelper().lookAtEntity(this.owner, 10.0F, (float) this.pet.getVerticalFaceSpeed());
      if (this.pet.isSitting() || --this.repathTimer > 0) {
         return;
      }
      this.repathTimer = 10;
      if (this.pet.getNavigator().moveToEntity(this.owner, this.speed) || this.pet.isLeashed()) {
         return;
      }
      if (this.pet.getDistanceSqToEntity(this.owner) < 144.0D) {
         return;
      }
      int baseX = MathHelper.floor(this.owner.posX) - 2;
      int baseZ = MathHelper.floor(this.owner.posZ) - 2;
      int y = MathHelper.floor(this.owner.boundingBox.minY);
      for (int dx = 0; dx <= 4; ++dx) {
         for (int dz = 0; dz <= 4; ++dz) {
            if ((dx < 1 || dz < 1 || dx > 3 || dz > 3) && World.hasSolidTop(this.pet.world, baseX + dx, y - 1, baseZ + dz)
                  && !this.pet.world.getBlock(baseX + dx, y, baseZ + dz).isNormalCube() && !this.pet.world.getBlock(baseX + dx, y + 1, baseZ + dz).isNormalCube()) {
               this.pet.setLocationAndAngles((double) (baseX + dx) + 0.5D, (double) y, (double) (baseZ + dz) + 0.5D, this.pet.rotationYaw, this.pet.rotationPitch);
               this.pet.getNavigator().clearPath();
               return;
            }
         }
      }
   }
}
