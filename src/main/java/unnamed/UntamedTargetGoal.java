package unnamed;

// Hunts the nearest mob of a kind, but only while the animal is not tamed.
public class UntamedTargetGoal extends ClosestMatchFinder {
   private final TameableEntity pet;

   public UntamedTargetGoal(TameableEntity pet, Class targetClass, int targetChance, boolean shouldCheckSight) {
      super(pet, targetClass, targetChance, shouldCheckSight);
      this.pet = pet;
   }

   @Override
   public boolean shouldExecute() {
      return !this.pet.isTamed() && super.shouldExecute();
   }
}
