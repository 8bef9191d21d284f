/*
 * Defines a mob that a player tames by feeding it fish, with a collar colour kept in data watcher
 * slot 18. The constructor registers its goals, stores one of them in trackGoal, and adds the
 * sitGoal inherited from the base class. tryAttack handles player interaction: it feeds and may
 * tame an untamed mob, or lets the owner toggle sitting. attackEntity also clears sitting. Slot 18
 * is registered in initDataTracker before setCollarColor or getCollarColor can use it, is saved
 * and loaded through the NBT methods, and is copied to tamed offspring by createChild.
 */
package unnamed;

public final class OcelotEntity extends OcelotBase {
   private static final String emptyTextSeven = "";
   /**
    * Set in the constructor to the priority-3 goal built with speed 0.6 and Items.FISH; tryAttack
    * lets an untamed mob be fed only while this goal's isFinished returns true.
    */
   private TrackTargetGoal trackGoal;
   
   @Override
   public float getEyeHeight() {
      return 0.4F;
   }
   
   public void setCollarColor(int collarColor) {
      // The value is cast to a byte, so only its low eight bits are stored; taming in tryAttack
      // writes 1, 2 or 3.
      this.dataWatcher.set(18, (byte)collarColor);
   }
   
   @Override
   public String getAmbientSound() {
      // An untamed mob returns an empty sound name. A tamed mob that isInLove uses one key. Any
      // other tamed mob rolls nextInt(4), so one call in four returns the StringPool key and the
      // rest return the StringTable key.
      if (this.isTamed()) {
         if (this.isInLove()) {
            return StringTable.decode("");
         }

         return this.random.nextInt(4) == 0 ? StringPool.decode("") : StringTable.decode("");
      } else {
         return "";
      }
   }
   
   @Override
   public String getHurtSound() {
      return StringPool.decode("");
   }
   
   @Override
   public String getDeathSound() {
      return StringPool.decode("");
   }
   
   /**
    * The body is empty and does not call super, so the base fall handling never runs for this mob.
    */
   @Override
   public void fall(float fallDistance) {
   }
   
   @Override
   public void playStepSound(boolean playSound, int height) {
   }
   
   @Override
   public boolean isSameKind(HostileMob3 pet) {
      // Returns true only for two distinct OcelotEntity instances that are both tamed and both in
      // love. Any other pairing returns false, including the mob paired with itself.
      if (pet == this) {
         return false;
      } else if (!this.isTamed()) {
         return false;
      } else if (!(pet instanceof OcelotEntity)) {
         return false;
      } else {
         OcelotEntity lv = (OcelotEntity)pet;
         if (!lv.isTamed()) {
            return false;
         } else {
            return this.isInLove() && lv.isInLove();
         }
      }
   }
   
   @Override
   public boolean canBeLeashed(ItemStack4 stack) {
      // Accepts only a non-null stack of Items.FISH; tryAttack calls this so that an owner holding
      // fish does not toggle sitting.
      if (stack != null && stack.getType() == Items.FISH) {
         return true;
      } else {
         return false;
      }
   }
   
   @Override
   public void writeCustomDataToNbt(CompoundTag nbtCompound) {
      // The superclass data is written first, then the collar colour; readCustomDataFromNbt reads
      // it back with the same decoded key.
      super.writeCustomDataToNbt(nbtCompound);
      nbtCompound.putInt(StringTable.decode(""), this.getCollarColor());
   }
   
   @Override
   public boolean canSpawnHere() {
      // One attempt in three is refused outright by the nextInt(3) roll. Otherwise the spot must
      // be air, free of other entities in the box, and free of fluid.
      if (((World)this.world).random.nextInt(3) == 0) {
         return false;
      } else if (this.world.isAir(this.pos) && this.world.getEntitiesInBox(this, this.pos).isEmpty() && !this.world.containsFluid(this.pos)) {
         int i = MathHelper.floor(this.posX);
         int j = MathHelper.floor(this.boundingBox.minY);
         int k = MathHelper.floor(this.posZ);
         // Spawning needs feet at y 63 or higher and grass or leaves directly below. Example: a
         // minY of 70.2 floors to 70, so the block at y 69 is checked.
         if (j < 63) {
            return false;
         } else {
            BlockBase lv = this.world.getBlockState(i, j - 1, k);
            return lv == Blocks.GRASS || lv == BlockIds.leaves;
         }
      } else {
         return false;
      }
   }
   
   @Override
   public boolean cannotDespawn() {
      return true;
   }
   
   @Override
   public void initDataTracker() {
      super.initDataTracker();
      // Slot 18 starts at 0 and holds a byte, matching the cast in setCollarColor.
      this.dataWatcher.addObject(18, (byte)0);
   }
   
   @Override
   public OcelotEntity createChild(AgeableMob passiveEntity) {
      // The owner, the tamed flag and the collar colour are copied only when this parent is tamed.
      // The passiveEntity argument is never read.
      OcelotEntity lv = new OcelotEntity(this.world);
      if (this.isTamed()) {
         lv.setOwnerUuid(this.getOwnerUuid());
         lv.setTamed(true);
         lv.setCollarColor(this.getCollarColor());
      }

      return lv;
   }
   
   @Override
   public Item getSizeData() {
      return Items.LEATHER;
   }
   
   @Override
   public String getName() {
      // A custom name wins; otherwise a tamed mob uses a translated key and an untamed one falls
      // back to the base name.
      if (this.hasCustomName()) {
         return this.getCustomName();
      } else {
         if (this.isTamed()) {
            return Translator.translate(StringPool.decode(""));
         } else {
            return super.getName();
         }
      }
   }
   
   @Override
   public void readCustomDataFromNbt(CompoundTag nbtCompound) {
      super.readCustomDataFromNbt(nbtCompound);
      this.setCollarColor(nbtCompound.getInt(StringTable.decode("")));
   }
   
   @Override
   public boolean attackEntity(DamageSource source, float amount) {
      // If the mob is invulnerable, the hit is refused and sitting is left unchanged. Otherwise
      // sitting is cleared before the base damage runs, even if that base call then rejects the
      // damage.
      if (this.isInvulnerableTo()) {
         return false;
      } else {
         this.sitGoal.setSitting(false);
         return super.attackEntity(source, amount);
      }
   }
   
   @Override
   public SpawnData onDeath(SpawnData data) {
      data = super.onDeath(data);
      // After the base handling, a 1-in-7 roll spawns two more mobs at this position with this
      // mob's yaw, each set to age -24000. The data returned by super is passed through unchanged.
      if (((World)this.world).random.nextInt(7) == 0) {
         for(int i = 0; i < 2; ++i) {
            OcelotEntity lv = new OcelotEntity(this.world);
            lv.setLocationAndAngles(this.posX, this.posY, this.posZ, this.rotationYaw, 0.0F);
            lv.setAge(-24000);
            this.world.spawnEntity(lv);
         }
      }

      return data;
   }
   
   @Override
   public void initAttributes() {
      super.initAttributes();
      // Health is set to a base of 10. The speed constant is the float 0.3 widened to double.
      this.getAttribute(Attributes.maxHealth).setBaseValue(10.0);
      this.getAttribute(Attributes.movementSpeed).setBaseValue(0.30000001192092896);
   }
   
   public int getCollarColor() {
      return this.dataWatcher.getByte(18);
   }
   
   @Override
   public boolean tryAttack(PlayerEntity3 target) {
      ItemStack4 lv = target.inventory.getCurrentItem();
      if (this.isTamed()) {
         // Only the owner, only on the server, and only when not holding fish can flip sitting.
         // Every tamed branch still falls through to super.tryAttack.
         if (this.isOwner(target) && !this.world.isClient && !this.canBeLeashed(lv)) {
            this.sitGoal.setSitting(!this.isSitting());
         }
      } else if (this.trackGoal.isFinished() && lv != null && lv.getType() == Items.FISH && target.squaredDistanceTo(this) < 9.0) {
         // Creative players keep their fish. A stack whose size has reached 0 or less is cleared
         // from the current slot.
         if (!target.abilities.creativeMode) {
            --lv.stackSize;
         }

         if (lv.stackSize <= 0) {
            target.inventory.setInventorySlotContents(target.inventory.currentSlot, (ItemStack4)null);
         }

         if (!this.world.isClient) {
            // On the server, taming succeeds on a 1-in-3 roll. Success sets tamed, a collar of 1 +
            // nextInt(3) (1 to 3), the owner as the player's UUID string, and sitting, then sends
            // status 7. Failure sends status 6.
            if (this.random.nextInt(3) == 0) {
               this.setTamed(true);
               this.setCollarColor(1 + ((World)this.world).random.nextInt(3));
               this.setOwnerUuid(target.getUuid().toString());
               this.spawnTameParticles(true);
               this.sitGoal.setSitting(true);
               this.world.sendEntityStatus(this, (byte)7);
            } else {
               this.spawnTameParticles(false);
               this.world.sendEntityStatus(this, (byte)6);
            }
         }

         // The feeding path returns true whether or not taming succeeded, so super.tryAttack is
         // not reached.
         return true;
      }

      return super.tryAttack(target);
   }
   
   // Sneak while moving at tempt speed, sprint while moving at flee speed
   @Override
   public void mobTick() {
      if (this.getMoveControl().isMoving()) {
         double d = this.getMoveControl().getSpeed();
         // The exact == tests work because the constructor hands these same literals to goals: 0.6
         // to the priority-3 goal and 1.33 to the goals at priorities 4 and 6. Any other speed
         // clears both flags.
         if (d == 0.6) {
            this.setSneaking(true);
            this.setSprinting(false);
         } else if (d == 1.33) {
            this.setSneaking(false);
            this.setSprinting(true);
         } else {
            this.setSneaking(false);
            this.setSprinting(false);
         }
      } else {
         this.setSneaking(false);
         this.setSprinting(false);
      }

   }
   
   /**
    * trackGoal is assigned in the same expression that registers it, so tryAttack can use it.
    * sitGoal comes from the base class and must already be non-null when it is added at priority
    * 2.
    */
   public OcelotEntity(World world) {
      super(world);
      this.setDimensions(0.6F, 0.8F);
      this.getNavigation().setCanSwim(true);
      this.goalSelector.add(1, new WanderGoal(this));
      this.goalSelector.add(2, this.sitGoal);
      this.goalSelector.add(3, this.trackGoal = new TrackTargetGoal(this, 0.6, Items.FISH, true));
      this.goalSelector.add(4, new EntityAiAttack(this, PlayerEntity3.class, 16.0F, 0.8, 1.33));
      this.goalSelector.add(5, new PathFollowTask2(this, 1.0, 10.0F, 5.0F));
      this.goalSelector.add(6, new ForageBehavior(this, 1.33));
      this.goalSelector.add(7, new FollowEntityGoal(this, 0.3F));
      this.goalSelector.add(8, new MeleeAttackGoal(this, 1.0D, true));
      this.goalSelector.add(9, new ParticleChaseTask(this, 0.8));
      this.goalSelector.add(10, new MoveToTargetGoal2(this, 0.8));
      this.goalSelector.add(11, new TargetNearestTask(this, PlayerEntity3.class, 10.0F));
      this.targetSelector.add(1, new ChainedCondition(this, Chicken.class, 750, false));
   }
   
   @Override
   public boolean isBreedingItem(Entity entity) {
      // Deals 3.0 damage to the given entity, using the source from DamageSource.getPlayer(this),
      // and returns whatever attackEntity returns.
      return entity.attackEntity(DamageSource.getPlayer(this), 3.0F);
   }
   
   @Override
   public boolean canDespawnFor() {
      // Only an untamed mob that has lived more than 2400 ticks returns true. Tamed mobs and
      // younger untamed ones return false.
      if (!this.isTamed() && this.ticksExisted > 2400) {
         return true;
      } else {
         return false;
      }
   }
}
