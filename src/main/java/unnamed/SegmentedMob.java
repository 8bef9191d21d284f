/*
 * Defines a flying three-headed hostile mob that steers toward its main target, aims two side
 * heads independently, and fires projectiles from whichever head attacks. Four integer
 * data-watcher entries, 17 to 20, carry the shared state: entries 17 to 19 hold the entity ids
 * targeted by the centre head and the two side heads, and entry 20 holds a phase countdown.
 * updateAiTasks runs the server logic: choosing side-head targets, firing, breaking blocks around
 * the body and healing. onLivingUpdate reads the same entries to move the body, turn the heads and
 * spawn particles. While the phase is positive, the mob takes no damage, runs no AI, heals quickly
 * and explodes once the countdown runs out.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class SegmentedMob extends MobEntity implements Tickable, ValueListener {
   /**
    * Per-side-head values from the previous tick, copied before this tick's update so both old and
    * new values are available.
    */
   private float[] previousTargetAngles;
   /**
    * Per-side-head pitch, indexed head minus one and moved toward the aimed pitch by up to 40
    * degrees a tick.
    */
   private float[] targetAngles = new float[2];
   /**
    * Tick count at which each side head next checks its target, indexed head minus one.
    */
   private int[] nextRetargetTick;
   /**
    * Per-side-head yaw, moved by up to 10 degrees a tick toward the target, or toward the body yaw
    * when there is no target.
    */
   private float[] currentAngles = new float[2];
   /**
    * Per-side-head charge counters: they rise by one at each retarget check on normal or hard
    * difficulty and by 3 on each accepted hit. A random volley is fired once the value read
    * exceeds 15.
    */
   private int[] attackCounters;
   /**
    * Accepts only mobs whose creature type is not undead, which excludes this mob and others of
    * its type.
    */
   private static final EntityPredicate targetPredicate = new EntityPredicate() {
      @Override
      public boolean apply(Entity entity) {
         return entity instanceof Mob && ((Mob)entity).getCreatureType() != MobCategory.UNDEAD;
      }
   };
   private float[] previousCurrentAngles;
   /**
    * Ticks left before the block-breaking step in updateAiTasks. It is set to 20 by a hit only
    * when the timer is not already running.
    */
   private int attackTimer;

   public SegmentedMob(World world) {
      super(world);
      this.previousTargetAngles = new float[2];
      this.previousCurrentAngles = new float[2];
      this.nextRetargetTick = new int[2];
      this.attackCounters = new int[2];
      // With the attribute setup below, the max health is 300, so the mob starts at full health.
      this.setHealth(this.getMaxHealth());
      this.setSize(0.9F, 4.0F);
      this.isImmuneToFire = true;
      this.getNavigator().setCanSwim(true);
      this.tasks.addTask(0, new WanderGoal(this));
      this.tasks.addTask(2, new Fader(this, 1.0D, 40, 20.0F));
      this.tasks.addTask(5, new MoveToTargetGoal2(this, 1.0D));
      this.tasks.addTask(6, new TargetNearestTask(this, PlayerEntity3.class, 8.0F));
      this.tasks.addTask(7, new SmokeComponent(this));
      this.targetTasks.addTask(1, new TargetSeekingTask(this, false));
      this.targetTasks.addTask(2, new ClosestMatchFinder(this, Mob.class, 0, false, false, targetPredicate));
      this.experienceValue = 50;
   }

   /**
    * Head 0 sits over the body centre. Heads 1 and 2 sit 1.3 blocks out along bodyYaw and bodyYaw
    * plus 180 degrees, on opposite sides. The Z partner uses sine on the same angle.
    */
   private double getOffsetX(int head) {
      if (head <= 0) {
         return this.posX;
      } else {
         float offset = MathHelper.cosLookup((this.bodyYaw + 180 * (head - 1)) / 180.0F * 3.1415927F);
         return this.posX + offset * 1.3D;
      }
   }

   private void attackTarget(int head, Mob target) {
      // Aims at half the target's eye height. Only the centre head has a 0.001 chance per shot of
      // firing a charged projectile.
      this.spawnProjectile(head, target.posX, target.posY + target.getEyeHeight() * 0.5D, target.posZ, head == 0 && this.rand.nextFloat() < 0.001F);
   }

   @Override
   public void onLivingUpdate() {
      // Damps vertical speed every tick, so climbing has to be pushed again each tick.
      this.motionY *= 0.6000000238418579D;
      Entity target;
      if (!this.world.isRemote && this.getSlotValue(0) > 0 && (target = this.world.getEntityById(this.getSlotValue(0))) != null) {
         // Climbs while below the target. While health is above half, it also climbs until it is 5
         // blocks above the target, so a healthy mob hovers higher.
         if (this.posY < target.posY || !this.isHurt() && this.posY < target.posY + 5.0D) {
            if (this.motionY < 0.0D) {
               this.motionY = 0.0D;
            }

            // Blends the vertical speed 60 percent of the way toward 0.5.
            this.motionY += (0.5D - this.motionY) * 0.6000000238418579D;
         }

         double dx = target.posX - this.posX;
         double dz = target.posZ - this.posZ;
         double distanceSq = dx * dx + dz * dz;
         // Moves horizontally only when more than 3 blocks away (9 is 3 squared). For dx 6 and dz
         // 8, the distance is 10 and the desired velocity is 0.3 by 0.4, which the speed is then
         // blended toward.
         if (distanceSq > 9.0D) {
            double distance = MathHelper.sqrt(distanceSq);
            this.motionX += (dx / distance * 0.5D - this.motionX) * 0.6000000238418579D;
            this.motionZ += (dz / distance * 0.5D - this.motionZ) * 0.6000000238418579D;
         }
      }

      if (this.motionX * this.motionX + this.motionZ * this.motionZ > 0.05000000074505806D) {
         // Faces the direction of travel once the squared horizontal speed exceeds 0.05. 57.295776
         // converts radians to degrees.
         this.rotationYaw = (float)Math.atan2(this.motionZ, this.motionX) * 57.295776F - 90.0F;
      }

      super.onLivingUpdate();

      for (int head = 0; head < 2; head++) {
         this.previousCurrentAngles[head] = this.currentAngles[head];
         this.previousTargetAngles[head] = this.targetAngles[head];
      }

      // Loop index head maps to data-watcher slot head+1 and body offset head+1, so both side
      // heads use their own target and position.
      for (int head = 0; head < 2; head++) {
         int targetId = this.getSlotValue(head + 1);
         Entity headTarget = null;
         if (targetId > 0) {
            headTarget = this.world.getEntityById(targetId);
         }

         if (headTarget != null) {
            double headX = this.getOffsetX(head + 1);
            double headY = this.getOffsetY(head + 1);
            double headZ = this.getOffsetZ(head + 1);
            double dx = headTarget.posX - headX;
            double dy = headTarget.posY + headTarget.getEyeHeight() - headY;
            double dz = headTarget.posZ - headZ;
            double horizontal = MathHelper.sqrt(dx * dx + dz * dz);
            // The yaw uses the same minus-90 alignment as the body yaw above, and the pitch is
            // negated so that a target above gives a negative pitch.
            float yaw = (float)(Math.atan2(dz, dx) * 180.0D / 3.141592653589793D) - 90.0F;
            float pitch = (float)(-(Math.atan2(dy, horizontal) * 180.0D / 3.141592653589793D));
            this.targetAngles[head] = this.approachAngle(this.targetAngles[head], pitch, 40.0F);
            this.currentAngles[head] = this.approachAngle(this.currentAngles[head], yaw, 10.0F);
         } else {
            // Without a target, only the yaw relaxes back toward the body yaw. The pitch keeps its
            // last value.
            this.currentAngles[head] = this.approachAngle(this.currentAngles[head], this.bodyYaw, 10.0F);
         }
      }

      boolean hurt = this.isHurt();

      // Runs over all three heads, centre included. The extra particles while hurt appear with a
      // one in four chance per head.
      for (int head = 0; head < 3; head++) {
         double headX = this.getOffsetX(head);
         double headY = this.getOffsetY(head);
         double headZ = this.getOffsetZ(head);
         this.world.spawnParticle(Handle.unscramble(""), headX + this.rand.nextGaussian() * 0.30000001192092896D, headY + this.rand.nextGaussian() * 0.30000001192092896D, headZ + this.rand.nextGaussian() * 0.30000001192092896D, 0.0D, 0.0D, 0.0D);
         if (hurt && this.world.random.nextInt(4) == 0) {
            this.world.spawnParticle(Binding.decodeString(""), headX + this.rand.nextGaussian() * 0.30000001192092896D, headY + this.rand.nextGaussian() * 0.30000001192092896D, headZ + this.rand.nextGaussian() * 0.30000001192092896D, 0.699999988079071D, 0.699999988079071D, 0.5D);
         }
      }

      // A positive phase marks the countdown state, shown with extra particles scattered up to 3.3
      // blocks above the feet.
      if (this.getPhase() > 0) {
         for (int index = 0; index < 3; index++) {
            this.world.spawnParticle(Handle.unscramble(""), this.posX + this.rand.nextGaussian() * 1.0D, this.posY + this.rand.nextFloat() * 3.3F, this.posZ + this.rand.nextGaussian() * 1.0D, 0.699999988079071D, 0.699999988079071D, 0.8999999761581421D);
         }
      }

   }

   @Override
   public int getBrightnessForRender(float partialTicks) {
      // Returns a fixed value whatever the partial tick, so the mob's lighting does not depend on
      // its surroundings.
      return 15728880;
   }

   public float getTargetAngle(int head) {
      return this.targetAngles[head];
   }

   @Override
   public void onValueChanged(Mob target, float value) {
      this.attackTarget(0, target);
   }

   @Override
   public String getAmbientSound() {
      return Binding.decodeString("");
   }

   public boolean isHurt() {
      // With a max health of 300, the mob counts as hurt at 150 or below.
      return this.getHealth() <= this.getMaxHealth() / 2.0F;
   }

   @Override
   public void applyEntityAttributes() {
      super.applyEntityAttributes();
      this.getAttribute(Attributes.maxHealth).setBaseValue(300.0D);
      this.getAttribute(Attributes.movementSpeed).setBaseValue(0.6000000238418579D);
      this.getAttribute(Attributes.FOLLOW_RANGE).setBaseValue(40.0D);
   }

   @Override
   public boolean attackEntityFrom(DamageSource source, float amount) {
      // Rejects damage while invulnerable, from falling, during the phase countdown, from
      // SeekingEntity sources once hurt, and from non-player mobs of the same creature type.
      if (this.isInvulnerable()) {
         return false;
      } else if (source == DamageSource.FALL) {
         return false;
      } else if (this.getPhase() > 0) {
         return false;
      } else {
         Entity attacker;
         if (this.isHurt() && (attacker = source.getDirectEntity()) instanceof SeekingEntity) {
            return false;
         } else if ((attacker = source.getDirectEntity()) != null && !(attacker instanceof PlayerEntity3) && attacker instanceof Mob && ((Mob)attacker).getCreatureType() == this.getCreatureType()) {
            return false;
         } else {
            if (this.attackTimer <= 0) {
               this.attackTimer = 20;
            }

            // The counters are raised before super decides whether the hit lands, so even a hit
            // that super rejects brings the next volley closer by 3 checks.
            for (int index = 0; index < this.attackCounters.length; index++) {
               this.attackCounters[index] += 3;
            }

            return super.attackEntityFrom(source, amount);
         }
      }
   }

   @Override
   public void fall(float distance) {
   }

   /**
    * Entry 20 is also saved to NBT, so a countdown in progress survives a reload, while the target
    * entries do not.
    */
   public void setPhase(int phase) {
      this.dataWatcher.updateObject(20, phase);
   }

   @Override
   public boolean isAiEnabled() {
      return true;
   }

   public int getPhase() {
      return this.dataWatcher.getWatchableObjectInt(20);
   }

   @Override
   public void despawnEntity() {
      // Keeps the idle time at zero so that idle-based despawning never starts.
      this.idleTime = 0;
   }

   private double getOffsetY(int head) {
      if (head <= 0) {
         // The centre head sits 3 blocks above the feet and the side heads 2.2 blocks above.
         return this.posY + 3.0D;
      } else {
         return this.posY + 2.2D;
      }
   }

   private double getOffsetZ(int head) {
      if (head <= 0) {
         return this.posZ;
      } else {
         float offset = MathHelper.sinLookup((this.bodyYaw + 180 * (head - 1)) / 180.0F * 3.1415927F);
         return this.posZ + offset * 1.3D;
      }
   }

   public void respawn() {
      // Restarts the countdown at 220 ticks with a third of max health, 100 of 300. Healing 10
      // every 10 ticks during the countdown adds about 220 before the explosion.
      this.setPhase(220);
      this.setHealth(this.getMaxHealth() / 3.0F);
   }

   private float approachAngle(float current, float target, float maxStep) {
      // Wraps the difference into one turn before clamping, so the head turns the short way. For
      // current 350 and target 10, the delta is 20, which is clamped to 10, giving 360. The result
      // itself is not wrapped.
      float delta = MathHelper.wrapDegreesFloat(target - current);
      if (delta > maxStep) {
         delta = maxStep;
      }

      if (delta < -maxStep) {
         delta = -maxStep;
      }

      return current + delta;
   }

   @Override
   public void dropFewItems(boolean hitByPlayer, int looting) {
      this.dropItem(Items.bossDrop, 1);
      if (!this.world.isRemote) {
         // Runs only on the server. It credits every player within 50 blocks horizontally and 100
         // vertically of the bounding box, not just the killer.
         Iterator iterator = this.world.getEntitiesWithinAABB(PlayerEntity3.class, this.boundingBox.expand(50.0D, 100.0D, 50.0D)).iterator();
         while (iterator.hasNext()) {
            ((PlayerEntity3)iterator.next()).triggerAchievement(Achievements.bossKilled);
         }
      }
   }

   @Override
   public float getShadowSize() {
      return this.height / 8.0F;
   }

   @Override
   public void addEffect(ItemStack2 effect) {
   }

   @Override
   public MobCategory getCreatureType() {
      return MobCategory.UNDEAD;
   }

   @Override
   public int getTotalArmor() {
      return 4;
   }

   public int getSlotValue(int slot) {
      // Slot 0 is the centre head's target, and slots 1 and 2 are the side heads' targets, stored
      // in entries 17 to 19.
      return this.dataWatcher.getWatchableObjectInt(17 + slot);
   }

   @Override
   public void mountEntity(Entity entity) {
      // Clears any riding entity, so the mob never stays mounted.
      this.ridingEntity = null;
   }

   @Override
   public void onDeathUpdate() {
   }

   @Override
   public void readEntityFromNBT(CompoundTag tag) {
      super.readEntityFromNBT(tag);
      this.setPhase(tag.getInteger(Binding.decodeString("")));
   }

   public float getCurrentAngle(int head) {
      return this.currentAngles[head];
   }

   @Override
   public void updateAiTasks() {
      // The AI runs only outside the countdown. During the countdown, this method just counts down
      // and heals.
      if (this.getPhase() <= 0) {
         super.updateAiTasks();

         for (int head = 1; head < 3; head++) {
            // Each side head is checked every 10 to 19 ticks, or 40 to 59 ticks after it has just
            // fired.
            if (this.ticksExisted >= this.nextRetargetTick[head - 1]) {
               this.nextRetargetTick[head - 1] = this.ticksExisted + 10 + this.rand.nextInt(10);
               if (this.world.difficulty == FilterFormat.NORMAL.getId() || this.world.difficulty == FilterFormat.HARD.getId()) {
                  int count = this.attackCounters[head - 1];
                  // Reads the counter, then increments it, so starting from 0 the volley fires on
                  // the 17th check, when 16 is read. The volley targets a random point within 10
                  // blocks horizontally and 5 vertically.
                  this.attackCounters[head - 1] = this.attackCounters[head - 1] + 1;
                  if (count > 15) {
                     float horizontalRange = 10.0F;
                     float verticalRange = 5.0F;
                     this.spawnProjectile(head + 1, MathHelper.nextDoubleInRange(this.rand, this.posX - horizontalRange, this.posX + horizontalRange), MathHelper.nextDoubleInRange(this.rand, this.posY - verticalRange, this.posY + verticalRange), MathHelper.nextDoubleInRange(this.rand, this.posZ - horizontalRange, this.posZ + horizontalRange), true);
                     this.attackCounters[head - 1] = 0;
                  }
               }

               int targetId;
               if ((targetId = this.getSlotValue(head)) <= 0) {
                  // Tries up to 10 random candidates, removing each rejected one. A visible, live
                  // player ends the search even if it is invulnerable, but only a vulnerable
                  // player is stored as the target.
                  List candidates = this.world.getEntitiesWithinAABB(Mob.class, this.boundingBox.expand(20.0D, 8.0D, 20.0D), targetPredicate);

                  for (int attempt = 0; attempt < 10 && !candidates.isEmpty(); attempt++) {
                     Mob candidate;
                     if ((candidate = (Mob)candidates.get(this.rand.nextInt(candidates.size()))) != this && candidate.isAlive() && this.canSee(candidate)) {
                        if (candidate instanceof PlayerEntity3) {
                           if (!((PlayerEntity3)candidate).abilities.invulnerable) {
                              this.setSlotValue(head, candidate.getEntityId());
                           }
                           break;
                        }

                        this.setSlotValue(head, candidate.getEntityId());
                        break;
                     }

                     candidates.remove(candidate);
                  }
               } else {
                  Entity target;
                  // Keeps a target only while it is alive, visible and within 30 blocks (900 is 30
                  // squared); otherwise the slot is cleared for a new search.
                  if ((target = this.world.getEntityById(targetId)) != null && target.isAlive() && this.getDistanceSqToEntity(target) <= 900.0D && this.canSee(target)) {
                     this.attackTarget(head + 1, (Mob)target);
                     this.nextRetargetTick[head - 1] = this.ticksExisted + 40 + this.rand.nextInt(20);
                     this.attackCounters[head - 1] = 0;
                  } else {
                     this.setSlotValue(head, 0);
                  }
               }
            }
         }

         if (this.getAttackTarget() != null) {
            // Mirrors the AI attack target into slot 0, which onLivingUpdate reads to steer the
            // body.
            this.setSlotValue(0, this.getAttackTarget().getEntityId());
         } else {
            this.setSlotValue(0, 0);
         }

         if (this.attackTimer > 0) {
            --this.attackTimer;
            // Breaks blocks only when the timer reaches exactly zero and the game rule allows it.
            // It covers a 3 by 3 column from the feet up to 3 blocks higher, 36 positions,
            // skipping air and the listed protected blocks.
            if (this.attackTimer == 0 && this.world.getGameRules().getBoolean(Binding.decodeString(""))) {
               int baseY = MathHelper.floor(this.posY);
               int baseX = MathHelper.floor(this.posX);
               int baseZ = MathHelper.floor(this.posZ);
               boolean destroyedAny = false;

               for (int offsetX = -1; offsetX <= 1; offsetX++) {
                  for (int offsetZ = -1; offsetZ <= 1; offsetZ++) {
                     for (int offsetY = 0; offsetY <= 3; offsetY++) {
                        int blockX = baseX + offsetX;
                        int blockY = baseY + offsetY;
                        int blockZ = baseZ + offsetZ;
                        BlockBase block = this.world.getBlock(blockX, blockY, blockZ);
                        if (block.getMaterial() != BlockIds.air && block != BlockRegistry.bedrock && block != BlockRegistry.endPortal && block != BlockRegistry.endPortalFrame && block != BlockRegistry.commandBlock) {
                           // the block is always destroyed; the flag only records whether any break succeeded
                           destroyedAny = this.world.destroyBlock(blockX, blockY, blockZ, true) || destroyedAny;
                        }
                     }
                  }
               }

               if (destroyedAny) {
                  this.world.playEvent(null, 1012, (int)this.posX, (int)this.posY, (int)this.posZ, 0);
               }
            }
         }

         if (this.ticksExisted % 20 == 0) {
            this.heal(1.0F);
         }

      } else {
         // A phase of 1 becomes 0 here, which triggers one explosion of size 7. Storing 0 then
         // ends the countdown, so the normal AI runs from the next tick.
         int phase = this.getPhase() - 1;
         if (phase <= 0) {
            this.world.newExplosion(this, this.posX, this.posY + this.getEyeHeight(), this.posZ, 7.0F, false, this.world.getGameRules().getBoolean(Handle.unscramble("")));
            this.world.playBroadcastSound(1013, (int)this.posX, (int)this.posY, (int)this.posZ, 0);
         }

         this.setPhase(phase);
         if (this.ticksExisted % 10 == 0) {
            this.heal(10.0F);
         }

      }
   }

   @Override
   public String getHurtSound() {
      return Handle.unscramble("");
   }

   @Override
   public String getDeathSound() {
      return Binding.decodeString("");
   }

   public void setSlotValue(int slot, int value) {
      this.dataWatcher.updateObject(17 + slot, value);
   }

   @Override
   public void entityInit() {
      super.entityInit();
      // These four integer entries must be registered here, before any slot or phase read, and
      // each starts at 0: no targets and no countdown.
      this.dataWatcher.addObject(17, new Integer(0));
      this.dataWatcher.addObject(18, new Integer(0));
      this.dataWatcher.addObject(19, new Integer(0));
      this.dataWatcher.addObject(20, new Integer(0));
   }

   @Override
   public void writeEntityToNBT(CompoundTag tag) {
      super.writeEntityToNBT(tag);
      tag.setInteger(Handle.unscramble(""), this.getPhase());
   }

   private void spawnProjectile(int head, double targetX, double targetY, double targetZ, boolean charged) {
      // Plays the shot effect at the body position, then launches from the firing head using the
      // head-to-target difference as the direction.
      this.world.playEvent(null, 1014, (int)this.posX, (int)this.posY, (int)this.posZ, 0);
      double headX = this.getOffsetX(head);
      double headY = this.getOffsetY(head);
      double headZ = this.getOffsetZ(head);
      double dx = targetX - headX;
      ShieldedMob projectile = new ShieldedMob(this.world, this, dx, targetY - headY, targetZ - headZ);
      if (charged) {
         projectile.setInvulnerable(true);
      }

      // Moves the projectile to the firing head after it is built, so it starts from the firing
      // head.
      projectile.posY = headY;
      projectile.posX = headX;
      projectile.posZ = headZ;
      this.world.spawnEntity(projectile);
   }
}
