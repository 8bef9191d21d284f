/*
 * A pet AI task that, in daytime and on a 1-in-8000 roll per check, locks onto the nearest
 * villager within a box expanded by 6, 2 and 6 around the pet. startTask then turns wagging on for
 * 400 updates while updateTask keeps the pet facing that villager. resetTask stops wagging and
 * clears the target. updateTask uses the target chosen by shouldExecute, so it relies on a
 * successful check first.
 */
package unnamed;

public final class SpawnCheckTask extends AbstractComponent {
   private static final String spawnTag = "";
   private Villager target;
   private PetEntity pet;
   private int cooldown;

   public SpawnCheckTask(PetEntity pet) {
      this.pet = pet;
      this.setMutexBits(3);
   }

   @Override
   public void resetTask() {
      this.pet.setWagging(false);
      this.target = null;
   }

   @Override
   public boolean shouldExecute() {
      if(!this.pet.world.isDaytime()) {
         return false;
      } else if(this.pet.getRandom().nextInt(8000) != 0) {
         return false;
      } else {
         this.target = (Villager)this.pet.world.findNearestEntity(Villager.class, this.pet.boundingBox.expand(6.0D, 2.0D, 6.0D), this.pet);
         return this.target != null;
      }
   }

   @Override
   public void updateTask() {
      this.pet.getLookHelper().faceEntity(this.target, 30.0F, 30.0F);
      --this.cooldown;
   }

   @Override
   public void startTask() {
      this.cooldown = 400;
      this.pet.setWagging(true);
   }

   @Override
   public boolean canContinue() {
      // The cooldown falls by one per updateTask, so the task runs for 400 updates after
      // startTask.
      return this.cooldown > 0;
   }
}
