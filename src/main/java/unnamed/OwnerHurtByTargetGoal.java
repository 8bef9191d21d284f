package unnamed;

// A tamed animal takes on whatever last hurt its owner.
public class OwnerHurtByTargetGoal extends TargetGoal {
   private final TameableEntity pet;
   private Mob attacker;
   private int lastHurtTick;

   public OwnerHurtByTargetGoal(TameableEntity pet) {
      super(pet, false);
      this.pet = pet;
      this.setMutexBits(1);
   }

   @Override
   public boolean shouldExecute() {
      if (!this.pet.isTamed()) {
         return false;
      }
      Mob owner = this.pet.getOwner();
      if (owner == null) {
         return false;
      }
      this.attacker = owner.getAssistTarget();
      return owner.getLastHurtTick() != this.lastHurtTick && this.isSuitableTarget(this.attacker, false) && this.pet.canAttackEntity(this.attacker, owner);
   }

   @Override
   public void startExecuting() {
      this.owner.setAttackTarget(this.attacker);
      Mob petOwner = this.pet.getOwner();
      if (petOwner != null) {
         this.lastHurtTick = petOwner.getLastHurtTick();
      }
      super.startExecuting();
   }
}
