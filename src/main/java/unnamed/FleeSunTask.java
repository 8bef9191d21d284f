/*
 * Supplies the walk target for the inherited goal. findTarget returns null, meaning no walk,
 * unless it is daytime, the creature is burning and the sky is visible above its feet. In that
 * case findShelter makes ten random tries.
 */
package unnamed;

import java.util.Random;

// A creature burning in daylight under open sky walks to a nearby spot in the shade.
public class FleeSunTask extends WalkToSpotGoal {
   public FleeSunTask(PathingEntity creature, double speed) {
      super(creature, speed);
   }

   @Override
   protected Vec3 findTarget() {
      if (!this.creature.world.isDaytime() || !this.creature.isBurning()) {
         return null;
      }
      if (!this.creature.world.canSeeSky(MathHelper.floor(this.creature.posX), (int) this.creature.boundingBox.minY, MathHelper.floor(this.creature.posZ))) {
         return null;
      }
      return this.findShelter();
   }

   private Vec3 findShelter() {
      Random random = this.creature.getRandom();
      for (int i = 0; i < 10; ++i) {
         // The offsets range from -10 to +9 horizontally and from -3 to +2 vertically around the
         // creature.
         int x = MathHelper.floor(this.creature.posX + (double) random.nextInt(20) - 10.0D);
         int y = MathHelper.floor(this.creature.boundingBox.minY + (double) random.nextInt(6) - 3.0D);
         int z = MathHelper.floor(this.creature.posZ + (double) random.nextInt(20) - 10.0D);
         // A spot needs no sky above it and a negative path weight. The first such spot wins, and
         // if all ten tries fail, null is returned.
         if (!this.creature.world.canSeeSky(x, y, z) && this.creature.getBlockPathWeight(x, y, z) < 0.0F) {
            return Vec3.of((double) x, (double) y, (double) z);
         }
      }
      return null;
   }
}
