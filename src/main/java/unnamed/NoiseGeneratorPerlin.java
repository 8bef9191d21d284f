/*
 * All behaviour runs on the server side and depends on the angler's activeHook pointing back at
 * this entity: the constructor sets that link, tick removes the hook once it is broken, and
 * retract or remove clears it. Each tick the hook is in one of three modes: riding a hooked
 * entity, bobbing in water through the wait-and-bite cycle, or falling and looking for an entity
 * to catch.
 */
package unnamed;

import java.util.List;

// The fishing hook a rod (PlaySoundTask) casts: it flies from the angler, floats on water until a fish bites, or
// catches on an entity it hits. Reeling it in (retract) pulls the hooked entity or lands the fish, and says how much
// the rod wears.
public class NoiseGeneratorPerlin extends Entity {
   /**
    * Kept squared so it compares directly with getDistanceSqToEntity; a hook more than 32 away is
    * removed.
    */
   private static final double MAX_DISTANCE_SQ = 32.0D * 32.0D;
   /**
    * A reel-in during these 30 ticks lands a fish.
    */
   private static final int BITE_TICKS = 30;
   public PlayerEntity3 angler;
   public Entity hooked;
   /**
    * A value of 0 makes the next tickBite draw a fresh wait.
    */
   private int waitTicks;
   private int biteTicks;

   public NoiseGeneratorPerlin(World world) {
      super(world);
      this.setSize(0.25F, 0.25F);
      this.ignoreFrustumCheck = true;
   }

   public NoiseGeneratorPerlin(World world, PlayerEntity3 angler) {
      this(world);
      this.angler = angler;
      // Being the angler's active hook is what keeps tick from removing this hook, so a newer hook
      // replaces it.
      angler.activeHook = this;
      this.setLocationAndAngles(angler.posX, angler.posY + (double) angler.getEyeHeight() - 0.1D, angler.posZ,
            angler.rotationYaw, angler.rotationPitch);
      Vec3 look = angler.getLookVec();
      this.motionX = look.x;
      this.motionY = look.y;
      this.motionZ = look.z;
   }

   @Override
   protected void entityInit() {
   }

   @Override
   public void tick() {
      super.tick();
      // A remote world only runs the base tick.
      if (this.world.isRemote) {
         return;
      }
      if (this.angler == null || this.angler.isDead || this.angler.activeHook != this
            || this.getDistanceSqToEntity(this.angler) > MAX_DISTANCE_SQ) {
         this.remove();
         return;
      }
      if (this.hooked != null) {
         if (this.hooked.isDead) {
            this.hooked = null;
         } else {
            // Rides at 80% of the hooked entity's height and skips movement, so neither drag nor
            // gravity applies.
            this.setPosition(this.hooked.posX, this.hooked.boundingBox.minY + (double) this.hooked.height * 0.8D, this.hooked.posZ);
            return;
         }
      }
      if (this.isInWater()) {
         this.motionX *= 0.8D;
         this.motionZ *= 0.8D;
         // In water the hook rises at 0.02 and is pulled under at -0.05 while a fish bites.
         this.motionY = this.biteTicks > 0 ? -0.05D : 0.02D;
         this.tickBite();
      } else {
         // Out of water gravity adds -0.03 per tick, and the hook can catch an entity it passes.
         this.motionY -= 0.03D;
         this.catchEntity();
      }
      this.move(this.motionX, this.motionY, this.motionZ);
      this.motionX *= 0.92D;
      this.motionY *= 0.92D;
      this.motionZ *= 0.92D;
      // A hook resting on the ground stops drifting sideways.
      if (this.onGround) {
         this.motionX = 0.0D;
         this.motionZ = 0.0D;
      }
   }

   /**
    * Cycle: draw a wait of 80 to 399 ticks, count it down, then open a 30-tick bite window; once
    * the window ends, the next call draws a fresh wait.
    */
   private void tickBite() {
      if (this.biteTicks > 0) {
         --this.biteTicks;
      } else if (this.waitTicks > 0) {
         if (--this.waitTicks == 0) {
            this.biteTicks = BITE_TICKS;
         }
      } else {
         this.waitTicks = 80 + this.rand.nextInt(320);
      }
   }

   private void catchEntity() {
      // The search box grows by the current speed plus 0.3 on each axis, so a fast hook still
      // finds entities it would pass in one step.
      BoundingBox reach = this.boundingBox.expand(Math.abs(this.motionX) + 0.3D, Math.abs(this.motionY) + 0.3D, Math.abs(this.motionZ) + 0.3D);
      List list = this.world.getEntitiesWithin(this, reach);
      for (int i = 0; i < list.size(); ++i) {
         Entity entity = (Entity) list.get(i);
         // The first collidable entity that is not the angler gets hooked, so list order decides
         // among several.
         if (entity != this.angler && entity.canBeCollidedWith()) {
            this.hooked = entity;
            return;
         }
      }
   }

   // Reels the hook in: the hooked entity is pulled towards the angler, a biting fish lands at the angler's feet.
   // Returns the wear on the rod.
   public int retract() {
      // Clients return 0 and keep the hook.
      if (this.world.isRemote) {
         return 0;
      }
      int wear = 0;
      // Checked in order: a hooked entity, then a bite, then resting on the ground; a hook still
      // in the air or waiting in water gives 0 wear.
      if (this.hooked != null) {
         // The pull is 10% of the gap on each axis plus 0.2 upward; an angler 10 higher gives 1.2
         // upward.
         this.hooked.addVelocity((this.angler.posX - this.posX) * 0.1D, (this.angler.posY - this.posY) * 0.1D + 0.2D,
               (this.angler.posZ - this.posZ) * 0.1D);
         wear = 2;
      } else if (this.biteTicks > 0) {
         ItemEntity fish = new ItemEntity(this.world, this.posX, this.posY, this.posZ, new ItemStack4(KeywordTokens2.RAW_FISH));
         fish.motionX = (this.angler.posX - this.posX) * 0.1D;
         // The fish gets the same 10% pull, with 0.3 of lift.
         fish.motionY = (this.angler.posY - this.posY) * 0.1D + 0.3D;
         fish.motionZ = (this.angler.posZ - this.posZ) * 0.1D;
         this.world.spawnEntity(fish);
         wear = 1;
      } else if (this.onGround) {
         wear = 1;
      }
      // On the server a reeled hook is always removed, whatever the wear.
      this.remove();
      return wear;
   }

   private void remove() {
      this.setDead();
      // The link is cleared only if it still points here, so a newer hook is not cut off.
      if (this.angler != null && this.angler.activeHook == this) {
         this.angler.activeHook = null;
      }
   }

   @Override
   protected void readEntityFromNBT(CompoundTag tag) {
   }

   // A hook is not kept: a reloaded world has no angler holding it.
   @Override
   protected void writeEntityToNBT(CompoundTag tag) {
   }
}
