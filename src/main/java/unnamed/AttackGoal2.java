/*
 * Drives a child villager to play. checkReady rarely picks the nearest other child villager that
 * isn't already playing, or else requires a reachable random spot. startExecuting marks the owner
 * as playing and sets a 1000-step timer. updateTask then follows the partner or wanders, and
 * resetTask clears the flag and the partner.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class AttackGoal2 extends AbstractComponent {
   private Villager owner;
   private static final String EMPTY_KEY = "";
   private Mob target;
   private double speed;
   private int timer;

   public AttackGoal2(Villager owner, double speed) {
      this.owner = owner;
      this.speed = speed;
      // Passes flag value 1 to the base component.
      this.setFlags(1);
   }

   @Override
   public boolean checkReady() {
      if (this.owner.getAge() >= 0) {
         return false;
      } else if (this.owner.getRandom().nextInt(400) != 0) {
         return false;
      } else {
         List list = this.owner.world.getEntitiesOfClass(Villager.class, this.owner.boundingBox.expand(6.0D, 3.0D, 6.0D));
         double distance = Double.MAX_VALUE;

         Villager currentEntry;
         double e;
         for(Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            currentEntry = (Villager)iterator.next();
            if (currentEntry != this.owner && !currentEntry.isPlaying() && currentEntry.getAge() < 0) {
               e = currentEntry.distanceTo(this.owner);
               // Because the test uses <=, the later entry in the list wins when two distances are
               // equal.
               if (e <= distance) {
                  distance = e;
                  this.target = currentEntry;
               }
            }
         }

         // With no partner the goal can still start, but only if a random spot within 16
         // horizontally and 3 vertically can be found.
         if (this.target == null && RandomPosFinder.findRandomTarget(this.owner, 16, 3) == null) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public void updateTask() {
      --this.timer;
      Vec3 position;
      if (this.target != null) {
         // A path is requested again on every update while the partner is over 4 units away;
         // within 4 the owner stops asking.
         if (this.owner.distanceTo(this.target) > 4.0D) {
            this.owner.getNavigator().pathTo(this.target, this.speed);
         }
      } else if (this.owner.getNavigator().isDone() && (position = RandomPosFinder.findRandomTarget(this.owner, 16, 3)) != null) {
         this.owner.getNavigator().pathTo(position.x, position.y, position.z, this.speed);
      }

   }

   @Override
   public boolean continueExecuting() {
      return this.timer > 0;
   }

   @Override
   public void startExecuting() {
      if (this.target != null) {
         this.owner.setPlaying(true);
      }

      this.timer = 1000;
   }

   @Override
   public void resetTask() {
      this.owner.setPlaying(false);
      this.target = null;
   }
}
