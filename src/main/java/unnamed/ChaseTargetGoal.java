package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ChaseTargetGoal extends AbstractComponent {
   private PathingEntity mob;
   private boolean strict;
   private double speed;
   private List recentNodes;
   private static final String classId = "CL_00001597";
   private Box currentNode;
   private PointPath nextNode;

   @Override
   public void rememberCandidate() {
      // 16.0 is a squared distance, so the node is remembered once the mob is within 4 blocks of
      // it.
      if (this.mob.getNavigator().hasNoPath() || this.mob.getDistanceSq(this.currentNode.minX, this.currentNode.minY, this.currentNode.minZ) < 16.0D) {
         this.recentNodes.add(this.currentNode);
      }

   }

   @Override
   public boolean isOutOfRange() {
      if (this.mob.getNavigator().hasNoPath()) {
         return false;
      } else {
         // The range is compared squared. For example, width 0.6 gives 4.6, so the limit is 21.16.
         float range = this.mob.width + 4.0F;
         return this.mob.getDistanceSq(this.currentNode.minX, this.currentNode.minY, this.currentNode.minZ) > range * range;
      }
   }

   private void trimRecent() {
      // Removes only the oldest entry and only one per call, so the list shrinks back to 15
      // gradually rather than being cut at once.
      if (this.recentNodes.size() > 15) {
         this.recentNodes.remove(0);
      }

   }

   /**
    * Nodes count as the same when their min corners match exactly; the rest of the box is ignored.
    */
   private boolean isRecent(Box node) {
      Iterator iterator = this.recentNodes.iterator();

      Box recent;
      do {
         if (!iterator.hasNext()) {
            return false;
         }

         recent = (Box)iterator.next();
      } while(node.minX != recent.minX || node.minY != recent.minY || node.minZ != recent.minZ);

      return true;
   }

   public ChaseTargetGoal(PathingEntity mob, double speed, boolean strict) {
      this.recentNodes = new ArrayList();
      this.mob = mob;
      this.speed = speed;
      this.strict = strict;
      this.setMutexBits(1);
   }

   @Override
   public boolean checkReady() {
      this.trimRecent();
      // In strict mode the goal never starts during daytime.
      if (this.strict && this.mob.world.isDaytime()) {
         return false;
      } else {
         Path path = this.mob.world.paths.getNearestPath(MathHelper.floor(this.mob.posX), MathHelper.floor(this.mob.posY), MathHelper.floor(this.mob.posZ), 0);
         if (path == null) {
            return false;
         } else {
            this.currentNode = this.findBestCandidate(path);
            if (this.currentNode == null) {
               return false;
            } else {
               // the navigator flag is switched off while the path is computed and restored afterwards
               boolean breakDoors = this.mob.getNavigator().getBreakDoors();
               this.mob.getNavigator().setBreakDoors(false);
               this.nextNode = this.mob.getNavigator().findPathTo(this.currentNode.minX, this.currentNode.minY, this.currentNode.minZ);
               this.mob.getNavigator().setBreakDoors(breakDoors);
               if (this.nextNode != null) {
                  return true;
               } else {
                  // When no direct path is found, the mob tries a path to a random position found
                  // towards the node.
                  Vec3 target = RandomPosFinder.findTowards(this.mob, 10, 7, Vec3.of(this.currentNode.minX, this.currentNode.minY, this.currentNode.minZ));
                  if (target == null) {
                     return false;
                  } else {
                     this.mob.getNavigator().setBreakDoors(false);
                     this.nextNode = this.mob.getNavigator().findPathTo(target.x, target.y, target.z);
                     this.mob.getNavigator().setBreakDoors(breakDoors);
                     return this.nextNode != null;
                  }
               }
            }
         }
      }
   }

   @Override
   public void moveToNode() {
      this.mob.getNavigator().setPath(this.nextNode, this.speed);
   }

   /**
    * Picks the node whose min corner is nearest the mob's floored position, skipping recently
    * visited ones. Ties keep the earlier node, and null comes back when the path has no nodes or
    * all of them are recent.
    */
   private Box findBestCandidate(Path path) {
      Box best = null;
      int bestDistance = 2147483647;

      for(Object element : path.getDoors()) {
         Box candidate = (Box)element;
         int distance = candidate.distanceSqToMin(MathHelper.floor(this.mob.posX), MathHelper.floor(this.mob.posY), MathHelper.floor(this.mob.posZ));
         if (distance < bestDistance && !this.isRecent(candidate)) {
            best = candidate;
            bestDistance = distance;
         }
      }

      return best;
   }
}
