/*
 * Wolf entity whose state lives mostly in data-watcher slots: 16 (bit 2, written by setTamedFlag
 * and read by isSittingState), 18 (a copy of health), 19 (the angry byte) and 20 (the 4-bit collar
 * color). The constructor registers goal and target tasks, and interact handles feeding, collar
 * dyeing with a bone and taming with meat. Getting wet, tick, handleStatusUpdate and
 * onLivingUpdate run a shake cycle together. Getting wet sets shaking, and tick starts the shake
 * on the server and sends status 8. onLivingUpdate then advances the timers that the render
 * getters interpolate.
 */
package unnamed;

public final class Wolf extends TameableEntity {

   private float shakeTimer;
   private float prevShakeTimer;
   private boolean isWetShaking;
   private float prevSitProgress;
   private float sitProgress;
   private boolean shaking;

   public float getTailAngle() {
      // Bit 2 of slot 16 fixes the angle at 1.5393804. Otherwise a tamed wolf's angle rises with
      // the health copy in slot 18: 20 health gives 0.55π ≈ 1.73 and 10 gives 0.35π ≈ 1.10. An
      // untamed wolf gets 0.62831855.
      return this.isSittingState()?1.5393804F:(this.isTamed()?(0.55F - (20.0F - this.dataWatcher.getFloat(18)) * 0.02F) * 3.1415927F:0.62831855F);
   }

   public void setAngry(boolean angry) {
      // Stores exactly 1 or 0 in slot 19, and isAngry tests for exactly 1.
      if(angry) {
         this.dataWatcher.setByte(19, (byte)1);
      } else {
         this.dataWatcher.setByte(19, (byte)0);
      }

   }

   @Override
   public void onLivingUpdate() {
      super.onLivingUpdate();
      // The previous value is kept so getSitAngle can interpolate between ticks. sitProgress then
      // eases 40% of the way toward 1 while angry and toward 0 otherwise, e.g. 0 → 0.4 → 0.64.
      this.prevSitProgress = this.sitProgress;
      if(this.isAngry()) {
         this.sitProgress += (1.0F - this.sitProgress) * 0.4F;
      } else {
         this.sitProgress += (0.0F - this.sitProgress) * 0.4F;
      }

      if(this.isAngry()) {
         // Holds lookCooldown at 10 on every update while angry.
         this.lookCooldown = 10;
      }

      // Being wet arms shaking and cancels any shake in progress; the shake itself is started
      // later by tick.
      if(this.isWet()) {
         this.shaking = true;
         this.isWetShaking = false;
         this.shakeTimer = 0.0F;
         this.prevShakeTimer = 0.0F;
      } else if((this.shaking || this.isWetShaking) && this.isWetShaking) {
         // The sound plays once, on the first update of a shake.
         if(this.shakeTimer == 0.0F) {
            this.playSound(StringDecryptor.decryptString(""), this.getSoundVolume(), (this.random.nextFloat() - this.random.nextFloat()) * 0.2F + 1.0F);
         }

         this.prevShakeTimer = this.shakeTimer;
         this.shakeTimer += 0.05F;
         // The timer grows 0.05 per update, so a shake ends after about 41 updates, once the
         // previous value reaches 2.0. The reset also leaves the timer at 0, so no particles spawn
         // in that update.
         if(this.prevShakeTimer >= 2.0F) {
            this.shaking = false;
            this.isWetShaking = false;
            this.prevShakeTimer = 0.0F;
            this.shakeTimer = 0.0F;
         }

         if(this.shakeTimer > 0.4F) {
            float y = (float)this.boundingBox.minY;
            // The particle count follows a sine over the shake: t = 0.9 gives sin(0.5π)·7 = 7, and
            // t = 1.4 gives 0. Past 1.4 the count is negative, so the loop spawns none.
            int count = (int)(MathUtil.sinLookup((this.shakeTimer - 0.4F) * 3.1415927F) * 7.0F);

            for(int i = 0; i < count; ++i) {
               // Each particle lands within half the wolf's width of its position on x and z, at
               // 0.8 above the bottom of its box.
               float offsetX = (this.random.nextFloat() * 2.0F - 1.0F) * this.width * 0.5F;
               float offsetZ = (this.random.nextFloat() * 2.0F - 1.0F) * this.width * 0.5F;
               this.world.spawnParticle(StringDecoder.decodeString(""), this.posX + offsetX, y + 0.8F, this.posZ + offsetZ, this.motionX, this.motionY, this.motionZ);
            }
         }
      }

   }

   @Override
   public float getEyeHeight() {
      // With the constructor's height of 0.8 this gives 0.64.
      return this.height * 0.8F;
   }

   @Override
   public String getHurtSound() {
      return StringDecryptor.decryptString("");
   }

   @Override
   public int getMaxSpawnedInChunk() {
      return 8;
   }

   public int getCollarColor() {
      // Only the low four bits are read, so the result is always 0–15.
      return this.dataWatcher.getByte(20) & 15;
   }

   @Override
   public String getAmbientSound() {
      // Bit 2 of slot 16 picks one fixed sound. Otherwise a 1 in 3 roll picks between two sounds,
      // the first only for a tamed wolf under 10 health in slot 18. The other 2 in 3 get a third
      // sound.
      return this.isSittingState()?StringDecoder.decodeString(""):(this.random.nextInt(3) == 0?(this.isTamed() && this.dataWatcher.getFloat(18) < 10.0F?StringDecryptor.decryptString(""):StringDecoder.decodeString("")):StringDecryptor.decryptString(""));
   }

   public float getSitAngle(float partialTicks) {
      // Linear interpolation of sitProgress by partialTicks, scaled so that full progress gives
      // 0.15π.
      return (this.prevSitProgress + (this.sitProgress - this.prevSitProgress) * partialTicks) * 0.15F * 3.1415927F;
   }

   @Override
   public boolean attackEntityFrom(DamageSource source, float amount) {
      // An invulnerable wolf returns here, before sitting is cancelled.
      if(this.isInvulnerable()) {
         return false;
      } else {
         Entity attacker = source.getTrueSource();
         // Any hit that passes the invulnerability check makes the wolf stand.
         this.sitGoal.setSitting(false);
         // damage from anything other than players and arrows is roughly halved
         if(attacker != null && !(attacker instanceof PlayerEntity3) && !(attacker instanceof SeekingEntity)) {
            // For example, 7 becomes 4 and 1 stays 1; a null source entity gets no reduction.
            amount = (amount + 1.0F) / 2.0F;
         }

         return super.attackEntityFrom(source, amount);
      }
   }

   public void setCollarColor(int color) {
      // The color is masked to four bits, so 17 is stored as 1.
      this.dataWatcher.setByte(20, (byte)(color & 15));
   }

   public float getShakeAngle(float partialTicks) {
      // Runs from 0.75 with the timer at 0 up to 1.0 when the timer reaches the 2.0 end of a
      // shake.
      return 0.75F + (this.prevShakeTimer + (this.shakeTimer - this.prevShakeTimer) * partialTicks) / 2.0F * 0.25F;
   }

   @Override
   public String getDeathSound() {
      return StringDecoder.decodeString("");
   }

   @Override
   public void setAttackTarget(Mob target) {
      // Keeps bit 2 of slot 16 in step with having a target: a null target clears it, and a real
      // target sets it only when the wolf is untamed.
      super.setAttackTarget(target);
      if(target == null) {
         this.setTamedFlag(false);
      } else if(!this.isTamed()) {
         this.setTamedFlag(true);
      }

   }

   public void setTamedFlag(boolean tamed) {
      // Read-modify-write keeps the other bits of slot 16; -3 has every bit set except 2.
      byte flags = this.dataWatcher.getByte(16);
      if(tamed) {
         this.dataWatcher.setByte(16, (byte)(flags | 2));
      } else {
         this.dataWatcher.setByte(16, (byte)(flags & -3));
      }

   }

   @Override
   public Item getDropItem() {
      return Item.getItem(-1);
   }

   @Override
   public boolean isSameKind(HostileMob3 other) {
      // True only for another tamed Wolf that is not sitting, and only when this wolf is tamed and
      // both report isOnCooldown.
      if(other == this) {
         return false;
      } else if(!this.isTamed()) {
         return false;
      } else if(!(other instanceof Wolf)) {
         return false;
      } else {
         Wolf wolf = (Wolf)other;
         return !wolf.isTamed()?false:(wolf.isSitting()?false:(this.isOnCooldown() && wolf.isOnCooldown()?true:false));
      }
   }

   @Override
   public boolean attackEntityAsMob(Entity entity) {
      // Hits for 4 when tamed and 2 otherwise.
      int damage = this.isTamed()?4:2;
      return entity.attackEntityFrom(DamageSource.causeMobDamage(this), (float)damage);
   }

   @Override
   public void writeEntityToNBT(CompoundTag tagCompound) {
      super.writeEntityToNBT(tagCompound);
      // readEntityFromNBT reads both values back; the color is saved as its 4-bit value.
      tagCompound.setBoolean(StringDecryptor.decryptString(""), this.isSittingState());
      tagCompound.setByte(StringDecoder.decodeString(""), (byte)this.getCollarColor());
   }

   @Override
   public void applyEntityAttributes() {
      super.applyEntityAttributes();
      // Both values depend on the tamed state at the time of the call; setTamed re-applies the
      // same speed choice whenever that state changes.
      this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(0.30000001192092896D);
      if(this.isTamed()) {
         this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(20.0D);
      } else {
         this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(8.0D);
      }

   }

   @Override
   public boolean interact(PlayerEntity3 player) {
      // A tamed wolf is healed by food, recolored by a bone, or made to sit or stand by its owner.
      // An untamed wolf can be tamed with meat. Any path that does not return true falls through
      // to the superclass interact.
      ItemStack4 stack = player.inventory.getScreenStack();
      if(this.isTamed()) {
         int color;
         if(stack != null) {
            if(stack.getItem() instanceof SpawnChanceBehavior) {
               SpawnChanceBehavior food = (SpawnChanceBehavior)stack.getItem();
               // Food works only when it reports isRepeatable and the health in slot 18 is below
               // 20; otherwise control drops to the sit toggle.
               if(food.isRepeatable() && this.dataWatcher.getFloat(18) < 20.0F) {
                  if(!player.abilities.creativeMode) {
                     --stack.stackSize;
                  }

                  // Heals by the item's getLifetime value for this stack. In creative mode the
                  // stack is not decremented, so the slot is cleared only after a real consume
                  // empties it.
                  this.heal(food.getLifetime(stack));
                  if(stack.stackSize <= 0) {
                     player.inventory.setInventorySlotContents(player.inventory.currentSlot, null);
                  }

                  return true;
               }
            } else if(stack.getItem() == Items.BONE && (color = ~stack.getDamage() & 15) != this.getCollarColor()) {
               this.setCollarColor(color);
               // Short-circuit: in creative mode the bone is kept and the slot is left alone.
               if(!player.abilities.creativeMode && --stack.stackSize <= 0) {
                  player.inventory.setInventorySlotContents(player.inventory.currentSlot, null);
               }

               return true;
            }
         }

         // Only the owner, on the server, holding a non-breeding item or nothing, toggles sitting.
         // Path and targets are cleared as well, and setAttackTarget(null) also clears bit 2 of
         // slot 16.
         if(this.isOwner(player) && !this.world.isRemote && !this.isBreedingItem(stack)) {
            this.sitGoal.setSitting(!this.isSitting());
            this.setJumping(false);
            this.getNavigator().clearPath();
            this.setTarget(null);
            this.setAttackTarget(null);
         }
      } else if(stack != null && stack.getItem() == Items.MEAT && !this.isSittingState()) {
         if(!player.abilities.creativeMode) {
            --stack.stackSize;
         }

         if(stack.stackSize <= 0) {
            player.inventory.setInventorySlotContents(player.inventory.currentSlot, null);
         }

         // The meat is consumed on both sides, but the taming roll runs only on the server, and
         // its result is sent as entity state 7 (tamed) or 6 (not tamed).
         if(!this.world.isRemote) {
            // one in three chance to tame
            if(this.random.nextInt(3) == 0) {
               this.setTamed(true);
               this.getNavigator().clearPath();
               this.setAttackTarget(null);
               this.sitGoal.setSitting(true);
               // Taming sets health to 20, makes the wolf sit and records the player's UUID string
               // as owner.
               this.setHealth(20.0F);
               this.setOwnerUuid(player.getUuid().toString());
               this.spawnTameParticles(true);
               this.world.setEntityState(this, (byte)7);
            } else {
               this.spawnTameParticles(false);
               this.world.setEntityState(this, (byte)6);
            }
         }

         return true;
      }

      return this.attackEntity2Super(player);
   }

   @Override
   public void playStepSound(int x, int y, int z, BlockBase block) {
      this.playSound(StringDecryptor.decryptString(""), 0.15F, 1.0F);
   }

   @Override
   public boolean canAttackEntity(Mob target, Mob owner) {
      // False for PetEntity2 and PathingMobEntity targets, for a tamed Wolf with the same owner,
      // for a player the owner player may not attack, and for a DomesticAnimal whose isHungry2 is
      // true. True for every other target.
      return !(target instanceof PetEntity2) && !(target instanceof PathingMobEntity)?(target instanceof Wolf && ((Wolf)target).isTamed() && ((Wolf)target).getOwner() == owner?false:(target instanceof PlayerEntity3 && owner instanceof PlayerEntity3 && !((PlayerEntity3)owner).canAttackPlayer((PlayerEntity3)target)?false:!(target instanceof DomesticAnimal) || !((DomesticAnimal)target).isHungry2())):false;
   }

   public boolean isSittingState() {
      // This is the same bit that setTamedFlag writes.
      return (this.dataWatcher.getByte(16) & 2) != 0;
   }

   public Wolf(World world) {
      super(world);
      this.setSize(0.6F, 0.8F);
      this.getNavigator().setAvoidsWater(true);
      this.goalSelector.addGoal(1, new WanderGoal(this));
      // The shared sitGoal is registered at priority 2, so interact and attackEntityFrom can drive
      // it; two goals share priority 9.
      this.goalSelector.addGoal(2, this.sitGoal);
      this.goalSelector.addGoal(3, new FollowEntityGoal(this, 0.4F));
      this.goalSelector.addGoal(4, new MeleeAttackGoal(this, 1.0D, true));
      this.goalSelector.addGoal(5, new PathFollowTask2(this, 1.0D, 10.0F, 2.0F));
      this.goalSelector.addGoal(6, new ParticleChaseTask(this, 1.0D));
      this.goalSelector.addGoal(7, new MoveToTargetGoal2(this, 1.0D));
      this.goalSelector.addGoal(8, new ChaseTargetGoal2(this, 8.0F));
      this.goalSelector.addGoal(9, new TargetNearestTask(this, PlayerEntity3.class, 8.0F));
      this.goalSelector.addGoal(9, new SmokeComponent(this));
      this.targetSelector.addGoal(1, new ScheduledCheck(this));
      this.targetSelector.addGoal(2, new OwnerHurtTargetGoal(this));
      this.targetSelector.addGoal(3, new TargetSeekingTask(this, true));
      this.targetSelector.addGoal(4, new ChainedCondition(this, Sheep.class, 200, false));
      // setTamed(false) also sets movement speed to 8.
      this.setTamed(false);
   }

   public float getBodyShake(float partialTicks, float scale) {
      // The interpolated timer plus scale is divided by 1.8 and clamped to [0, 1].
      float progress = (this.prevShakeTimer + (this.shakeTimer - this.prevShakeTimer) * partialTicks + scale) / 1.8F;
      if(progress < 0.0F) {
         progress = 0.0F;
      } else if(progress > 1.0F) {
         progress = 1.0F;
      }

      // A slow sine envelope times an 11-cycle sine, with magnitude at most 0.15π; progress 0.5
      // gives 1·sin(5.5π) = −1, so −0.15π.
      return MathUtil.sinLookup(progress * 3.1415927F) * MathUtil.sinLookup(progress * 3.1415927F * 11.0F) * 0.15F * 3.1415927F;
   }

   @Override
   public boolean canDespawn() {
      // Only an untamed wolf idle for more than 2400 may despawn.
      return !this.isTamed() && this.getIdleTime() > 2400;
   }

   @Override
   public boolean isBreedingItem(ItemStack4 stack) {
      // Null or non-SpawnChanceBehavior items never count; the rest count when isRepeatable is
      // true.
      return stack == null?false:(!(stack.getItem() instanceof SpawnChanceBehavior)?false:((SpawnChanceBehavior)stack.getItem()).isRepeatable());
   }

   @Override
   public void handleStatusUpdate(byte status) {
      // Status 8 is the one tick sends when a shake starts, so this begins the same shake timers
      // here.
      if(status == 8) {
         this.isWetShaking = true;
         this.shakeTimer = 0.0F;
         this.prevShakeTimer = 0.0F;
      } else {
         super.handleStatusUpdate(status);
      }

   }

   @Override
   public float getSoundVolume() {
      return 0.4F;
   }

   @Override
   public void entityInit() {
      super.entityInit();
      // Defaults: slot 18 copies current health, slot 19 starts not angry, and slot 20 starts at
      // ~1 & 15 = 14.
      this.dataWatcher.addObject(18, new Float(this.getHealth()));
      this.dataWatcher.addObject(19, new Byte((byte)0));
      this.dataWatcher.addObject(20, new Byte((byte)(~1 & 15)));
   }

   @Override
   public void readEntityFromNBT(CompoundTag tagCompund) {
      super.readEntityFromNBT(tagCompund);
      this.setTamedFlag(tagCompund.getBoolean(StringDecoder.decodeString("")));
      if(tagCompund.hasKey(StringDecryptor.decryptString(""), 99)) {
         this.setCollarColor(tagCompund.getByte(StringDecoder.decodeString("")));
      }

   }

   @Override
   public void tick() {
      super.tick();
      // Server only: a wolf marked shaking starts its shake when not already shaking, without a
      // path and on the ground. Status 8 repeats this through handleStatusUpdate.
      if(!this.world.isRemote && this.shaking && !this.isWetShaking && !this.hasPath() && this.onGround) {
         this.isWetShaking = true;
         this.shakeTimer = 0.0F;
         this.prevShakeTimer = 0.0F;
         this.world.setEntityState(this, (byte)8);
      }

   }

   public boolean isAngry() {
      return this.dataWatcher.getByte(19) == 1;
   }

   @Override
   public int getVerticalFaceSpeed() {
      // A sitting wolf uses 20 instead of the superclass value.
      return this.isSitting()?20:super.getVerticalFaceSpeed();
   }

   @Override
   public void updateAITick() {
      // Refreshes the health copy read by getTailAngle, getAmbientSound and interact; the
      // superclass method is not called.
      this.dataWatcher.setFloat(18, this.getHealth());
   }

   @Override
   public void setTamed(boolean tamed) {
      // Same speed choice as applyEntityAttributes, so a change of tamed state also updates speed.
      super.setTamed(tamed);
      if(tamed) {
         this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(20.0D);
      } else {
         this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(8.0D);
      }

   }

   @Override
   public Wolf createChild(AgeableMob mate) {
      Wolf newWolf = new Wolf(this.world);
      String ownerUuid = this.getOwnerUuid();
      // A null, empty or whitespace-only owner leaves the pup untamed; otherwise it gets the same
      // owner and is tamed.
      if(ownerUuid != null && ownerUuid.trim().length() > 0) {
         newWolf.setOwnerUuid(ownerUuid);
         newWolf.setTamed(true);
      }

      return newWolf;
   }

   public boolean isShaking() {
      // True from the moment the wolf gets wet until a shake completes in onLivingUpdate.
      return this.shaking;
   }

   private boolean attackEntity2Super(PlayerEntity3 player) {
      // Lets interact reach the superclass implementation for the cases it does not handle itself.
      return super.interact(player);
   }

   // light on the wolf; the renderer darkens it further while the wolf is wet
   public float getShakeScale(float partialTicks) {
      return this.getBrightness(partialTicks);
   }
}
