/*
 * Runs a mob's per-tick chase, attack and wander loop, with an optional home sphere that limits
 * where it wanders. updateIdleState drives it: it expires a timed speed modifier, finds, keeps or
 * drops a target, lets attackEntity act on a visible one, then stops, chases or wanders before
 * ticking the navigator, move helper and jump helper. getBlockPathWeight, getTargetShape and
 * moveAlong are the override points; by default they score zero, find nothing and do nothing.
 */
package unnamed;

import java.util.UUID;

public abstract class PathingEntity extends Mob2 {
   private int homeX;
   private int homeY;
   private int homeZ;
   /**
    * -1 means no home; hasHome, isWithinHomeDistance and detachHome all test or set exactly this
    * value.
    */
   private float maximumHomeDistance = -1.0F;
   public static final UUID FLEEING_SPEED_ID = UUID.nameUUIDFromBytes("FLEEING_SPEED_BOOST".getBytes());
   public static final PlayerProfile FLEEING_SPEED_BOOST = new PlayerProfile(FLEEING_SPEED_ID, "FLEEING_SPEED_BOOST", 1.0D, 2).setSaved(false);
   protected Entity attackTarget;
   protected int fleeingTick;
   protected boolean hasAttacked;
   private int wanderCooldown;

   public PathingEntity(World world) {
      super(world);
   }

   public float getBlockPathWeight(int x, int y, int z) {
      return 0.0F;
   }

   @Override
   public boolean getCanSpawnHere() {
      int x = MathHelper.floor(this.posX);
      int y = MathHelper.floor(this.boundingBox.minY);
      int z = MathHelper.floor(this.posZ);
      return super.getCanSpawnHere() && this.getBlockPathWeight(x, y, z) >= 0.0F;
   }

   public Entity findTarget() {
      return this.getTargetShape();
   }

   public Entity getTargetShape() {
      return null;
   }

   public void attackEntity(Entity target, float distance) {
      this.moveAlong(target, distance);
   }

   public void moveAlong(Entity target, float distance) {
   }

   @Override
   public void updateIdleState() {
      super.updateIdleState();
      // The counter only counts down while positive; the modifier comes off on the tick it reaches
      // zero, and a counter already at zero stays there.
      if (this.fleeingTick > 0 && --this.fleeingTick == 0) {
         EntityManager speed = this.getAttribute(Attributes.movementSpeed);
         speed.removeModifier(FLEEING_SPEED_BOOST);
      }

      this.hasAttacked = false;
      if (this.attackTarget == null) {
         this.attackTarget = this.findTarget();
      } else if (this.attackTarget.isAlive()) {
         float distance = this.attackTarget.distanceTo(this);
         if (this.canSee(this.attackTarget) && !this.hasAttacked) {
            this.attackEntity(this.attackTarget, distance);
         }
      } else {
         this.attackTarget = null;
      }

      // hasAttacked is cleared earlier in every tick, so it is true here only if an attackEntity
      // override set it; the mob then stops instead of chasing.
      if (this.hasAttacked) {
         this.getNavigator().clearPath();
      } else if (this.attackTarget != null) {
         this.getNavigator().moveToTarget(this.attackTarget, 1.0D);
      } else if (--this.wanderCooldown <= 0 && this.rand.nextInt(100) == 0) {
         this.wanderCooldown = 20;
         this.wander();
      }

      this.getNavigator().tick();
      this.getMoveHelper().update();
      this.getJumpHelper().flushFlag();
   }

   private void wander() {
      int bestX = -1;
      int bestY = -1;
      int bestZ = -1;
      float bestWeight = -99999.0F;
      // Eight samples within 5 blocks horizontally and 2 vertically (nextInt(11) - 5 gives -5..5,
      // nextInt(5) - 2 gives -2..2); the strict > keeps the first of equal weights, so with the
      // default weight 0 the first sample inside the home area wins.
      for (int i = 0; i < 8; ++i) {
         int x = MathHelper.floor(this.posX + (double) this.rand.nextInt(11) - 5.0D);
         int y = MathHelper.floor(this.posY + (double) this.rand.nextInt(5) - 2.0D);
         int z = MathHelper.floor(this.posZ + (double) this.rand.nextInt(11) - 5.0D);
         float weight = this.getBlockPathWeight(x, y, z);
         if (weight > bestWeight && this.isWithinHomeDistance(x, y, z)) {
            bestWeight = weight;
            bestX = x;
            bestY = y;
            bestZ = z;
         }
      }

      // A best weight still at -99999 means no sample lay inside the home area, so no move is
      // issued; otherwise the goal is the block's centre in x and z.
      if (bestWeight > -99999.0F) {
         this.getNavigator().moveToPosition((double) bestX + 0.5D, (double) bestY, (double) bestZ + 0.5D, 1.0D);
      }
   }

   public boolean hasPath() {
      return !this.getNavigator().isPathFinished();
   }

   public boolean isWithinHomeDistance(int x, int y, int z) {
      if (this.maximumHomeDistance == -1.0F) {
         return true;
      }

      int dx = x - this.homeX;
      int dy = y - this.homeY;
      int dz = z - this.homeZ;
      // Example: home (0, 64, 0) with distance 16 gives a limit of 256; (10, 64, 10) scores 200
      // and is inside, (12, 64, 12) scores 288 and is not.
      return (float) (dx * dx + dy * dy + dz * dz) < this.maximumHomeDistance * this.maximumHomeDistance;
   }

   public void setHomeArea(int x, int y, int z, int distance) {
      this.homeX = x;
      this.homeY = y;
      this.homeZ = z;
      this.maximumHomeDistance = (float) distance;
   }

   public BlockPosition2 getHomePosition() {
      return new BlockPosition2(this.homeX, this.homeY, this.homeZ);
   }

   public float getMaximumHomeDistance() {
      return this.maximumHomeDistance;
   }

   public boolean hasHome() {
      return this.maximumHomeDistance != -1.0F;
   }

   /**
    * Keeps the old coordinates, so getHomePosition still returns them after the home is dropped.
    */
   public void detachHome() {
      this.maximumHomeDistance = -1.0F;
   }

   public void setPlanTarget(int x, int y, int z, int distance) {
      this.setHomeArea(x, y, z, distance);
   }

   public void clearPlanTarget() {
      this.detachHome();
   }
}
