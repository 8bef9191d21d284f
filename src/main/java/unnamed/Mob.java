/*
 * Runs the life cycle of a living mob on top of Entity: health, damage, active effects, movement
 * physics, swinging, death and saving. Each tick, tick() first does the server-side arrow decay
 * and equipment syncing, then onLivingUpdate, which interpolates network moves, runs the AI or
 * idle step, handles jumps and calls moveWithInput for physics; updateEntity separately handles
 * air, suffocation, timers, the death countdown and effect ticking. Damage goes attackEntityFrom →
 * applyDamage → applyArmor and applyPotion → absorption. Health, particle colour, the ambient flag
 * and the arrow count live in dataWatcher slots 6 to 9 so clients share them. Active effects are
 * kept in trackedEntries by potion id, and the effectsDirty flag makes tickActiveEffects recompute
 * the particle slots.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public abstract class Mob extends Entity {

   /**
    * Blends linearly from the previous to the current position; partialTick 1.0 skips the maths
    * and returns the current position. Example: prevPosX 10, posX 12, partialTick 0.25 gives x =
    * 10 + 2 * 0.25 = 10.5. posY is used unchanged, with no eye height added.
    */
   public Vec3 interpolatePosition(float partialTick) {
      if (partialTick == 1.0F) {
         return Vec3.of(this.posX, this.posY, this.posZ);
      } else {
         return Vec3.of(this.prevPosX + (this.posX - this.prevPosX) * (double) partialTick,
                 this.prevPosY + (this.posY - this.prevPosY) * (double) partialTick,
                 this.prevPosZ + (this.posZ - this.prevPosZ) * (double) partialTick);
      }
   }

   /**
    * Sets the value getMoveSpeed returns when isAiEnabled is true; nothing else in this class
    * assigns it, so it stays 0 until set.
    */
   public void setFlyingSpeed(float speed) {
      this.flyingSpeed = speed;
   }

   /**
    * Base swing length is 6 ticks. Haste removes 1 tick per level (amplifier + 1) and mining
    * fatigue adds 2 per level; haste is checked first, so with both active only haste counts.
    * Example: haste amplifier 1 gives 6 - 2 = 4; fatigue amplifier 0 gives 6 + 2 = 8.
    */
   private int getSwingDuration() {
      if (this.hasEffectKey(Potion.haste)) {
         return 6 - (1 + this.getEffect(Potion.haste).getAmplifier()) * 1;
      } else if (this.hasEffectKey(Potion.miningFatigue)) {
         return 6 + (1 + this.getEffect(Potion.miningFatigue).getAmplifier()) * 2;
      } else {
         return 6;
      }
   }

   /**
    * Acts only on the server and only for a live item. It casts the world to ServerLevel, which
    * holds because isRemote is false. Each of the three matching types sends the same GridPosition
    * packet to everyone watching the item; any other type sends nothing.
    */
   public void onItemPickup(Entity item, int count) {
      if (!item.isDead && !this.world.isRemote) {
         EntityTracker tracker = ((ServerLevel) this.world).getEntityTracker();
         if (item instanceof ItemEntity) {
            tracker.sendToWatchers(item, new GridPosition(item.getEntityId(), this.getEntityId()));
         }
         if (item instanceof SeekingEntity) {
            tracker.sendToWatchers(item, new GridPosition(item.getEntityId(), this.getEntityId()));
         }
         if (item instanceof LeveledMob) {
            tracker.sendToWatchers(item, new GridPosition(item.getEntityId(), this.getEntityId()));
         }
      }
   }

   /**
    * Order matters: prevSwingProgress is saved before super runs so getSwingProgress can
    * interpolate, and every prev* rotation field is snapshotted only after effects have ticked, at
    * the end.
    */
   @Override
   public void updateEntity() {
      this.prevSwingProgress = this.swingProgress;
      super.updateEntity();
      this.world.profiler.beginPhase(Strings.decodeString(""));
      // Suffocation deals 1 damage per tick; the hurt-resistance window in attackEntityFrom limits
      // how often it lands.
      if (this.isAlive() && this.isInsideOpaqueBlock()) {
         this.attackEntityFrom(DamageSource.inWall, 1.0F);
      }

      // Fire-immune mobs and every client-side copy are put out each tick, so burning is decided
      // on the server only.
      if (this.isImmuneToFire() || this.world.isRemote) {
         this.extinguish();
      }

      // Invulnerable players never lose air underwater.
      boolean invulnerablePlayer = this instanceof PlayerEntity3 && ((PlayerEntity3) this).abilities.invulnerable;

      if (this.isAlive() && this.isInsideOfMaterial(BlockSettings.water)) {
         if (!this.canBreatheUnderwater() && !this.hasEffectActive(Potion.waterBreathing.id) && !invulnerablePlayer) {
            // decreaseAirSupply can keep the value unchanged. From full air 300 it takes 300 ticks
            // to reach 0 and 20 more to reach -20; air is then reset to 0, so drowning deals 2
            // damage about once every 20 ticks after that.
            this.setAir(this.decreaseAirSupply(this.getAir()));
            if (this.getAir() == -20) {
               this.setAir(0);

               for (int i = 0; i < 8; ++i) {
                  float xPos = this.rand.nextFloat() - this.rand.nextFloat();
                  float yPos = this.rand.nextFloat() - this.rand.nextFloat();
                  float zPos = this.rand.nextFloat() - this.rand.nextFloat();
                  this.world.spawnParticle(TextDecoder.decodeString(""), this.posX + (double) xPos, this.posY + (double) yPos, this.posZ + (double) zPos, this.motionX, this.motionY, this.motionZ);
               }

               this.attackEntityFrom(DamageSource.drown, 2.0F);
            }
         }

         // On the server, a mob riding another Mob is dismounted while under water.
         if (!this.world.isRemote && this.isRiding() && this.ridingEntity instanceof Mob) {
            this.mountEntity(null);
         }
      } else {
         // Out of water the air supply refills to 300 at once.
         this.setAir(300);
      }

      if (this.isAlive() && this.isWet()) {
         this.extinguish();
      }

      this.prevViewTilt = this.viewTilt;
      if (this.attackTime > 0) {
         --this.attackTime;
      }

      if (this.hurtTime > 0) {
         --this.hurtTime;
      }

      // ServerPlayer instances are left out here, so their hurtResistantTime is not counted down
      // by this method.
      if (this.hurtResistantTime > 0 && !(this instanceof ServerPlayer)) {
         --this.hurtResistantTime;
      }

      // While health is 0 or less this runs each tick, so deathTime counts up to the 20-tick point
      // where onDeathUpdate removes the mob.
      if (this.getHealthValue() <= 0.0F) {
         this.onDeathUpdate();
      }

      // attackEntityFrom sets recentlyHit to 100, so a player keeps kill credit (and loot and
      // experience eligibility) for 100 ticks after the last hit.
      if (this.recentlyHit > 0) {
         --this.recentlyHit;
      } else {
         this.attackingPlayer = null;
      }

      if (this.lastAttacker != null && !this.lastAttacker.isAlive()) {
         this.lastAttacker = null;
      }

      // The assist target is dropped once it dies or once 100 ticks have passed since
      // setAssistTarget stamped lastHurtTick.
      if (this.assistTarget != null) {
         if (!this.assistTarget.isAlive()) {
            this.setAssistTarget(null);
         } else if (this.ticksExisted - this.lastHurtTick > 100) {
            this.setAssistTarget(null);
         }
      }

      this.tickActiveEffects();
      this.prevMovementProgress = this.movementProgress;
      this.prevBodyYaw = this.bodyYaw;
      this.prevHeadYaw = this.headYaw;
      this.prevRotationYaw = this.rotationYaw;
      this.prevRotationPitch = this.rotationPitch;
      this.world.profiler.endPhase();
   }

   /**
    * Items with several render passes pick their icon from the damage value and pass; other items
    * use the stack's own icon.
    */
   public Icon getItemIcon(ItemStack4 stack, int pass) {
      return stack.getItem().hasMultipleRenderPasses() ? stack.getItem().getIconForPass(stack.getItemDamage(), pass) : stack.getIcon();
   }

   /**
    * Stamps the current tick even when target is null; updateEntity uses the stamp to expire the
    * target after 100 ticks.
    */
   public void setAssistTarget(Mob target) {
      this.assistTarget = target;
      this.lastHurtTick = this.ticksExisted;
   }

   /**
    * Builds a unit look vector from yaw and pitch in degrees; 0.017453292 is π/180. Example: yaw
    * 0, pitch 0 gives yawCos = cos(-π) = -1, yawSin = 0, pitchCos = -1, so the result is (0, 0,
    * 1). Pitch 90 gives (0, -1, 0). Other partialTick values blend yaw and pitch linearly first,
    * with no angle wrapping.
    */
   public Vec3 getLookVector(float partialTick) {
      float yawCos;
      float pitchCos;
      float yawSin;
      if (partialTick == 1.0F) {
         yawCos = MathHelper.cosLookup(-this.rotationYaw * 0.017453292F - 3.1415927F);
         yawSin = MathHelper.sinLookup(-this.rotationYaw * 0.017453292F - 3.1415927F);
         pitchCos = -MathHelper.cosLookup(-this.rotationPitch * 0.017453292F);
         return Vec3.of((double) (yawSin * pitchCos), (double) MathHelper.sinLookup(-this.rotationPitch * 0.017453292F), (double) (yawCos * pitchCos));
      } else {
         float pitch = this.prevRotationPitch + (this.rotationPitch - this.prevRotationPitch) * partialTick;
         float yaw = this.prevRotationYaw + (this.rotationYaw - this.prevRotationYaw) * partialTick;
         yawCos = MathHelper.cosLookup(-yaw * 0.017453292F - 3.1415927F);
         yawSin = MathHelper.sinLookup(-yaw * 0.017453292F - 3.1415927F);
         pitchCos = -MathHelper.cosLookup(-pitch * 0.017453292F);
         return Vec3.of((double) (yawSin * pitchCos), (double) MathHelper.sinLookup(-pitch * 0.017453292F), (double) (yawCos * pitchCos));
      }
   }

   /**
    * After the base reset, the walk-animation factor and fall distance are cleared, so a
    * teleported mob neither carries on its stride nor takes the earlier fall.
    */
   @Override
   public void resetPosition() {
      super.resetPosition();
      this.prevGroundSpeedFactor = this.groundSpeedFactor;
      this.groundSpeedFactor = 0.0F;
      this.fallDistance = 0.0F;
   }

   /**
    * effect.tick returns false once an effect has expired. Only the server removes it, through the
    * iterator so the map can change during the loop, and then calls onEffectRemoved; clients keep
    * it until told otherwise. Whenever the remaining duration is a multiple of 600,
    * onEffectUpdated(false) marks the visuals dirty without reapplying modifiers.
    */
   public void tickActiveEffects() {
      Iterator iterator = this.trackedEntries.keySet().iterator();

      ItemStack2 effect;
      while (iterator.hasNext()) {
         Integer potionKey = (Integer) iterator.next();
         effect = (ItemStack2) this.trackedEntries.get(potionKey);
         if (!effect.tick(this)) {
            if (!this.world.isRemote) {
               iterator.remove();
               this.onEffectRemoved(effect);
            }
         } else if (effect.getDuration() % 600 == 0) {
            this.onEffectUpdated(effect, false);
         }
      }

      // On the server the particle colour (slot 7) and the flag from allValid (slot 8) are
      // recomputed from the remaining effects, or zeroed when none are left; invisibility follows
      // the invisibility effect. The flag is cleared on both sides, so clients do not recompute.
      if (this.effectsDirty) {
         if (!this.world.isRemote) {
            if (this.trackedEntries.isEmpty()) {
               this.dataWatcher.updateObject(8, (byte) 0);
               this.dataWatcher.updateObject(7, 0);
               this.setInvisible(false);
            } else {
               int color = FormatCodes.averageColor(this.trackedEntries.values());
               this.dataWatcher.updateObject(8, (byte) (FormatCodes.allValid(this.trackedEntries.values()) ? 1 : 0));
               this.dataWatcher.updateObject(7, color);
               this.setInvisible(this.hasEffectActive(Potion.invisibility.id));
            }
         }

         this.effectsDirty = false;
      }

      // Reads the watcher values, so clients show the particles the server chose. The chance is 1
      // in 2 per tick when visible and 1 in 15 when invisible, and the ambient flag multiplies it
      // by a further 1 in 5; a visible ambient mob spawns one about every 10 ticks.
      int particleColor = this.dataWatcher.getInt(7);
      boolean ambient = this.dataWatcher.getByte(8) > 0;
      if (particleColor > 0) {
         boolean showParticle;
         if (!this.isInvisible()) {
            showParticle = this.rand.nextBoolean();
         } else {
            showParticle = this.rand.nextInt(15) == 0;
         }

         if (ambient) {
            showParticle &= this.rand.nextInt(5) == 0;
         }

         if (showParticle && particleColor > 0) {
            // Splits 0xRRGGBB into channels from 0 to 1. Example: 0xFF8000 gives R 1.0, G 128/255
            // ≈ 0.502, B 0. The particle is placed at a random point inside the mob's width and
            // height.
            double particleR = (double) (particleColor >> 16 & 255) / 255.0D;
            double particleG = (double) (particleColor >> 8 & 255) / 255.0D;
            double particleB = (double) (particleColor >> 0 & 255) / 255.0D;
            this.world.spawnParticle(ambient ? Strings.decodeString("") : TextDecoder.decodeString(""), this.posX + (this.rand.nextDouble() - 0.5D) * (double) this.width, this.posY + this.rand.nextDouble() * (double) this.height - (double) this.ySize, this.posZ + (this.rand.nextDouble() - 0.5D) * (double) this.width, particleR, particleG, particleB);
         }
      }

   }

   /**
    * Uses one of three motion regimes: water, lava, or land and air. Flying players skip both
    * liquid branches. In water the push is 0.04 for AI mobs and 0.02 otherwise, motion is damped
    * to 80% each tick, and 0.02 gravity applies.
    */
   public void moveWithInput(float strafe, float forward) {
      if (this.isInWater() && (!(this instanceof PlayerEntity3) || !((PlayerEntity3) this).abilities.flying)) {
         double startY = this.posY;
         this.moveRelative(strafe, forward, this.isAiEnabled() ? 0.04F : 0.02F);
         this.move(this.motionX, this.motionY, this.motionZ);
         this.motionX *= 0.800000011920929D;
         this.motionY *= 0.800000011920929D;
         this.motionZ *= 0.800000011920929D;
         this.motionY -= 0.02D;
         // If the mob hits a wall and the space 0.6 above its starting height is free, it gets a
         // 0.3 upward kick so it can climb out onto a bank.
         if (this.isCollidedHorizontally && this.isOffsetFree(this.motionX, this.motionY + 0.6000000238418579D - this.posY + startY, this.motionZ)) {
            this.motionY = 0.30000001192092896D;
         }
      } else if (this.isInLava() && (!(this instanceof PlayerEntity3) || !((PlayerEntity3) this).abilities.flying)) {
         double startY = this.posY;
         this.moveRelative(strafe, forward, 0.02F);
         this.move(this.motionX, this.motionY, this.motionZ);
         // Lava damps motion to half each tick, much more than water's 0.8.
         this.motionX *= 0.5D;
         this.motionY *= 0.5D;
         this.motionZ *= 0.5D;
         this.motionY -= 0.02D;
         if (this.isCollidedHorizontally && this.isOffsetFree(this.motionX, this.motionY + 0.6000000238418579D - this.posY + startY, this.motionZ)) {
            this.motionY = 0.30000001192092896D;
         }
      } else {
         // On the ground, friction is the slipperiness of the block under the feet times 0.91; in
         // the air it is 0.91. accelFactor = 0.16277136 / friction³. Example: slipperiness 0.6
         // gives friction 0.546 and a cube of about 0.16277, so the factor is about 1.0;
         // slipperiness 0.98 gives friction 0.8918 and a factor of about 0.23, so slippery ground
         // accelerates less.
         float friction = 0.91F;
         if (this.onGround) {
            friction = this.world.getBlock(MathHelper.floor(this.posX), MathHelper.floor(this.boundingBox.minY) - 1, MathHelper.floor(this.posZ)).slipperiness * 0.91F;
         }

         float accelFactor = 0.16277136F / (friction * friction * friction);
         float speed;
         if (this.onGround) {
            speed = this.getMoveSpeed() * accelFactor;
         } else {
            speed = this.airSpeed;
         }

         this.moveRelative(strafe, forward, speed);
         // Friction is read again here, and this second reading is the one used for the damping
         // after the move.
         friction = 0.91F;
         if (this.onGround) {
            friction = this.world.getBlock(MathHelper.floor(this.posX), MathHelper.floor(this.boundingBox.minY) - 1, MathHelper.floor(this.posZ)).slipperiness * 0.91F;
         }

         // On a climbable block, horizontal speed is clamped to ±0.15, descent is limited to 0.15
         // per tick and fall distance is cleared. A sneaking player does not slide down at all.
         if (this.isClimbing()) {
            float maxClimbSpeed = 0.15F;
            if (this.motionX < -maxClimbSpeed) {
               this.motionX = -maxClimbSpeed;
            }

            if (this.motionX > maxClimbSpeed) {
               this.motionX = maxClimbSpeed;
            }

            if (this.motionZ < -maxClimbSpeed) {
               this.motionZ = -maxClimbSpeed;
            }

            if (this.motionZ > maxClimbSpeed) {
               this.motionZ = maxClimbSpeed;
            }

            this.fallDistance = 0.0F;
            if (this.motionY < -0.15D) {
               this.motionY = -0.15D;
            }

            boolean sneakingPlayer = this.isSneaking() && this instanceof PlayerEntity3;
            if (sneakingPlayer && this.motionY < 0.0D) {
               this.motionY = 0.0D;
            }
         }

         this.move(this.motionX, this.motionY, this.motionZ);
         // Pushing into a wall while on a climbable block lifts the mob at 0.2 per tick.
         if (this.isCollidedHorizontally && this.isClimbing()) {
            this.motionY = 0.2D;
         }

         // On a client whose chunk at this column is not loaded, the mob sinks at a steady 0.1
         // while above y 0 and holds still below it, instead of falling under normal gravity into
         // missing terrain.
         if (this.world.isRemote && (!this.world.blockExists((int) this.posX, 0, (int) this.posZ) || !this.world.getChunkAt((int) this.posX, (int) this.posZ).isLoaded)) {
            if (this.posY > 0.0D) {
               this.motionY = -0.1D;
            } else {
               this.motionY = 0.0D;
            }
         } else {
            this.motionY -= 0.08D;
         }

         // Vertical drag of 0.98 applies after gravity; horizontal motion is damped by the
         // friction read after the move.
         this.motionY *= 0.9800000190734863D;
         this.motionX *= (double) friction;
         this.motionZ *= (double) friction;
      }

      // Limb swing follows horizontal distance moved times 4, capped at 1, and eases 40% toward it
      // each tick. Example: moving 0.1 blocks gives a target of 0.4; from 0 the amount becomes
      // 0.16.
      this.prevLimbSwingAmount = this.limbSwingAmount;
      double deltaX = this.posX - this.prevPosX;
      double deltaZ = this.posZ - this.prevPosZ;
      float swing = MathHelper.sqrt(deltaX * deltaX + deltaZ * deltaZ) * 4.0F;
      if (swing > 1.0F) {
         swing = 1.0F;
      }

      this.limbSwingAmount += (swing - this.limbSwingAmount) * 0.4F;
      this.limbSwing += this.limbSwingAmount;
   }

   /**
    * Health is clamped to [0, max health] and stored in watcher slot 6 so clients see it.
    * getMaxHealth reads the attribute, so attributes must be registered before the first call.
    */
   public void setHealth(float health) {
      this.dataWatcher.updateObject(6, MathHelper.clamp(health, 0.0F, this.getMaxHealth()));
   }

   /**
    * Returns false on the client, when invulnerable, when already dead (so onDeath runs once
    * through here), or for fire damage while fire resistant. Any other hit resets idleTime, even
    * one the hurt window then rejects.
    */
   @Override
   public boolean attackEntityFrom(DamageSource source, float amount) {
      if (this.isInvulnerable()) {
         return false;
      } else if (this.world.isRemote) {
         return false;
      } else {
         this.idleTime = 0;
         if (this.getHealthValue() <= 0.0F) {
            return false;
         } else if (source.isFireDamage() && this.hasEffectKey(Potion.fireResistance)) {
            return false;
         } else {
            // A falling anvil or block with an item in slot 4 wears that item by amount * 4 plus a
            // random amount up to amount * 2, and the damage is cut by 25%.
            if ((source == DamageSource.anvil || source == DamageSource.fallingBlock) && this.getEquipmentForSlot(4) != null) {
               this.getEquipmentForSlot(4).damageItem((int) (amount * 4.0F + this.rand.nextFloat() * amount * 2.0F), this);
               amount *= 0.75F;
            }

            this.limbSwingAmount = 1.5F;
            boolean freshHit = true;
            // With maxHurtResistance 20, a hit during the first half of the window (more than 10
            // ticks left) applies only the excess over lastDamage. Example: lastDamage 4, new hit
            // 6 → 2 applied and lastDamage becomes 6; a hit of 3 is rejected. Otherwise the hit
            // counts in full and starts a new 20-tick window.
            if ((float) this.hurtResistantTime > (float) this.maxHurtResistance / 2.0F) {
               if (amount <= this.lastDamage) {
                  return false;
               }

               this.applyDamage(source, amount - this.lastDamage);
               this.lastDamage = amount;
               freshHit = false;
            } else {
               this.lastDamage = amount;
               this.prevHealth = this.getHealthValue();
               this.hurtResistantTime = this.maxHurtResistance;
               this.applyDamage(source, amount);
               this.maxHurtTime = 10;
               this.hurtTime = 10;
            }

            // A Mob attacker becomes the assist target. A player attacker sets recentlyHit and
            // attackingPlayer. A tamed TameableEntity also sets recentlyHit, so loot still drops,
            // but it clears attackingPlayer, so getExperiencePoints receives null.
            this.attackedAtYaw = 0.0F;
            Entity attacker = source.getEntity();
            if (attacker != null) {
               if (attacker instanceof Mob) {
                  this.setAssistTarget((Mob) attacker);
               }

               if (attacker instanceof PlayerEntity3) {
                  this.recentlyHit = 100;
                  this.attackingPlayer = (PlayerEntity3) attacker;
               } else if (attacker instanceof TameableEntity) {
                  TameableEntity tameable = (TameableEntity) attacker;
                  if (tameable.isTamed()) {
                     this.recentlyHit = 100;
                     this.attackingPlayer = null;
                  }
               }
            }

            // Only fresh hits send status 2 to clients, knock back and play sounds. Drowning
            // damage does not mark velocity for syncing.
            if (freshHit) {
               this.world.setEntityState(this, (byte) 2);
               if (source != DamageSource.drown) {
                  this.markVelocityChanged();
               }

               if (attacker != null) {
                  double deltaX = attacker.posX - this.posX;
                  double deltaZ = attacker.posZ - this.posZ;

                  // If the attacker stands almost on the same spot, tiny random offsets are drawn
                  // until the squared distance reaches 1e-4, so atan2 and the knockback division
                  // have a non-zero direction.
                  while (deltaX * deltaX + deltaZ * deltaZ < 1.0E-4D) {
                     deltaX = (Math.random() - Math.random()) * 0.01D;
                     deltaZ = (Math.random() - Math.random()) * 0.01D;
                  }

                  // attackedAtYaw is the attacker's direction relative to the mob's own yaw. With
                  // no attacker it is a random 0 or 180.
                  this.attackedAtYaw = (float) (Math.atan2(deltaZ, deltaX) * 180.0D / 3.141592653589793D) - this.rotationYaw;
                  this.applyKnockback(attacker, amount, deltaX, deltaZ);
               } else {
                  this.attackedAtYaw = (int) (Math.random() * 2.0D) * 180;
               }
            }

            if (this.getHealthValue() <= 0.0F) {
               String deathSound = this.getDeathSound();
               if (freshHit && deathSound != null) {
                  this.playSound(deathSound, this.getSoundVolume(), this.getSoundPitch());
               }

               this.onDeath(source);
            } else {
               String hurtSound = this.getHurtSound();
               if (freshHit && hurtSound != null) {
                  this.playSound(hurtSound, this.getSoundVolume(), this.getSoundPitch());
               }
            }

            // Reports true even when armor and effects reduced the damage to 0.
            return true;
         }
      }
   }

   public void dropEquipment(boolean hitByPlayer, int lootingLevel) {
   }

   /**
    * swingItem sets swingTicks to -1, so the first call here makes it 0. Progress = ticks /
    * duration; with duration 6 it goes 0, 1/6 … 5/6 and then back to 0 when swinging ends.
    */
   public void updateSwingProgress() {
      int swingDuration = this.getSwingDuration();
      if (this.swinging) {
         ++this.swingTicks;
         if (this.swingTicks >= swingDuration) {
            this.swingTicks = 0;
            this.swinging = false;
         }
      } else {
         this.swingTicks = 0;
      }

      this.swingProgress = (float) this.swingTicks / (float) swingDuration;
   }

   /**
    * Applies on the client the statuses the server sends through setEntityState: 2 replays the
    * hurt effects with a pitch of 1.0 ± 0.2, and 3 plays the death sound, zeroes health and runs
    * onDeath. The attackEntityFrom call with 0 returns false at once on a client.
    */
   @Override
   public void handleStatusUpdate(byte status) {
      if (status == 2) {
         this.limbSwingAmount = 1.5F;
         this.hurtResistantTime = this.maxHurtResistance;
         this.maxHurtTime = 10;
         this.hurtTime = 10;
         this.attackedAtYaw = 0.0F;
         this.playSound(this.getHurtSound(), this.getSoundVolume(), (this.rand.nextFloat() - this.rand.nextFloat()) * 0.2F + 1.0F);
         this.attackEntityFrom(DamageSource.generic, 0.0F);
      } else if (status == 3) {
         this.playSound(this.getDeathSound(), this.getSoundVolume(), (this.rand.nextFloat() - this.rand.nextFloat()) * 0.2F + 1.0F);
         this.setHealth(0.0F);
         this.onDeath(DamageSource.generic);
      } else {
         super.handleStatusUpdate(status);
      }

   }

   /**
    * Records the target and tick through setLastAttacker, and reports no hit.
    */
   public boolean attackEntity(Entity target) {
      this.setLastAttacker(target);
      return false;
   }

   public boolean isPersistent() {
      return false;
   }

   public boolean isUndead() {
      return this.getCreatureType() == MobCategory.UNDEAD;
   }

   /**
    * Skipped when a random draw falls below knockback resistance, so resistance 1 always skips and
    * 0 never does. deltaX and deltaZ point from the mob to the attacker, so subtracting pushes the
    * mob away. Example: motion 0 and delta (3, 4) give distance 5, motionX -0.24, motionZ -0.32
    * and motionY 0.4, which is also the cap.
    */
   public void applyKnockback(Entity attacker, float strength, double deltaX, double deltaZ) {
      if (this.rand.nextDouble() >= this.getAttribute(Attributes.knockbackResistance).getValue()) {
         this.isAirBorne = true;
         float distance = MathHelper.sqrt(deltaX * deltaX + deltaZ * deltaZ);
         float push = 0.4F;
         this.motionX /= 2.0D;
         this.motionY /= 2.0D;
         this.motionZ /= 2.0D;
         this.motionX -= deltaX / (double) distance * (double) push;
         this.motionY += (double) push;
         this.motionZ -= deltaZ / (double) distance * (double) push;
         if (this.motionY > 0.4000000059604645D) {
            this.motionY = 0.4000000059604645D;
         }
      }

   }

   /**
    * Routes through normal damage as 4 out-of-world damage; applyPotion's resistance step does not
    * reduce that source.
    */
   @Override
   public void kill() {
      this.attackEntityFrom(DamageSource.outOfWorld, 4.0F);
   }

   /**
    * The arrow count is stored in watcher slot 9 as a byte and is counted down by tick().
    */
   public final int getArrowCount() {
      return dataWatcher.getByte(9);
   }

   public final void setArrowCount(int count) {
      dataWatcher.updateObject(9, (byte) count);
   }

   public void onDeathDrop() {
   }

   /**
    * Falls of more than 4 damage choose the first sound name, smaller ones the second.
    */
   public String getFallSoundName(int distance) {
      return distance > 4 ? Strings.decodeString("") : TextDecoder.decodeString("");
   }

   public void collideWithEntity(Entity other) {
      other.applyCollision(this);
   }

   public abstract ItemStack4 getEquipmentForSlot(int slot);

   /**
    * Stores health both as a float and as a short rounded up (7.5 → 8). The attribute modifiers
    * from worn equipment are removed before the attributes are written and applied again
    * afterwards, so the saved values leave out item bonuses. The effect list is written only when
    * there is at least one effect.
    */
   @Override
   public void writeEntityToNBT(CompoundTag tag) {
      tag.setFloat(Strings.decodeString(""), this.getHealthValue());
      tag.setShort(TextDecoder.decodeString(""), (short) ((int) Math.ceil((double) this.getHealthValue())));
      tag.setShort(Strings.decodeString(""), (short) this.hurtTime);
      tag.setShort(TextDecoder.decodeString(""), (short) this.deathTime);
      tag.setShort(Strings.decodeString(""), (short) this.attackTime);
      tag.setFloat(TextDecoder.decodeString(""), this.getAbsorption());
      ItemStack4[] slots = this.getEquipmentSlots();
      int slotCount = slots.length;

      int index;
      ItemStack4 stack;
      for (index = 0; index < slotCount; ++index) {
         stack = slots[index];
         if (stack != null) {
            this.attributeMap.removeModifiers(stack.getAttributeModifiers());
         }
      }

      tag.setTag(Strings.decodeString(""), Attributes.writeAll(this.getAttributeMap()));
      slots = this.getEquipmentSlots();
      slotCount = slots.length;

      for (index = 0; index < slotCount; ++index) {
         stack = slots[index];
         if (stack != null) {
            this.attributeMap.applyModifiers(stack.getAttributeModifiers());
         }
      }

      if (!this.trackedEntries.isEmpty()) {
         ListTag effectList = new ListTag();
         Iterator iterator = this.trackedEntries.values().iterator();

         while (iterator.hasNext()) {
            ItemStack2 effect = (ItemStack2) iterator.next();
            effectList.add(effect.save(new CompoundTag()));
         }

         tag.setTag(TextDecoder.decodeString(""), effectList);
      }

   }

   /**
    * Keeps the current yaw and pitch.
    */
   public void moveTo(double x, double y, double z) {
      this.setLocationAndAngles(x, y, z, this.rotationYaw, this.rotationPitch);
   }

   private boolean attributesRegistered;

   /**
    * trackedEntries and previousEquipment are created here, after super(world), so code run from
    * the super constructor must not use them; ensureAttributes has normally run already and does
    * nothing. Health starts at max health. The random starting rotationYaw lies between 0 and
    * about 6.28.
    */
   public Mob(World world) {
      super(world);
      this.trackedEntries = new HashMap();
      this.previousEquipment = new ItemStack4[5];
      this.maxHurtResistance = 20;
      this.airSpeed = 0.02F;
      this.effectsDirty = true;
      this.ensureAttributes();
      this.setHealth(this.getMaxHealth());
      this.preventEntitySpawning = true;
      this.randomYawOffset = (float) (Math.random() + 1.0D) * 0.01F;
      this.setPosition(this.posX, this.posY, this.posZ);
      this.animationSeed = (float) Math.random() * 12398.0F;
      this.rotationYaw = (float) (Math.random() * 3.141592653589793D * 2.0D);
      this.headYaw = this.rotationYaw;
      this.stepHeight = 0.5F;
   }

   /**
    * Undead mobs refuse regeneration and poison; addEffect drops those silently.
    */
   public boolean canBeAffected(ItemStack2 effect) {
      if (this.getCreatureType() == MobCategory.UNDEAD) {
         int potionId = effect.getId();
         if (potionId == Potion.regeneration.id || potionId == Potion.poison.id) {
            return false;
         }
      }

      return true;
   }

   /**
    * Traces blocks from this mob's eyes to the other's eyes; no block hit (null) means it can see.
    */
   public boolean canSee(Entity other) {
      return this.world.rayTraceBlocks(Vec3.of(this.posX, this.posY + (double) this.getEyeHeight(), this.posZ), Vec3.of(other.posX, other.posY + (double) other.getEyeHeight(), other.posZ)) == null;
   }

   /**
    * Returning true switches onLivingUpdate to updateAiTasks, makes getMoveSpeed use flyingSpeed,
    * doubles water push, and skips the 0.1 base speed in registerAttributes.
    */
   public boolean isAiEnabled() {
      return false;
   }

   public TouchInputBuffer getCombatTracker() {
      return this.combatTracker;
   }

   @Override
   public boolean canBePushed() {
      return this.isDead ? false : true;
   }

   public boolean isPlayer() {
      return false;
   }

   public boolean isServerSide() {
      return this.world.isRemote ? false : true;
   }

   /**
    * Babies get a pitch around 1.5 and others around 1.0, each ± up to 0.2.
    */
   public float getSoundPitch() {
      return this.isBaby() ? (this.rand.nextFloat() - this.rand.nextFloat()) * 0.2F + 1.5F : (this.rand.nextFloat() - this.rand.nextFloat()) * 0.2F + 1.0F;
   }

   public EntityManager getAttribute(Attribute attribute) {
      return this.getAttributeMap().getInstance(attribute);
   }

   /**
    * With interpolationSteps set by setPositionAndRotation2, each tick covers 1/steps of the
    * remaining gap, which is linear overall. Example: steps 3 from x 0 to target 3 gives 1, 2, 3.
    * Yaw uses the wrapped shortest turn. Without interpolation, client copies damp motion by 2%
    * per tick.
    */
   public void onLivingUpdate() {
      if (this.jumpCooldown > 0) {
         --this.jumpCooldown;
      }

      if (this.interpolationSteps > 0) {
         double newX = this.posX + (this.targetX - this.posX) / (double) this.interpolationSteps;
         double newY = this.posY + (this.targetY - this.posY) / (double) this.interpolationSteps;
         double newZ = this.posZ + (this.targetZ - this.posZ) / (double) this.interpolationSteps;
         double yawDelta = MathHelper.wrapDegrees(this.targetYaw - (double) this.rotationYaw);
         this.rotationYaw = (float) ((double) this.rotationYaw + yawDelta / (double) this.interpolationSteps);
         this.rotationPitch = (float) ((double) this.rotationPitch + (this.targetPitch - (double) this.rotationPitch) / (double) this.interpolationSteps);
         --this.interpolationSteps;
         this.setPosition(newX, newY, newZ);
         this.setRotation(this.rotationYaw, this.rotationPitch);
      } else if (!this.isServerSide()) {
         this.motionX *= 0.98D;
         this.motionY *= 0.98D;
         this.motionZ *= 0.98D;
      }

      // Tiny motion below 0.005 is zeroed so mobs do not creep forever.
      if (Math.abs(this.motionX) < 0.005D) {
         this.motionX = 0.0D;
      }

      if (Math.abs(this.motionY) < 0.005D) {
         this.motionY = 0.0D;
      }

      if (Math.abs(this.motionZ) < 0.005D) {
         this.motionZ = 0.0D;
      }

      this.world.profiler.beginPhase(Strings.decodeString(""));
      // A dead mob has its inputs cleared. On the server an AI mob runs its tasks; a mob without
      // AI counts idle time and points its head along its body yaw. Clients do neither.
      if (this.isMovementBlocked()) {
         this.jumping = false;
         this.moveStrafe = 0.0F;
         this.moveForward = 0.0F;
         this.randomYawVelocity = 0.0F;
      } else if (this.isServerSide()) {
         if (this.isAiEnabled()) {
            this.world.profiler.beginPhase(TextDecoder.decodeString(""));
            this.updateAiTasks();
            this.world.profiler.endPhase();
         } else {
            this.world.profiler.beginPhase(Strings.decodeString(""));
            this.updateIdleState();
            this.world.profiler.endPhase();
            this.headYaw = this.rotationYaw;
         }
      }

      this.world.profiler.endPhase();
      this.world.profiler.beginPhase(TextDecoder.decodeString(""));
      // Holding jump in a liquid adds 0.04 upward per tick. On the ground it jumps and starts a
      // 10-tick cooldown; releasing jump resets the cooldown so tapping jump is not slowed.
      if (this.jumping) {
         if (this.isInWater() || this.isInLava()) {
            this.motionY += 0.03999999910593033D;
         } else if (this.onGround && this.jumpCooldown == 0) {
            this.jump();
            this.jumpCooldown = 10;
         }
      } else {
         this.jumpCooldown = 0;
      }

      this.world.profiler.endPhase();
      this.world.profiler.beginPhase(Strings.decodeString(""));
      // Inputs decay by 2% per tick before movement, and the random yaw velocity by 10%.
      this.moveStrafe *= 0.98F;
      this.moveForward *= 0.98F;
      this.randomYawVelocity *= 0.9F;
      this.moveWithInput(this.moveStrafe, this.moveForward);
      this.world.profiler.endPhase();
      this.world.profiler.beginPhase(TextDecoder.decodeString(""));
      // Only the server pushes nearby entities.
      if (!this.world.isRemote) {
         this.collideWithNearbyEntities();
      }

      this.world.profiler.endPhase();
   }

   public float getAbsorption() {
      return this.absorption;
   }

   public Random getRandom() {
      return this.rand;
   }

   /**
    * Mobs without AI always use 0.1; AI mobs use flyingSpeed.
    */
   public float getMoveSpeed() {
      return this.isAiEnabled() ? this.flyingSpeed : 0.1F;
   }

   /**
    * Damage = ceil(distance - 3 - jump bonus), where the bonus is the jump amplifier + 1. Example:
    * distance 5.5 with no jump effect → ceil(2.5) = 3; with amplifier 1 → ceil(0.5) = 1. Any
    * damage also plays the step sound of the block 0.2 below the feet, unless that block is air.
    */
   @Override
   public void fall(float distance) {
      super.fall(distance);
      ItemStack2 jumpBoost = this.getEffect(Potion.jump);
      float jumpBonus = jumpBoost != null ? (float) (jumpBoost.getAmplifier() + 1) : 0.0F;

      int damage = MathHelper.ceil(distance - 3.0F - jumpBonus);
      if (damage > 0) {
         this.playSound(this.getFallSoundName(damage), 1.0F, 1.0F);
         this.attackEntityFrom(DamageSource.fall, (float) damage);
         int blockX = MathHelper.floor(this.posX);
         int blockY = MathHelper.floor(this.posY - 0.20000000298023224D - (double) this.ySize);
         int blockZ = MathHelper.floor(this.posZ);
         BlockBase block = this.world.getBlock(blockX, blockY, blockZ);
         if (block.getMaterial() != BlockSettings.air) {
            BlockKind stepSound = block.material;
            this.playSound(stepSound.getStepSound(), stepSound.getVolume() * 0.5F, stepSound.getPitch() * 0.75F);
         }
      }

   }

   @Override
   public boolean canBeCollidedWith() {
      return this.isDead ? false : true;
   }

   /**
    * An effect whose id is already active upgrades the stored one in place, and its modifiers are
    * then reapplied through onEffectUpdated(true); a new id stores the given object and applies
    * it.
    */
   public void addEffect(ItemStack2 effect) {
      if (this.canBeAffected(effect)) {
         if (this.trackedEntries.containsKey(effect.getId())) {
            ((ItemStack2) this.trackedEntries.get(effect.getId())).upgrade(effect);
            this.onEffectUpdated((ItemStack2) this.trackedEntries.get(effect.getId()), true);
         } else {
            this.trackedEntries.put(effect.getId(), effect);
            this.onEffectAdded(effect);
         }
      }

   }

   public void damageArmor(float damage) {
   }

   public boolean isFireImmune() {
      return false;
   }

   // scale of the shadow (and of the drawn body) relative to the entity's size
   public float getShadowScale() {
      return 1.0F;
   }

   public boolean hasEffect(Potion potion) {
      return this.hasEffectKey(potion);
   }

   public boolean canAttackType(Class type) {
      return true;
   }

   @Override
   public Vec3 getLookDirection() {
      return this.getLookVector(1.0F);
   }

   @Override
   public abstract void setEquipment(int slot, ItemStack4 stack);

   public int getLastHurtTick() {
      return this.lastHurtTick;
   }

   public float getSoundVolume() {
      return 1.0F;
   }

   /**
    * Order of preference: the combat tracker's best attacker, then the attacking player, then the
    * assist target; may return null.
    */
   public Mob getTargetOrAssist() {
      if (this.combatTracker.getBestAttacker() != null) {
         return this.combatTracker.getBestAttacker();
      } else if (this.attackingPlayer != null) {
         return this.attackingPlayer;
      } else {
         return this.assistTarget != null ? this.assistTarget : null;
      }
   }

   public int getLastAttackTick() {
      return this.lastAttackTick;
   }

   public void setJumping(boolean jumping) {
      this.jumping = jumping;
   }

   public Mob getLastAttacker() {
      return this.lastAttacker;
   }

   /**
    * Attributes are read only on the server and before health, so setHealth clamps against the
    * loaded max health. The float health key (type 99 accepts any number) is preferred; otherwise
    * an older tag is read as a float (type 5) or a short (type 2), and when neither exists health
    * is set to max health.
    */
   @Override
   public void readEntityFromNBT(CompoundTag tag) {
      this.setAbsorption(tag.getFloat(Strings.decodeString("")));
      if (tag.hasKey(TextDecoder.decodeString(""), 9) && this.world != null && !this.world.isRemote) {
         Attributes.readAll(this.getAttributeMap(), tag.getTagList(Strings.decodeString(""), 10));
      }

      if (tag.hasKey(TextDecoder.decodeString(""), 9)) {
         ListTag effectList = tag.getTagList(Strings.decodeString(""), 10);

         for (int i = 0; i < effectList.size(); ++i) {
            ItemStack2 effect = ItemStack2.readFrom(effectList.getCompound(i));
            if (effect != null) {
               this.trackedEntries.put(effect.getId(), effect);
            }
         }
      }

      if (tag.hasKey(TextDecoder.decodeString(""), 99)) {
         this.setHealth(tag.getFloat(Strings.decodeString("")));
      } else {
         NbtTag healthTag = tag.getTag(TextDecoder.decodeString(""));
         if (healthTag == null) {
            this.setHealth(this.getMaxHealth());
         } else if (healthTag.getTypeId() == 5) {
            this.setHealth(((FloatValue) healthTag).floatValue());
         } else if (healthTag.getTypeId() == 2) {
            this.setHealth(((TagShort) healthTag).shortValue());
         }
      }

      this.hurtTime = tag.getShort(Strings.decodeString(""));
      this.deathTime = tag.getShort(TextDecoder.decodeString(""));
      this.attackTime = tag.getShort(Strings.decodeString(""));
   }

   /**
    * Defaults to the top of the vehicle. It checks neighbouring offsets (x from -1 to 1, z from -1
    * to 0) where the box raised by 1 is free: a spot with a solid top at the mob's height is used
    * at once, and a spot above a solid top or water one block lower is kept as a candidate, the
    * last one found winning.
    */
   public void dismountFrom(Entity vehicle) {
      double targetPosX = vehicle.posX;
      double targetPosY = vehicle.boundingBox.minY + (double) vehicle.height;
      double targetPosZ = vehicle.posZ;
      int range = 1;

      for (int offsetX = -1; offsetX <= range; ++offsetX) {
         for (int offsetZ = -range; offsetZ < range; ++offsetZ) {
            if (offsetX != 0 || offsetZ != 0) {
               int blockX = (int) (this.posX + (double) offsetX);
               int blockZ = (int) (this.posZ + (double) offsetZ);
               BoundingBox box = this.boundingBox.offset((double) offsetX, 1.0D, (double) offsetZ);
               if (this.world.getCollidingBoxes(this, box).isEmpty()) {
                  if (World.hasSolidTop(this.world, blockX, (int) this.posY, blockZ)) {
                     targetPosX = this.posX + (double) offsetX;
                     targetPosY = this.posY + 1.0D;
                     targetPosZ = this.posZ + (double) offsetZ;
                     this.moveTo(targetPosX, targetPosY, targetPosZ);
                     return;
                  }

                  if (World.hasSolidTop(this.world, blockX, (int) this.posY - 1, blockZ) || this.world.getBlock(blockX, (int) this.posY - 1, blockZ).getMaterial() == BlockSettings.water) {
                     targetPosX = this.posX + (double) offsetX;
                     targetPosY = this.posY + 1.0D;
                     targetPosZ = this.posZ + (double) offsetZ;
                  }
               }
            }
         }
      }

      this.moveTo(targetPosX, targetPosY, targetPosZ);
   }

   /**
    * Any existing sprint modifier is removed first, so the modifier is never added twice, then it
    * is added back only when sprinting.
    */
   @Override
   public void setSprinting(boolean sprinting) {
      super.setSprinting(sprinting);
      EntityManager speed = this.getAttribute(Attributes.movementSpeed);
      if (speed.getModifier(SPEED_MODIFIER_UUID) != null) {
         speed.removeModifier(SPEED_MODIFIER);
      }

      if (sprinting) {
         speed.addModifier(SPEED_MODIFIER);
      }

   }

   /**
    * Velocity is flagged for syncing only when a random draw reaches knockback resistance,
    * matching applyKnockback.
    */
   @Override
   public void markVelocityChanged() {
      this.velocityChanged = this.rand.nextDouble() >= this.getAttribute(Attributes.knockbackResistance).getValue();
   }

   public float getHealth() {
      return this.getHealthValue();
   }

   /**
    * Reads watcher slot 6, which entityInit registers with 1.0.
    */
   public final float getHealthValue() {
      return dataWatcher.getFloat(6);
   }

   /**
    * A restarted swing makes the raw delta negative, so 1 is added. Example: prev 0.8, current 0 →
    * delta 0.2; partialTick 0.5 gives 0.9.
    */
   public float getSwingProgress(float partialTick) {
      float delta = this.swingProgress - this.prevSwingProgress;
      if (delta < 0.0F) {
         ++delta;
      }

      return this.prevSwingProgress + delta * partialTick;
   }

   public void onDeathTick() {
   }

   @Override
   public abstract ItemStack4[] getEquipmentSlots();

   public String getDeathSound() {
      return TextDecoder.decodeString("");
   }

   @Override
   public boolean isAlive() {
      return !this.isDead && this.getHealthValue() > 0.0F;
   }

   /**
    * Adds the slotValue of each equipped item whose item is a PowerWireTile; applyArmor scales
    * damage by (25 - total) / 25.
    */
   public int getTotalArmor() {
      int total = 0;
      ItemStack4[] slots = this.getEquipmentSlots();
      int slotCount = slots.length;

      for (int i = 0; i < slotCount; ++i) {
         ItemStack4 stack = slots[i];
         if (stack != null && stack.getItem() instanceof PowerWireTile) {
            total += ((PowerWireTile) stack.getItem()).slotValue;
         }
      }

      return total;
   }

   /**
    * The body turns 30% toward the target yaw. The head-to-body offset is then clamped to ±75°,
    * and offsets over 50° (squared over 2500) pull the body 20% further toward the head. If the
    * offset before clamping was beyond ±90°, the mob counts as moving backwards and the movement
    * value is negated.
    */
   public float computeYaw(float targetYaw, float movement) {
      float yawDelta = MathHelper.wrapDegreesFloat(targetYaw - this.bodyYaw);
      this.bodyYaw += yawDelta * 0.3F;
      float headDelta = MathHelper.wrapDegreesFloat(this.rotationYaw - this.bodyYaw);
      boolean backwards = headDelta < -90.0F || headDelta >= 90.0F;
      if (headDelta < -75.0F) {
         headDelta = -75.0F;
      }

      if (headDelta >= 75.0F) {
         headDelta = 75.0F;
      }

      this.bodyYaw = this.rotationYaw - headDelta;
      if (headDelta * headDelta > 2500.0F) {
         this.bodyYaw += headDelta * 0.2F;
      }

      if (backwards) {
         movement *= -1.0F;
      }

      return movement;
   }

   @Override
   public float getHeadYaw() {
      return this.headYaw;
   }

   public void onItemRemoved(ItemStack4 stack) {
      this.onItemBroken(stack);
   }

   /**
    * Plays a sound and spawns 5 particles whose name ends with the item id. Velocity and offset
    * are built in view space, rotated by pitch then yaw, and placed about 0.6 in front of the
    * eyes.
    */
   public void onItemBroken(ItemStack4 stack) {
      this.playSound(Strings.decodeString(""), 0.8F, 0.8F + this.world.rand.nextFloat() * 0.4F);

      for (int i = 0; i < 5; ++i) {
         Vec3 velocity = Vec3.of(((double) this.rand.nextFloat() - 0.5D) * 0.1D, Math.random() * 0.1D + 0.1D, 0.0D);
         velocity.rotateX(-this.rotationPitch * 3.1415927F / 180.0F);
         velocity.rotateY(-this.rotationYaw * 3.1415927F / 180.0F);
         Vec3 offset = Vec3.of(((double) this.rand.nextFloat() - 0.5D) * 0.3D, (double) (-this.rand.nextFloat()) * 0.6D - 0.3D, 0.6D);
         offset.rotateX(-this.rotationPitch * 3.1415927F / 180.0F);
         offset.rotateY(-this.rotationYaw * 3.1415927F / 180.0F);
         Vec3 position = offset.add(this.posX, this.posY + (double) this.getEyeHeight(), this.posZ);
         this.world.spawnParticle(TextDecoder.decodeString("") + Item.getId(stack.getItem()), position.x, position.y, position.z, velocity.x, velocity.y + 0.05D, velocity.z);
      }

   }

   /**
    * Only stores the target; onLivingUpdate moves toward it over the given number of steps.
    */
   @Override
   public void setPositionAndRotation2(double x, double y, double z, float yaw, float pitch, int steps) {
      this.ySize = 0.0F;
      this.targetX = x;
      this.targetY = y;
      this.targetZ = z;
      this.targetYaw = (double) yaw;
      this.targetPitch = (double) pitch;
      this.interpolationSteps = steps;
   }

   /**
    * Casts from the interpolated position (posY, with no eye height) along the look vector for the
    * given distance.
    */
   public RenderSettings rayTrace(double distance, float partialTick) {
      Vec3 start = this.interpolatePosition(partialTick);
      Vec3 look = this.getLookVector(partialTick);
      Vec3 end = start.add(look.x * distance, look.y * distance, look.z * distance);
      return this.world.rayTrace(start, end, false, false, true);
   }

   public boolean isMovementBlocked() {
      if (this.getHealthValue() <= 0.0F) return true;
      return false;
   }

   public Mob getAssistTarget() {
      return this.assistTarget;
   }

   /**
    * On the server, arrows decay one at a time: the timer is set to 20 * (30 - arrows) ticks
    * whenever it has run out, so 5 arrows means 500 ticks before one is removed. Each of the 5
    * equipment slots is compared with the last copy; a change is sent to watchers and swaps the
    * item attribute modifiers. The combat tracker resets every 20 ticks.
    */
   @Override
   public void tick() {
      super.tick();
      if (!this.world.isRemote) {
         int arrows = this.getArrowCount();
         if (arrows > 0) {
            if (this.arrowDecayTimer <= 0) {
               this.arrowDecayTimer = 20 * (30 - arrows);
            }

            --this.arrowDecayTimer;
            if (this.arrowDecayTimer <= 0) {
               this.setArrowCount(arrows - 1);
            }
         }

         for (int slot = 0; slot < 5; ++slot) {
            ItemStack4 previous = this.previousEquipment[slot];
            ItemStack4 current = this.getEquipmentForSlot(slot);
            if (!ItemStack4.areEqual(current, previous)) {
               ((ServerLevel) this.world).getEntityTracker().sendToWatchers(this, new StatusPacket2(this.getEntityId(), slot, current));
               if (previous != null) {
                  this.attributeMap.removeModifiers(previous.getAttributeModifiers());
               }

               if (current != null) {
                  this.attributeMap.applyModifiers(current.getAttributeModifiers());
               }

               // A copy is kept so that later in-place changes to the equipped stack still show up
               // as a difference.
               this.previousEquipment[slot] = current == null ? null : current.copy();
            }
         }

         if (this.ticksExisted % 20 == 0) {
            this.getCombatTracker().reset();
         }
      }

      this.onLivingUpdate();
      double deltaX = this.posX - this.prevPosX;
      double deltaZ = this.posZ - this.prevPosZ;
      float distanceSq = (float) (deltaX * deltaX + deltaZ * deltaZ);
      float targetBodyYaw = this.bodyYaw;
      float movement = 0.0F;
      this.prevGroundSpeedFactor = this.groundSpeedFactor;
      float groundFactor = 0.0F;
      // Only horizontal movement over 0.05 blocks per tick (0.0025 squared) turns the body toward
      // the travel direction. atan2 gives the compass angle and subtracting 90 converts it to yaw;
      // movement = distance * 3.
      if (distanceSq > 0.0025000002F) {
         groundFactor = 1.0F;
         movement = (float) Math.sqrt(distanceSq) * 3.0F;
         targetBodyYaw = (float) Math.atan2(deltaZ, deltaX) * 180.0F / 3.1415927F - 90.0F;
      }

      // While swinging, the body faces the look yaw instead.
      if (this.swingProgress > 0.0F) {
         targetBodyYaw = this.rotationYaw;
      }

      if (!this.onGround) {
         groundFactor = 0.0F;
      }

      // groundSpeedFactor eases 30% per tick toward 1 when moving on the ground and toward 0
      // otherwise.
      this.groundSpeedFactor += (groundFactor - this.groundSpeedFactor) * 0.3F;
      this.world.profiler.beginPhase(Strings.decodeString(""));
      float progress = this.computeYaw(targetBodyYaw, movement);
      this.world.profiler.endPhase();
      this.world.profiler.beginPhase(TextDecoder.decodeString(""));

      // Each prev angle is shifted by 360 until the difference lies in [-180, 180), so
      // interpolation turns the short way. Example: yaw 179 and prev -179 differ by 358, so prev
      // becomes 181 and the difference becomes -2.
      while (this.rotationYaw - this.prevRotationYaw < -180.0F) {
         this.prevRotationYaw -= 360.0F;
      }

      while (this.rotationYaw - this.prevRotationYaw >= 180.0F) {
         this.prevRotationYaw += 360.0F;
      }

      while (this.bodyYaw - this.prevBodyYaw < -180.0F) {
         this.prevBodyYaw -= 360.0F;
      }

      while (this.bodyYaw - this.prevBodyYaw >= 180.0F) {
         this.prevBodyYaw += 360.0F;
      }

      while (this.rotationPitch - this.prevRotationPitch < -180.0F) {
         this.prevRotationPitch -= 360.0F;
      }

      while (this.rotationPitch - this.prevRotationPitch >= 180.0F) {
         this.prevRotationPitch += 360.0F;
      }

      while (this.headYaw - this.prevHeadYaw < -180.0F) {
         this.prevHeadYaw -= 360.0F;
      }

      while (this.headYaw - this.prevHeadYaw >= 180.0F) {
         this.prevHeadYaw += 360.0F;
      }

      this.world.profiler.endPhase();
      this.movementProgress += progress;
   }

   public boolean hasEffectActive(int potionId) {
      return this.trackedEntries.containsKey(potionId);
   }

   public ItemStack2 getEffect(Potion potion) {
      // Returns null when the potion is not active.
      return (ItemStack2) this.trackedEntries.get(potion.id);
   }

   public void dropRareLoot(int chance) {
   }

   @Override
   public void performHurtAnimation() {
      this.maxHurtTime = 10;
      this.hurtTime = 10;
      this.attackedAtYaw = 0.0F;
   }

   /**
    * Marks the visuals dirty on both sides; attribute effects are applied only on the server,
    * looked up in potionTypes by the effect id.
    */
   public void onEffectAdded(ItemStack2 effect) {
      this.effectsDirty = true;
      if (!this.world.isRemote) {
         Potion.potionTypes[effect.getId()].applyEffect(this, this.getAttributeMap(), effect.getAmplifier());
      }

   }

   public boolean isBaby() {
      return false;
   }

   /**
    * With respiration level r, air is kept unchanged with chance r / (r + 1). Example: r = 3 keeps
    * it on about 3 ticks in 4.
    */
   public int decreaseAirSupply(int air) {
      int respiration = EnchantmentHelper.getRespirationLevel(this);
      if (respiration > 0 && this.rand.nextInt(respiration + 1) > 0) {
         return air;
      } else {
         return air - 1;
      }
   }

   /**
    * Armor, then effects and protection, then absorption soak up the damage. Example: 6 damage
    * with 4 absorption → 2 health lost and absorption 0. The combat tracker gets the health before
    * the damage.
    */
   public void applyDamage(DamageSource source, float amount) {
      if (!this.isInvulnerable()) {
         amount = this.applyArmor(source, amount);
         amount = this.applyPotion(source, amount);
         float beforeAbsorption = amount;
         amount = Math.max(amount - this.getAbsorption(), 0.0F);
         this.setAbsorption(this.getAbsorption() - (beforeAbsorption - amount));
         if (amount != 0.0F) {
            float health = this.getHealthValue();
            this.setHealth(health - amount);
            this.getCombatTracker().recordDamage(source, health, amount);
            this.setAbsorption(this.getAbsorption() - amount);
         }
      }

   }

   /**
    * Attribute removal happens only on the server; both sides mark the visuals dirty.
    */
   public void onEffectRemoved(ItemStack2 effect) {
      this.effectsDirty = true;
      if (!this.world.isRemote) {
         Potion.potionTypes[effect.getId()].removeEffect(this, this.getAttributeMap(), effect.getAmplifier());
      }

   }

   /**
    * On the client this removes nothing.
    */
   public void clearEffects() {
      Iterator iterator = this.trackedEntries.keySet().iterator();

      while (iterator.hasNext()) {
         Integer potionKey = (Integer) iterator.next();
         ItemStack2 effect = (ItemStack2) this.trackedEntries.get(potionKey);
         if (!this.world.isRemote) {
            iterator.remove();
            this.onEffectRemoved(effect);
         }
      }

   }

   /**
    * Dead mobs cannot be healed; setHealth caps the result at max health.
    */
   public void heal(float amount) {
      float health = this.getHealthValue();
      if (health > 0.0F) {
         this.setHealth(health + amount);
      }

   }

   /**
    * Armor-bypassing damage skips both reductions. Resistance removes 20% per level for everything
    * except out-of-world damage. Example: amplifier 1 → 10/25 removed, 60% left. Amplifier 4 or
    * more leaves 0 or less, which returns 0.
    */
   public float applyPotion(DamageSource source, float amount) {
      if (source.isBypassArmor()) {
         return amount;
      } else {
         if (this instanceof Creeper) {
         }

         if (this.hasEffectKey(Potion.resistance) && source != DamageSource.outOfWorld) {
            int reduction = (this.getEffect(Potion.resistance).getAmplifier() + 1) * 5;
            int remaining = 25 - reduction;
            float scaled = amount * (float) remaining;
            amount = scaled / 25.0F;
         }

         if (amount <= 0.0F) {
            return 0.0F;
         } else {
            // Protection is capped at 20, each point removing 4%. Example: 8 leaves 17/25 = 68%;
            // 20 leaves 20%.
            int protection = EnchantmentHelper.getProtectionLevel(this.getEquipmentSlots(), source);
            if (protection > 20) {
               protection = 20;
            }

            if (protection > 0 && protection <= 20) {
               int remaining = 25 - protection;
               float scaled = amount * (float) remaining;
               amount = scaled / 25.0F;
            }

            return amount;
         }
      }
   }

   /**
    * Unlike removeEffectSilently, this runs the removal callbacks.
    */
   public void removeEffectById(int potionId) {
      ItemStack2 effect = (ItemStack2) this.trackedEntries.remove(Integer.valueOf(potionId));
      if (effect != null) {
         this.onEffectRemoved(effect);
      }

   }

   /**
    * A new swing starts only when not swinging, past half the swing length, or not yet started
    * (swingTicks < 0). Setting -1 makes the next updateSwingProgress show 0. On a ServerLevel the
    * swing is sent to watchers.
    */
   public void swingItem() {
      if (!this.swinging || this.swingTicks >= this.getSwingDuration() / 2 || this.swingTicks < 0) {
         this.swingTicks = -1;
         this.swinging = true;
         if (this.world instanceof ServerLevel) {
            ((ServerLevel) this.world).getEntityTracker().sendToWatchers(this, new ByteTag2(this, 0));
         }
      }

   }

   /**
    * Score goes to getTargetOrAssist when scoreValue is not negative. That query runs before the
    * combat tracker is reset here, because it reads the tracker.
    */
   public void onDeath(DamageSource source) {
      Entity killer = source.getEntity();
      Mob attacker = this.getTargetOrAssist();
      if (this.scoreValue >= 0 && attacker != null) {
         attacker.addToPlayerScore(this, this.scoreValue);
      }

      if (killer != null) {
         killer.onKillEntity(this);
      }

      this.killed = true;
      this.getCombatTracker().reset();
      if (!this.world.isRemote) {
         int looting = 0;
         if (killer instanceof PlayerEntity3) {
            looting = EnchantmentHelper.getLootingLevel((Mob) killer);
         }

         // Loot drops only on the server when canDropLoot and the game rule allow it. Looting
         // comes only from a player killer.
         if (this.canDropLoot() && this.world.getGameRules().getBoolean(Strings.decodeString(""))) {
            this.dropLoot(this.recentlyHit > 0, looting);
            this.dropEquipment(this.recentlyHit > 0, looting);
            if (this.recentlyHit > 0) {
               // Rare loot needs a recent player hit and roll = nextInt(200) - looting below 5.
               // Example: looting 0 gives 5 in 200 (2.5%); looting 3 gives 8 in 200. A roll of 0
               // or less passes 1.
               int roll = this.rand.nextInt(200) - looting;
               if (roll < 5) {
                  this.dropRareLoot(roll <= 0 ? 1 : 0);
               }
            }
         }
      }

      // Status 3 makes clients run the death branch of handleStatusUpdate.
      this.world.setEntityState(this, (byte) 3);
   }

   /**
    * Base jump speed is 0.42, plus 0.1 per jump-effect level. Sprinting adds a 0.2 push along the
    * facing yaw.
    */
   public void jump() {
      this.motionY = 0.41999998688697815D;
      if (this.hasEffectKey(Potion.jump)) {
         this.motionY += (double) ((float) (this.getEffect(Potion.jump).getAmplifier() + 1) * 0.1F);
      }

      if (this.isSprinting()) {
         float yawRadians = this.rotationYaw * 0.017453292F;
         this.motionX -= (double) (MathHelper.sinLookup(yawRadians) * 0.2F);
         this.motionZ += (double) (MathHelper.cosLookup(yawRadians) * 0.2F);
      }

      this.isAirBorne = true;
   }

   /**
    * Mobs without AI get a base movement speed of 0.1. Runs once through ensureAttributes.
    */
   public void registerAttributes() {
      this.getAttributeMap().registerAttribute(Attributes.maxHealth);
      this.getAttributeMap().registerAttribute(Attributes.knockbackResistance);
      this.getAttributeMap().registerAttribute(Attributes.movementSpeed);
      if (!this.isAiEnabled()) {
         this.getAttribute(Attributes.movementSpeed).setBaseValue(0.10000000149011612D);
      }

   }

   public Group getTeam() {
      return null;
   }

   /**
    * On landing after a fall, the block 0.2 below the feet is the one fallen upon. If that is air,
    * the block below it is used instead when its render type is 11, 32 or 21. A fall over 3 on a
    * non-air block makes the server play effect 2006 with ceil(fallDistance - 3). Then the base
    * class runs.
    */
   @Override
   public void updateFallState(double deltaY, boolean landed) {
      if (!this.isInWater()) {
         this.updateFluidState();
      }

      if (landed && this.fallDistance > 0.0F) {
         int blockX = MathHelper.floor(this.posX);
         int blockY = MathHelper.floor(this.posY - 0.20000000298023224D - (double) this.ySize);
         int blockZ = MathHelper.floor(this.posZ);
         BlockBase block = this.world.getBlock(blockX, blockY, blockZ);
         BlockBase landedOn;
         if (block.getMaterial() == BlockSettings.air) {
            int renderType = this.world.getBlock(blockX, blockY - 1, blockZ).getRenderType();
            if (renderType != 11 && renderType != 32 && renderType != 21) {
               landedOn = block;
            } else {
               landedOn = this.world.getBlock(blockX, blockY - 1, blockZ);
            }
         } else {
            if (!this.world.isRemote && this.fallDistance > 3.0F) {
               this.world.playEffect(2006, blockX, blockY, blockZ, MathHelper.ceil(this.fallDistance - 3.0F));
            }
            landedOn = block;
         }

         landedOn.onFallenUpon(this.world, blockX, blockY, blockZ, this, this.fallDistance);
      }

      super.updateFallState(deltaY, landed);
   }

   /**
    * Only the block at the feet counts: ladder or vine.
    */
   public boolean isClimbing() {
      int blockX = MathHelper.floor(this.posX);
      int blockY = MathHelper.floor(this.boundingBox.minY);
      int blockZ = MathHelper.floor(this.posZ);
      BlockBase block = this.world.getBlock(blockX, blockY, blockZ);
      return block == Blocks.ladder || block == Blocks.vine;
   }

   public MobCategory getCreatureType() {
      return MobCategory.NONE;
   }

   /**
    * Removes the entry without onEffectRemoved, so attribute changes and the dirty flag are left
    * as they are.
    */
   public void removeEffectSilently(int potionId) {
      this.trackedEntries.remove(Integer.valueOf(potionId));
   }

   public Collection getTrackedEffects() {
      return this.trackedEntries.values();
   }

   /**
    * Negative values are stored as 0.
    */
   public void setAbsorption(float amount) {
      if (amount < 0.0F) {
         amount = 0.0F;
      }

      this.absorption = amount;
   }

   public void onTargetTick() {
   }

   /**
    * Unless the source is absolute, damage is scaled by (25 - armor) / 25, and damageArmor
    * receives the unreduced amount. Example: armor 10 and 5 damage → 3.
    */
   public float applyArmor(DamageSource source, float amount) {
      if (!source.isAbsolute()) {
         float scaled = amount * (float) (25 - this.getTotalArmor());
         this.damageArmor(amount);
         amount = scaled / 25.0F;
      }

      return amount;
   }

   /**
    * A non-Mob target clears lastAttacker, but the tick is still recorded.
    */
   public void setLastAttacker(Entity target) {
      if (target instanceof Mob) {
         this.lastAttacker = (Mob) target;
      } else {
         this.lastAttacker = null;
      }

      this.lastAttackTick = this.ticksExisted;
   }

   public boolean hasEffectKey(Potion potion) {
      return this.trackedEntries.containsKey(potion.id);
   }

   /**
    * With reapply set (used by addEffect after an upgrade) the server removes and reapplies the
    * attribute effects at the current amplifier; the periodic call from tickActiveEffects only
    * marks the visuals dirty.
    */
   public void onEffectUpdated(ItemStack2 effect, boolean reapply) {
      this.effectsDirty = true;
      if (reapply && !this.world.isRemote) {
         Potion.potionTypes[effect.getId()].removeEffect(this, this.getAttributeMap(), effect.getAmplifier());
         Potion.potionTypes[effect.getId()].applyEffect(this, this.getAttributeMap(), effect.getAmplifier());
      }

   }

   public int getExperiencePoints(PlayerEntity3 player) {
      return 0;
   }

   public boolean canDropLoot() {
      return this.isBaby() ? false : true;
   }

   /**
    * At deathTime 20 the server, given a recent player hit or a player, splits the experience into
    * orbs: floorThreshold picks each orb's value until nothing is left. The mob is then removed
    * and 20 particles spawn around it.
    */
   public void onDeathUpdate() {
      ++this.deathTime;
      if (this.deathTime == 20) {
         if (!this.world.isRemote && (this.recentlyHit > 0 || this.isPlayer()) && this.canDropLoot() && this.world.getGameRules().getBoolean(TextDecoder.decodeString(""))) {
            int experience = this.getExperiencePoints(this.attackingPlayer);
            while (experience > 0) {
               int orbValue = LeveledMob.floorThreshold(experience);
               experience -= orbValue;
               this.world.spawnEntity(new LeveledMob(this.world, this.posX, this.posY, this.posZ, orbValue));
            }
         }

         this.die();

         for (int i = 0; i < 20; ++i) {
            double velocityX = this.rand.nextGaussian() * 0.02D;
            double velocityY = this.rand.nextGaussian() * 0.02D;
            double velocityZ = this.rand.nextGaussian() * 0.02D;
            this.world.spawnParticle(Strings.decodeString(""), this.posX + (double) (this.rand.nextFloat() * this.width * 2.0F) - (double) this.width, this.posY + (double) (this.rand.nextFloat() * this.height), this.posZ + (double) (this.rand.nextFloat() * this.width * 2.0F) - (double) this.width, velocityX, velocityY, velocityZ);
         }
      }

   }

   public void dropLoot(boolean hitByPlayer, int lootingLevel) {
   }

   /**
    * Created on first use, because attributes can be registered from entityInit while the super
    * constructor is still running.
    */
   public AbstractRegistry getAttributeMap() {
      if (this.attributeMap == null) {
         this.attributeMap = new ObjectRegistry();
      }

      return this.attributeMap;
   }

   /**
    * Registers watcher slots: 7 particle colour (int), 8 ambient flag (byte), 9 arrow count
    * (byte), 6 health (float, starting at 1.0 until the constructor sets max health).
    */
   @Override
   public void entityInit() {
      dataWatcher.addObject(7, 0);
      dataWatcher.addObject(8, (byte) 0);
      dataWatcher.addObject(9, (byte) 0);
      dataWatcher.addObject(6, 1.0F);
      this.ensureAttributes();
   }

   // Subclasses set attribute values in entityInit (run by the Entity constructor), so the attributes are
   // registered there already; the flag has no initializer so that the field initializers do not clear it.
   private void ensureAttributes() {
      if (!this.attributesRegistered) {
         this.attributesRegistered = true;
         this.registerAttributes();
      }
   }

   public abstract ItemStack4 getHeldItem();

   public int getIdleTime() {
      return this.idleTime;
   }

   public void collideWithNearbyEntities() {
      // Checks a box widened by 0.2 on each horizontal side and pushes only entities that can be
      // pushed.
      List nearby = this.world.getEntitiesWithin(this, this.boundingBox.expand(0.20000000298023224D, 0.0D, 0.20000000298023224D));
      if (nearby != null && !nearby.isEmpty()) {
         for (int i = 0; i < nearby.size(); ++i) {
            Entity other = (Entity) nearby.get(i);
            if (other.canBePushed()) {
               this.collideWithEntity(other);
            }
         }
      }

   }

   @Override
   public float getEyeHeight() {
      // Eyes sit at 85% of the height.
      return this.height * 0.85F;
   }

   public final float getMaxHealth() {
      // Includes any attribute modifiers, such as those from equipment.
      return (float) this.getAttribute(Attributes.maxHealth).getValue();
   }

   public boolean isOnSameTeam(Group team) {
      // Having no team never matches.
      return this.getTeam() != null ? this.getTeam().isSameTeam(team) : false;
   }

   public void updateAiTasks() {
   }

   @Override
   public void setHeadYaw(float yaw) {
      this.headYaw = yaw;
   }

   public boolean canBreatheUnderwater() {
      return false;
   }

   public String getHurtSound() {
      return TextDecoder.decodeString("");
   }

   public void updateIdleState() {
      // Counts ticks with no AI; attackEntityFrom resets it to 0.
      ++this.idleTime;
   }

   public boolean isOnSameTeamAs(Mob other) {
      return this.isOnSameTeam(other.getTeam());
   }

   public void onEnterCombat() {
   }

   public void onLeaveCombat() {
   }

   public boolean isAlliedTo(Mob other) {
      return this.isOnSameTeamAs(other);
   }

   private float flyingSpeed;

   public boolean swinging;

   public float randomYawOffset;

   /**
    * Copies of what was last sent for each of the 5 slots; tick() compares against them.
    */
   private final ItemStack4[] previousEquipment;

   /**
    * Tick at which setAssistTarget was last called; used for the 100-tick expiry.
    */
   private int lastHurtTick;

   private AbstractRegistry attributeMap;

   public float movementProgress;

   private static final String EMPTY = "";

   public float headYaw;

   public float prevGroundSpeedFactor;

   private Mob lastAttacker;

   public boolean killed;

   public int attackTime;

   private static final UUID SPEED_MODIFIER_UUID = UUID.fromString(Strings.decodeString(""));

   public double targetX;

   /**
    * Active effects keyed by potion id; one entry per id, since addEffect merges duplicates.
    */
   private final HashMap trackedEntries;

   public float moveForward;

   public float prevHealth;

   public double targetY;

   private int jumpCooldown;

   public int maxHurtResistance;

   public float prevLimbSwingAmount;

   private int lastAttackTick;

   public boolean jumping;

   public float swingProgress;

   public double targetPitch;

   public float limbSwingAmount;

   /**
    * Set by effect add, update or removal; tickActiveEffects clears it after recomputing the
    * watcher slots.
    */
   private boolean effectsDirty;

   private Mob assistTarget;

   public int idleTime;

   public int deathTime;

   public int hurtTime;

   public float airSpeed;

   public float prevBodyYaw;

   public int swingTicks;

   public float tiltAngle;

   public int maxHurtTime;

   public float prevMovementProgress;

   /**
    * Largest hit taken in the current hurt window; later hits in the first half apply only the
    * excess.
    */
   public float lastDamage;

   public PlayerEntity3 attackingPlayer;

   public double targetZ;

   public float prevSwingProgress;

   public float viewTilt;

   public float moveStrafe;

   /**
    * Ticks left in the network move; 0 means no interpolation.
    */
   public int interpolationSteps;

   private final TouchInputBuffer combatTracker = new TouchInputBuffer(this);

   public int arrowDecayTimer;

   public double targetYaw;

   public int scoreValue;

   public float animationSeed;

   public float randomYawVelocity;

   public float prevHeadYaw;

   /**
    * Ticks left of player kill credit, 100 after a player or tamed hit.
    */
   public int recentlyHit;

   public float attackedAtYaw;

   public float groundSpeedFactor;

   public float bodyYaw;

   private float absorption;

   public float prevViewTilt;

   public float limbSwing;

   /**
    * Sprint speed modifier (amount 0.3, operation 2) marked as not saved; setSprinting adds and
    * removes it.
    */
   private static final PlayerProfile SPEED_MODIFIER = new PlayerProfile(SPEED_MODIFIER_UUID,
           TextDecoder.decodeString(""), 0.30000001192092896D, 2).setSaved(false);

   public boolean isChild() {
      return this.isBaby();
   }

   // an invisible mob still shows to a player of its own team when that team sees its invisible members
   public boolean isInvisibleTo(PlayerEntity3 player) {
      if (!this.isInvisible()) {
         return false;
      }
      Group team = this.getTeam();
      return team == null || player == null || player.getTeam() != team || !team.getSeeFriendlyInvisibles();
   }

   public boolean isSleeping() {
      return false;
   }

   public boolean hasPotionEffect(Potion potion) {
      return this.hasEffectKey(potion);
   }

   public boolean isPotionActive(Potion potion) {
      return this.hasEffectKey(potion);
   }

   public ItemStack2 getActivePotionDuration(Potion potion) {
      return this.getEffect(potion);
   }

   // armour slot 0 (feet) .. 3 (head)
   public ItemStack4 getStackInSlot(int armorSlot) {
      // Armor index 3 maps to slot 4, the slot attackEntityFrom checks for falling blocks.
      return this.getEquipmentForSlot(armorSlot + 1);
   }

   public Icon getItemModel(ItemStack4 stack, int pass) {
      return this.getItemIcon(stack, pass);
   }

   public Vec3 getLook(float partialTick) {
      return this.getLookVector(partialTick);
   }

   public Vec3 getEyePosition(float partialTick) {
      return this.interpolatePosition(partialTick);
   }

   // mouse look: turns by the given deltas (pitch clamped to straight up / down)
   public void turn(float yawDelta, float pitchDelta) {
      // Input deltas are scaled by 0.15 and pitch is clamped. The prev angles move by the same
      // applied change so interpolation does not replay the turn. Example: pitch 85 with
      // pitchDelta -100 → 100, clamped to 90, and prev pitch moves by 5.
      float pitch = this.rotationPitch;
      float yaw = this.rotationYaw;
      this.rotationYaw = (float) ((double) this.rotationYaw + (double) yawDelta * 0.15D);
      this.rotationPitch = (float) ((double) this.rotationPitch - (double) pitchDelta * 0.15D);
      if (this.rotationPitch < -90.0F) {
         this.rotationPitch = -90.0F;
      }
      if (this.rotationPitch > 90.0F) {
         this.rotationPitch = 90.0F;
      }
      this.prevRotationPitch += this.rotationPitch - pitch;
      this.prevRotationYaw += this.rotationYaw - yaw;
   }

   public boolean isOnLadder() {
      return this.isClimbing();
   }

   // equipment by slot (0 held, 1..4 armour); players take armour slots 0..3 here
   public ItemStack4 getStack(int slot) {
      return this.getEquipmentForSlot(slot);
   }

   public void setStack(int slot, ItemStack4 stack) {
      this.setEquipment(slot, stack);
   }

   public ItemStack4 getPowerOwner(int slot) {
      return this.getEquipmentForSlot(slot);
   }

   // the player this client is driven by (the local player overrides it)
   public boolean isLocalPlayer() {
      return false;
   }

   public void addEffectInternal(ItemStack2 effect) {
      this.addEffect(effect);
   }

}
