package unnamed;

import java.util.Random;

// A creature burning in daylight under open sky walks to a nearby spot in the shade.
public class FleeSunTask extends AbstractComponent {
   private final PathingEntity creature;
   private final double speed;
   private double shelterX;
   private double shelterY;
   private double shelterZ;

   public FleeSunTask(PathingEntity creature, double speed) {
      this.creature = creature;
      this.speed = speed;
      this.setMutexBits(1);
   }

   @Override
   public boolean shouldExecute() {
      if (!this.creature.world.isDaytime() || !this.creature.isBurning()) {
         return false;
      }
      if (!this.creature.world.canSeeSky(MathHelper.floor(this.creature.posX), (int) this.creature.boundingBox.minY, MathHelper.floor(this.creature.posZ))) {
         return false;
      }
      Vec3 shelter = this.findShelter();
      if (shelter == null) {
         return false;
      }
      this.shelterX = shelter.x;
      this.shelterY = shelter.y;
      this.shelterZ = shelter.z;
      return true;
   }

   @Override
   public boolean continueExecuting() {
      return !this.creature.getNavigator().isDone();
   }

   @Override
   public void startExecuting() {
      this.creature.getNavigator().moveTo(this.shelterX, this.shelterY, this.shelterZ, this.speed);
   }

   private Vec3 findShelter() {
      Random random = this.creature.getRandom();
      for (int i = 0; i < 10; ++i) {
         int x = MathHelper.floor(this.creature.posX + (double) random.nextInt(20) - 10.0D);
         int y = MathHelper.floor(this.creature.boundingBox.minY + (double) random.nextInt(6) - 3.0D);
         int z = MathHelper.floor(this.creature.posZ + (double) random.nextInt(20) - 10.0D);
         if (!this.creature.world.canSeeSky(x, y, z) && this.creature.getBlockPathWeight(x, y, z) < 0.0F) {
            return Vec3.of((double) x, (double) y, (double) z);
         }
      }
      return null;
   }
}
