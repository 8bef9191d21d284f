/*
 * Makes a tamed pet target the mob its owner's getLastAttacker() reports, at most once per change
 * of the owner's last attack tick.
 */
package unnamed;

// A tamed animal joins in on whatever its owner last attacked.
public class OwnerHurtTargetGoal extends TargetGoal {
   private final TameableEntity pet;
   private Mob victim;
   private int lastAttackTick;

   public OwnerHurtTargetGoal(TameableEntity pet) {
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
      this.victim = owner.getLastAttacker();
      // Comparing with the stored tick means the same recorded attack triggers the goal only once;
      // startExecuting stores that tick. A null owner or an untamed pet stops before any lookup.
      return owner.getLastAttackTick() != this.lastAttackTick && this.isSuitableTarget(this.victim, false) && this.pet.canAttackEntity(this.victim, owner);
   }

   @Override
   public void startExecuting() {
      this.owner.setAttackTarget(this.victim);
      Mob petOwner = this.pet.getOwner();
      if (petOwner != null) {
         this.lastAttackTick = petOwner.getLastAttackTick();
      }
      super.startExecuting();
   }
}
