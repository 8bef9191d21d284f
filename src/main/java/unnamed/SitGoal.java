package unnamed;

public class SitGoal extends AbstractComponent {
   private final TameableEntity pet;
   private boolean sitting;

   public SitGoal(TameableEntity pet) {
      this.pet = pet;
      this.setMutexBits(5);
   }

   @Override
   public boolean shouldExecute() {
      if (!this.pet.isTamed() || this.pet.isInWater() || !this.pet.onGround) {
         return false;
      }

      Mob owner = this.pet.getOwner();
      if (owner != null && this.pet.getDistanceSqToEntity(owner) < 144.0D && owner.getAssistTarget() != null) {
         return false;
      }

      return this.sitting;
   }

   @Override
   public void startExecuting() {
      this.pet.getNavigator().clearPath();
      this.pet.setSitting(true);
   }

   @Override
   public void resetTask() {
      this.pet.setSitting(false);
   }

   public void setSitting(boolean sitting) {
      this.sitting = sitting;
   }
}
