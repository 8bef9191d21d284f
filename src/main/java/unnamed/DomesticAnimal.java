package unnamed;

import java.util.Iterator;

public final class DomesticAnimal extends RideableAnimal implements InventoryListener, SlotListener {
   /**
    * Ticks since setFlagOpening raised bit 128; 0 means idle, and tickLiving clears the bit once
    * the count passes 30.
    */
   private int flagTimer;
   /**
    * Moves toward 1 while bit 64 is set and decays otherwise; prevOpenAmount keeps last tick's
    * value for getSitProgress and tickRender.
    */
   private float sitProgress;
   /**
    * Moves toward 1 while bit 128 is set and toward 0 otherwise, at a faster 0.7 rate;
    * prevSitProgressSmoothed keeps last tick's value.
    */
   private float sitProgressSmoothed;
   /**
    * Server-side tick count since setFlagTimerOnce raised bit 64; tickLiving clears the bit once
    * it passes 20.
    */
   private int rejectTimer;
   /**
    * Moves toward 1 while bit 32 is set and toward 0 otherwise, and is forced to 0 while bit 64 is
    * set; prevEase keeps last tick's value for getSitAmount.
    */
   private float openAmount;
   /**
    * Jump charge from 0 to 1, set by setShakeStrength and spent by updateMovement on the next
    * grounded tick with a rider.
    */
   public float shakeStrength;
   /**
    * Counts up from 1 after setPushCooldown starts it and resets to 0 after 8.
    */
   public int startleTicks;
   private float prevOpenAmount;
   private float prevEase;
   private float prevSitProgressSmoothed;
   /**
    * Replaced by setupInventory whenever its size must change. Slot 0 holds the saddle, slot 1 the
    * armor, and slots 2 and up the chest contents.
    */
   private Inventory inventory;
   /**
    * Once nonzero, it counts up every tick and falls back to 0 after passing 300.
    */
   public int breedCooldown;
   /**
    * Filled together with cachedDescription by buildDescription. A null cachedDescription marks
    * both as stale, and clearDescription is called after each change to slots 19, 20 or 22.
    */
   private String[] descriptionLines = new String[3];
   private String cachedDescription;
   /**
    * Set by setShakeStrength for a nonnegative power and cleared on every tick that bit 64 is off.
    * While it is true, a grounded rider keeps control even with bit 64 set.
    */
   private boolean waitingToSit;
   /**
    * Set when updateMovement launches a jump and cleared on landing, so no second jump starts
    * while airborne.
    */
   public boolean sitting;
   /**
    * Local counter that addHunger clamps to 0 to getMaxFoodValue(). It is separate from
    * getVariant's data slot 20 but is still saved to NBT.
    */
   public int variant;
   private boolean persistent;
   /**
    * Ticks that bit 32 has stayed set on the server; onLivingUpdate clears the bit after 50.
    */
   private int aggroTicks;
   /**
    * Counts ridden step sounds in onBlockHit; updateMovement resets it whenever the rider's
    * forward input is zero or negative.
    */
   private int pushCooldown;
   private static final String[] VARIANT_NAMES;
   private static final String[] SKIN_NAMES;
   private static final String[] MARKING_NAMES;
   private static final String[] COLOR_NAMES;
   private static final String[] PATTERN_NAMES;
   private static final String[] ACCENT_NAMES;
   /**
    * Indexed by the armor value from slot 22, so it needs exactly four entries.
    */
   private static final int[] STEP_SIZES;
   private static final String EMPTY_STRING;
   /**
    * Built in the static block with default 0.7 and range 0 to 2. updateMovement reads its value
    * as the upward velocity for each unit of shakeStrength.
    */
   private static final Attribute MOVE_SPEED_ATTRIBUTE;
   /**
    * Matches only DomesticAnimal instances with bit 16 set; findClosestAttractor uses it to choose
    * candidates.
    */
   private static final EntityPredicate TARGET_PREDICATE = new EntityPredicate() {
      private static final String unusedText = "";

      @Override
      public boolean apply(Entity entity) {
         if (entity instanceof DomesticAnimal && ((DomesticAnimal) entity).isHealing()) {
            return true;
         }
         return false;

      }
   };

   @Override
   public boolean canAttackWith(ItemStack4 stack) {
      return false;
   }

   /**
    * True only for type 0, the one type whose armor slot feeds slot 22 in updateInventoryState.
    */
   public boolean isDefaultType() {
      if (this.getAnimalType() == 0) {
         return true;
      }
      return false;
   }

   @Override
   public boolean canDespawn() {
      return false;
   }

   /**
    * Returns 1 for any age of 0 or more and a smaller factor for negative ages; setPersistent and
    * getSizeScale use it as a scale.
    */
   public float getLightFactor() {
      int age;
      if ((age = this.getAge()) >= 0) {
         return 1.0F;
      }
      // Maps age linearly from -24000 (giving 0.5) to 0 (giving 1.0). For example, age -12000
      // gives 0.5 + 0.5 * 0.5 = 0.75, and ages below -24000 give less than 0.5.
      return 0.5F + (-24000 - age) / -24000.0F * 0.5F;
   }

   /**
    * True only for the three armor items. readEntityFromNBT uses it to accept a saved slot 1
    * stack, and isAcceptedItem delegates to it.
    */
   public static boolean isBreedingFood(Item item) {
      if (item != Items.LIGHT_ARMOR && item != Items.MEDIUM_ARMOR && item != Items.HEAVY_ARMOR) {
         return false;
      }
      return true;
   }

   /**
    * Searches origin's bounding box grown by range on every axis for entities that pass
    * TARGET_PREDICATE, and keeps the nearest one. Returns null when nothing matches.
    */
   public DomesticAnimal findClosestAttractor(Entity origin, double range) {
      double closestDistance = Double.MAX_VALUE;
      Entity closest = null;
      Iterator iterator = this.world.findEntities(origin, origin.boundingBox.inflate(range, range, range), TARGET_PREDICATE).iterator();

      while (iterator.hasNext()) {
         Entity candidate;
         double distance;
         // The strict comparison means a later candidate at exactly the same distance does not
         // replace the earlier one.
         if ((distance = (candidate = (Entity) iterator.next()).distanceTo(origin.posX, origin.posY, origin.posZ)) < closestDistance) {
            closest = candidate;
            closestDistance = distance;
         }
      }

      return (DomesticAnimal) closest;
   }

   /**
    * Among types 0 to 4, true for types 2, 3 and 4. canSitNow needs this to be false, so only
    * types 0 and 1 can pass it.
    */
   public boolean isReadyToSit() {
      if (!this.isHungryEnough() && this.getAnimalType() != 2) {
         return false;
      }
      return true;
   }

   @Override
   public String getAmbientSound() {
      // Every ambient call raises bit 128 for about 30 ticks. One call in ten also raises bit 64
      // for 20 ticks, unless movement is already blocked.
      this.setFlagOpening();
      if (this.random.nextInt(10) == 0 && !this.isAnimalMovementBlocked()) {
         this.setFlagTimerOnce();
      }

      int type;
      // Sound is chosen by type: 3 and 4 each have their own, 1 and 2 share one, and every other
      // type falls to the last choice.
      if ((type = this.getAnimalType()) == 3) {
         return Path.create("");
      } else if (type == 4) {
         return Strings.create("");
      } else {
         return type != 1 && type != 2 ? Path.create("") : Strings.create("");
      }
   }

   @Override
   public void writeEntityToNBT(CompoundTag nbt) {
      // Flag bits, type, appearance and counters are written first. Chest stacks are written only
      // while bit 8 is set, and slots 0 and 1 are written as separate compounds only when
      // occupied.
      super.writeEntityToNBT(nbt);
      nbt.putBoolean(Path.create(""), this.isSitting3());
      nbt.putBoolean(Strings.create(""), this.isSitting2());
      nbt.putBoolean(Path.create(""), this.isPersistent2());
      nbt.putBoolean(Strings.create(""), this.isHealing());
      nbt.putInt(Path.create(""), this.getAnimalType());
      nbt.putInt(Strings.create(""), this.getVariant());
      nbt.putInt(Path.create(""), this.getAbstractVariant());
      nbt.putBoolean(Strings.create(""), this.isHungry2());
      nbt.putString(Path.create(""), this.getOwnerName());
      if (this.isSitting2()) {
         ListTag items = new ListTag();

         // Starts at 2 because slots 0 and 1 are saved on their own below. Each entry carries its
         // slot byte so readEntityFromNBT can put it back in place.
         for (int slot = 2; slot < this.inventory.getSize(); ++slot) {
            ItemStack4 stack;
            if ((stack = this.inventory.getStackInSlot(slot)) != null) {
               CompoundTag entry = new CompoundTag();
               entry.putByte(Strings.create(""), (byte) slot);
               stack.writeToNBT(entry);
               items.add(entry);
            }
         }

         nbt.put(Path.create(""), items);
      }

      if (this.inventory.getStackInSlot(1) != null) {
         nbt.put(Strings.create(""), this.inventory.getStackInSlot(1).writeToNBT(new CompoundTag()));
      }

      if (this.inventory.getStackInSlot(0) != null) {
         nbt.put(Path.create(""), this.inventory.getStackInSlot(0).writeToNBT(new CompoundTag()));
      }

   }

   @Override
   public void tickLiving() {
      super.tickLiving();
      // On the client, a dirty watcher may mean type, appearance or armor changed, so the cached
      // description is dropped after syncing.
      if (this.world.isClient && this.dataWatcher.isDirty()) {
         this.dataWatcher.sync();
         this.clearDescription();
      }

      // setFlagOpening starts the timer at 1, so bit 128 stays set until the count reaches 31 and
      // is cleared then.
      if (this.flagTimer > 0 && ++this.flagTimer > 30) {
         this.flagTimer = 0;
         this.setFlagBits(128, false);
      }

      // Runs only on the server, matching setFlagTimerOnce, which starts the timer only there;
      // clients see the result through slot 16.
      if (!this.world.isClient && this.rejectTimer > 0 && ++this.rejectTimer > 20) {
         this.rejectTimer = 0;
         this.setHidingFlag(false);
      }

      if (this.startleTicks > 0 && ++this.startleTicks > 8) {
         this.startleTicks = 0;
      }

      if (this.breedCooldown > 0) {
         ++this.breedCooldown;
         if (this.breedCooldown > 300) {
            this.breedCooldown = 0;
         }
      }

      // The old value is saved before stepping so getSitAmount can interpolate. Each step adds 40%
      // of the gap plus 0.05, so from 0 it goes 0.45, 0.72, 0.882, 0.979, then clamps to 1 on the
      // fifth tick.
      this.prevEase = this.openAmount;
      if (this.isSitting3()) {
         this.openAmount += (1.0F - this.openAmount) * 0.4F + 0.05F;
         if (this.openAmount > 1.0F) {
            this.openAmount = 1.0F;
         }
      } else {
         this.openAmount += (0.0F - this.openAmount) * 0.4F - 0.05F;
         if (this.openAmount < 0.0F) {
            this.openAmount = 0.0F;
         }
      }

      this.prevOpenAmount = this.sitProgress;
      // While bit 64 is set, the bit-32 value is zeroed along with its previous value, so
      // getSitAmount returns 0 and the two poses never blend.
      if (this.isHungry3()) {
         this.openAmount = 0.0F;
         this.prevEase = 0.0F;
         this.sitProgress += (1.0F - this.sitProgress) * 0.4F + 0.05F;
         if (this.sitProgress > 1.0F) {
            this.sitProgress = 1.0F;
         }
      } else {
         this.waitingToSit = false;
         // Decays with a cubic term. From 1 the step is (0.8 - 1) * 0.6 - 0.05 = -0.17, giving
         // 0.83; the next step is about -0.27, giving 0.56, so the fall speeds up until it clamps
         // at 0.
         this.sitProgress += (0.8F * this.sitProgress * this.sitProgress * this.sitProgress - this.sitProgress) * 0.6F - 0.05F;
         if (this.sitProgress < 0.0F) {
            this.sitProgress = 0.0F;
         }
      }

      // At the 0.7 rate, the value goes from 0 to 0.75, then 0.975, then clamps to 1 on the third
      // tick.
      this.prevSitProgressSmoothed = this.sitProgressSmoothed;
      if (this.isFlag(128)) {
         this.sitProgressSmoothed += (1.0F - this.sitProgressSmoothed) * 0.7F + 0.05F;
         if (this.sitProgressSmoothed > 1.0F) {
            this.sitProgressSmoothed = 1.0F;
         }
      } else {
         this.sitProgressSmoothed += (0.0F - this.sitProgressSmoothed) * 0.7F - 0.05F;
         if (this.sitProgressSmoothed < 0.0F) {
            this.sitProgressSmoothed = 0.0F;
         }
      }

   }

   @Override
   public void onSelfDamage(DamageSource source) {
      super.onSelfDamage(source);
      // Only the server acts on damage: interactWith drops every inventory stack and, if bit 8 is
      // set, the chest item.
      if (!this.world.isClient) {
         this.interactWith();
      }

   }

   @Override
   public void updateMovement(float sideways, float forwards) {
      // The rider-control path runs only when the rider is a Mob and bit 4 is set;
      // updateInventoryState sets bit 4 whenever slot 0 holds a stack. Otherwise the else branch
      // restores step height 0.5 and air speed 0.02.
      if (this.riddenByEntity != null && this.riddenByEntity instanceof Mob && this.isAttacking()) {
         this.prevRotationYaw = this.rotationYaw = this.riddenByEntity.rotationYaw;
         // The animal takes the rider's yaw and half the rider's pitch; moveTowards is then
         // applied with them.
         this.rotationPitch = this.riddenByEntity.rotationPitch * 0.5F;
         this.moveTowards(this.rotationYaw, this.rotationPitch);
         this.headYaw = this.bodyYaw = this.rotationYaw;
         sideways = ((Mob) this.riddenByEntity).moveStrafe * 0.5F;
         // Backward input is cut to a quarter, so -1 becomes -0.25. Any input of zero or less also
         // restarts the step-sound count in onBlockHit.
         if ((forwards = ((Mob) this.riddenByEntity).moveForward) <= 0.0F) {
            forwards *= 0.25F;
            this.pushCooldown = 0;
         }

         // On the ground with bit 64 set and no jump charged, input is zeroed, unless
         // setShakeStrength has set waitingToSit.
         if (this.onGround && this.shakeStrength == 0.0F && this.isHungry3() && !this.waitingToSit) {
            sideways = 0.0F;
            forwards = 0.0F;
         }

         // Launch: motionY becomes the jump attribute times shakeStrength, so 0.7 * 0.6 = 0.42. A
         // jump effect with amplifier 1 adds (1 + 1) * 0.1 = 0.2.
         if (this.shakeStrength > 0.0F && !this.isSittingFlag() && this.onGround) {
            this.motionY = this.getEyeHeight2() * this.shakeStrength;
            if (this.hasEffect(Potion.jump)) {
               this.motionY += (double) ((this.getEffect(Potion.jump).getAmplifier() + 1) * 0.1F);
            }

            this.setSittingFlag(true);
            this.isAirBorne = true;
            // The push happens only with forward input. At yaw 0, sin is 0 and cos is 1, so
            // strength 1 adds 0.4 to motionZ and nothing to motionX.
            if (forwards > 0.0F) {
               float sin = MathHelper.sin(this.rotationYaw * 3.1415927F / 180.0F);
               float cos = MathHelper.cos(this.rotationYaw * 3.1415927F / 180.0F);
               this.motionX += (double) (-0.4F * sin * this.shakeStrength);
               this.motionZ += (double) (0.4F * cos * this.shakeStrength);
               this.playSound(Strings.create(""), 0.4F, 1.0F);
            }

            // Zeroing the charge here stops one charge from launching twice.
            this.shakeStrength = 0.0F;
         }

         this.stepHeight = 1.0F;
         this.airSpeed = this.getAiMoveSpeed() * 0.1F;
         // In the ridden branch the physics step runs only on the server; the client still updates
         // limb swing below.
         if (!this.world.isClient) {
            this.setSpeed((float) this.getAttribute(Attributes.movementSpeed).getValue());
            super.updateMovement(sideways, forwards);
         }

         if (this.onGround) {
            this.shakeStrength = 0.0F;
            this.setSittingFlag(false);
         }

         // Limb swing follows horizontal travel times 4, capped at 1: moving 0.1 blocks gives 0.4,
         // and limbSwingAmount moves 40% of the way toward that each tick.
         this.prevLimbSwingAmount = this.limbSwingAmount;
         double deltaX = this.posX - this.prevPosX;
         double deltaZ = this.posZ - this.prevPosZ;
         float swing;
         if ((swing = MathHelper.sqrt(deltaX * deltaX + deltaZ * deltaZ) * 4.0F) > 1.0F) {
            swing = 1.0F;
         }

         this.limbSwingAmount += (swing - this.limbSwingAmount) * 0.4F;
         this.limbSwing += this.limbSwingAmount;
      } else {
         this.stepHeight = 0.5F;
         this.airSpeed = 0.02F;
         super.updateMovement(sideways, forwards);
      }

   }

   public void onPlayerInteract(PlayerEntity3 player) {
      // Opens only on the server, only if the animal is unridden or ridden by this player, and
      // only with bit 2 set. The inventory label is refreshed to the display name first.
      if (!this.world.isClient && (this.riddenByEntity == null || this.riddenByEntity == player) && this.isHungry2()) {
         this.inventory.setOwner(this.getDisplayName());
         player.openInventory(this, this.inventory);
      }

   }

   @Override
   public boolean isPersistent() {
      // True only for types other than 3 and 4, and only when the superclass also reports true.
      if (!this.isHungryEnough() && super.isPersistent()) {
         return true;
      }
      return false;
   }

   public void setSwinging(boolean value) {
      // The argument only chooses between two particle names; status 7 passes true and status 6
      // passes false.
      String particle = value ? Path.create("") : Strings.create("");

      for (int count = 0; count < 7; ++count) {
         double velocityX = this.random.nextGaussian() * 0.02;
         double velocityY = this.random.nextGaussian() * 0.02;
         double velocityZ = this.random.nextGaussian() * 0.02;
         // Seven particles are placed within plus or minus width of the center on x and z, and
         // from posY + 0.5 up to that plus height on y, each with Gaussian velocity of standard
         // deviation 0.02.
         this.world.addParticle(particle, this.posX + this.random.nextFloat() * this.width * 2.0F - this.width, this.posY + 0.5 + this.random.nextFloat() * this.height, this.posZ + this.random.nextFloat() * this.width * 2.0F - this.width, velocityX, velocityY, velocityZ);
      }

   }

   /**
    * Packed appearance: the low byte is color and bits 8 to 15 are marking, as buildDescription
    * unpacks them.
    */
   public int getVariant() {
      return this.dataWatcher.getInt(20);
   }

   public boolean isHungryEnough() {
      int type;
      // True only for types 3 and 4.
      if ((type = this.getAnimalType()) != 3 && type != 4) {
         return false;
      }
      return true;
   }

   /**
    * Copies the animal's rotation onto the player and clears bits 32 and 64. Only the server calls
    * markSlaved.
    */
   private void dropLoot(PlayerEntity3 player) {
      player.rotationYaw = this.rotationYaw;
      player.rotationPitch = this.rotationPitch;
      this.setSittingState(false);
      this.setHidingFlag(false);
      if (!this.world.isClient) {
         player.markSlaved(this);
      }

   }

   private double getRandomSpeed() {
      // Three uniform terms in [0, 0.3) are added to 0.45 and the sum is scaled by 0.25. That
      // gives 0.1125 up to just under 0.3375, with mean 0.225.
      return (0.44999998807907104 + this.random.nextDouble() * 0.3 + this.random.nextDouble() * 0.3 + this.random.nextDouble() * 0.3) * 0.25;
   }

   public boolean isAttacking() {
      // Bit 4 mirrors whether inventory slot 0 is occupied, because updateInventoryState sets it.
      return this.isFlag(4);
   }

   @Override
   public int getMaxTier() {
      return 6;
   }

   @Override
   public boolean isDead() {
      // Returns true whenever there is no rider, whatever the health.
      if (this.riddenByEntity == null) {
         return true;
      }
      return false;
   }

   public void setRiding(boolean value) {
      this.setFlagBits(16, value);
   }

   public DomesticAnimal(World world) {
      super(world);
      // Hitbox is 1.4 wide and 1.6 tall. Bit 8 is cleared before setupInventory, so
      // getInventorySize gives the two-slot inventory.
      this.setSize(1.4F, 1.6F);
      this.isImmuneToFire = false;
      this.setHidingState(false);
      this.getNavigation().setCanSwim(true);
      // Goals are registered with priorities 0 through 8, and two of them share priority 1.
      this.targetSelector.addGoal(0, new WanderGoal(this));
      this.targetSelector.addGoal(1, new FlightTask(this, 1.2));
      this.targetSelector.addGoal(1, new PanicGoal(this, 1.2));
      this.targetSelector.addGoal(2, new ParticleChaseTask(this, 1.0));
      this.targetSelector.addGoal(4, new NearestTargetTask(this, 1.0));
      this.targetSelector.addGoal(6, new MoveToTargetGoal2(this, 0.7));
      this.targetSelector.addGoal(7, new TargetNearestTask(this, PlayerEntity3.class, 6.0F));
      this.targetSelector.addGoal(8, new SmokeComponent(this));
      this.setupInventory();
   }

   public boolean isSitting2() {
      return this.isFlag(8);
   }

   @Override
   public Item getDropItem() {
      // The 1-in-4 roll is made on every call but only type 3 uses it.
      int rare = this.random.nextInt(4) == 0 ? 1 : 0;
      int type;
      if ((type = this.getAnimalType()) == 4) {
         return Items.TYPE_FOUR_DROP;
      } else if (type == 3) {
         return rare != 0 ? Item.getByIndex(0) : Items.TYPE_THREE_DROP;
      } else {
         return Items.COMMON_DROP;
      }
   }

   @Override
   public void handleStatusUpdate(byte status) {
      // Status 7 and status 6 each produce a burst of particles from setSwinging; every other
      // status goes to the superclass.
      if (status == 7) {
         this.setSwinging(true);
      } else if (status == 6) {
         this.setSwinging(false);
      } else {
         super.handleStatusUpdate(status);
      }

   }

   /**
    * Clamps to 0..100 and stores the result: 98 + 5 gives 100, and 3 - 10 gives 0. Returns the
    * value actually stored.
    */
   public int addHunger(int amount) {
      int value;
      this.setVariantIndex(value = MathHelper.clamp(this.getAbstractVariant() + amount, 0, this.getMaxFoodValue()));
      return value;
   }

   public int getAnimalType() {
      return this.dataWatcher.getByte(19);
   }

   public void setOwnerName(String name) {
      this.dataWatcher.set(21, name);
   }

   @Override
   public AgeableMob createChild(AgeableMob mate) {
      DomesticAnimal partner = (DomesticAnimal) mate;
      DomesticAnimal child = new DomesticAnimal(this.world);
      int type = this.getAnimalType();
      int partnerType = partner.getAnimalType();
      int childType = 0;
      // Same types pass on unchanged, and a 0 with a 1 in either order gives 2. Any other mismatch
      // leaves 0, so the child then inherits an appearance below.
      if (type == partnerType) {
         childType = type;
      } else if (type == 0 && partnerType == 1 || type == 1 && partnerType == 0) {
         childType = 2;
      }

      if (childType == 0) {
         int roll;
         int color;
         // Color: rolls 0 to 3 (4 in 9) take this parent's low byte, 4 to 7 take the partner's,
         // and 8 picks a fresh color from 0 to 6.
         if ((roll = this.random.nextInt(9)) < 4) {
            color = this.getVariant() & 255;
         } else if (roll < 8) {
            color = partner.getVariant() & 255;
         } else {
            color = this.random.nextInt(7);
         }

         int markingRoll;
         int appearance;
         // Marking: 2 in 5 from this parent, 2 in 5 from the partner, and 1 in 5 a fresh value
         // from 0 to 4 shifted into bits 8 to 15.
         if ((markingRoll = this.random.nextInt(5)) < 2) {
            appearance = color | this.getVariant() & 0xff00;
         } else if (markingRoll < 4) {
            appearance = color | partner.getVariant() & 0xff00;
         } else {
            appearance = color | this.random.nextInt(5) << 8 & 0xff00;
         }

         child.setVariant(appearance);
      }

      child.setAnimalType(childType);
      // Each stat is the mean of both parents' base values and one fresh random roll. Parents at
      // 20 and 26 with a roll of 23 give a child with max health 23.
      double health = this.getAttribute(Attributes.maxHealth).getBase() + mate.getAttribute(Attributes.maxHealth).getBase() + this.getRandomMaxHealth();
      child.getAttribute(Attributes.maxHealth).setBase(health / 3.0);
      double jump = this.getAttribute(MOVE_SPEED_ATTRIBUTE).getBase() + mate.getAttribute(MOVE_SPEED_ATTRIBUTE).getBase() + this.getRandomJumpStrength();
      child.getAttribute(MOVE_SPEED_ATTRIBUTE).setBase(jump / 3.0);
      double speed = this.getAttribute(Attributes.movementSpeed).getBase() + mate.getAttribute(Attributes.movementSpeed).getBase() + this.getRandomSpeed();
      child.getAttribute(Attributes.movementSpeed).setBase(speed / 3.0);
      return child;
   }

   public boolean isSitting3() {
      return this.isFlag(32);
   }

   @Override
   public boolean attackEntity(DamageSource source, float amount) {
      Entity attacker = source.getOwner();
      // Damage whose owner is the current rider is refused and returns false.
      return this.riddenByEntity != null && this.riddenByEntity.equals(attacker) ? false : super.attackEntity(source, amount);
   }

   public void tryAttack() {
      // Raises bit 64 and, through getDisplayDescription, bit 128 too. It plays a sound only for
      // types other than 3 and 4, where the description is non-null.
      this.setFlagTimerOnce();
      String sound;
      if ((sound = this.getDisplayDescription()) != null) {
         this.playSound(sound, this.getSoundVolume(), this.getSoundPitch());
      }

   }

   @Override
   public boolean isAnimalMovementBlocked() {
      // Blocked when ridden with bit 4 set, or whenever bit 32 or bit 64 is set.
      if (this.riddenByEntity != null && this.isAttacking()) {
         return true;
      } else {
         return this.isSitting3() || this.isHungry3() ? true : false;
      }
   }

   @Override
   public void onLivingUpdate() {
      // Each update has a 1-in-200 chance to restart startleTicks; this runs on both sides, before
      // the superclass update.
      if (this.random.nextInt(200) == 0) {
         this.setPushCooldown();
      }

      super.onLivingUpdate();
      if (!this.world.isClient) {
         // A 1-in-900 chance to heal 1 point, only while not in a death animation.
         if (this.random.nextInt(900) == 0 && this.deathTime == 0) {
            this.heal(1.0F);
         }

         // Random grazing: needs the animal unridden and not already grazing, a 1-in-300 roll, and
         // the block directly under the floored position to be GRAZING_BLOCK.
         if (!this.isSitting3() && this.riddenByEntity == null && this.random.nextInt(300) == 0
               && this.world.getBlock(MathHelper.floor(this.posX), MathHelper.floor(this.posY) - 1, MathHelper.floor(this.posZ)) == Blocks.GRAZING_BLOCK) {
            this.setSittingState(true);
         }

         // Bit 32 clears itself after 51 ticks on the server. aggroTicks resets only here, so each
         // grazing spell counts from 0.
         if (this.isSitting3() && ++this.aggroTicks > 50) {
            this.aggroTicks = 0;
            this.setSittingState(false);
         }

         DomesticAnimal closest;
         // A young animal with bit 16 set that is not grazing paths toward the nearest bit-16
         // animal within 16, but only if that one is more than 2 blocks away (squared distance
         // above 4).
         if (this.isHealing() && !this.isAdult() && !this.isSitting3() && (closest = this.findClosestAttractor(this, 16.0)) != null && this.getDistanceSqToEntity(closest) > 4.0) {
            this.setTarget(this.world.findPath(this, closest, 16.0F, true, false, false, true));
         }
      }

   }

   public void interactWith() {
      // Drops every stack first, then the chest item and bit 8 through dropChest.
      this.setFlagInventory2(this, this.inventory);
      this.dropChest();
   }

   /**
    * Returns the shared array itself, rebuilt only when cachedDescription has been cleared.
    */
   public String[] getDescriptionLines() {
      if (this.cachedDescription == null) {
         this.buildDescription();
      }

      return this.descriptionLines;
   }

   public void setAnimalType(int type) {
      // Changing type does not resize the inventory. readEntityFromNBT therefore calls
      // setupInventory after restoring type and bit 8.
      this.dataWatcher.set(19, (byte) type);
      this.clearDescription();
   }

   public int getAbstractVariant() {
      return this.variant;
   }

   @Override
   public boolean isInvulnerable() {
      // The call is made only to load the chunk column at the animal's position; its result is
      // ignored.
      this.isSitting4();
      return super.isInvulnerable();
   }

   @Override
   public void setSitting2(boolean value) {
      this.setFlagBits(32, value);
   }

   public void setVariantIndex(int value) {
      this.variant = value;
   }

   @Override
   public boolean tryAttackTarget(PlayerEntity3 player) {
      ItemStack4 stack;
      // Order matters here. SPAWN_ITEM always goes to the superclass, types 3 and 4 without bit 2
      // refuse everything, and bit-2 adults whose player passes canPickUp open the inventory
      // before any item is checked.
      if ((stack = player.inventory.getHeldItem()) != null && stack.getItem() == Items.SPAWN_ITEM) {
         return super.tryAttackTarget(player);
      } else if (!this.isHungry2() && this.isHungryEnough()) {
         return false;
      } else if (this.isHungry2() && this.isAdult() && player.canPickUp()) {
         this.onPlayerInteract(player);
         return true;
      } else if (this.isSaddled3() && this.riddenByEntity != null) {
         return super.tryAttackTarget(player);
      } else {
         if (stack != null) {
            boolean used = false;
            // A type-0 animal given an armor item either refuses it (without bit 2) or opens the
            // inventory (with bit 2). The held item is not consumed in either case.
            if (this.isDefaultType()) {
               int armor = -1;
               if (stack.getItem() == Items.LIGHT_ARMOR) {
                  armor = 1;
               } else if (stack.getItem() == Items.MEDIUM_ARMOR) {
                  armor = 2;
               } else if (stack.getItem() == Items.HEAVY_ARMOR) {
                  armor = 3;
               }

               if (armor >= 0) {
                  if (!this.isHungry2()) {
                     this.tryAttack();
                     return true;
                  }

                  this.onPlayerInteract(player);
                  return true;
               }
            }

            // Food applies only to types other than 3 and 4. Each item sets a heal amount, a
            // growth amount and a temper amount, and FEED_BLOCK gives no temper.
            if (!used && !this.isHungryEnough()) {
               float healAmount = 0.0F;
               int growth = 0;
               int temper = 0;
               if (stack.getItem() == Items.SMALL_FOOD) {
                  healAmount = 2.0F;
                  growth = 60;
                  temper = 3;
               } else if (stack.getItem() == Items.TINY_FOOD) {
                  healAmount = 1.0F;
                  growth = 30;
                  temper = 3;
               } else if (stack.getItem() == Items.BIG_FOOD) {
                  healAmount = 7.0F;
                  growth = 180;
                  temper = 3;
               } else if (BlockBase.getKeyByItem(stack.getItem()) == Blocks.FEED_BLOCK) {
                  healAmount = 20.0F;
                  growth = 180;
               } else if (stack.getItem() == Items.MEDIUM_FOOD) {
                  healAmount = 3.0F;
                  growth = 60;
                  temper = 3;
               } else if (stack.getItem() == Items.BREEDING_FOOD) {
                  healAmount = 4.0F;
                  growth = 60;
                  temper = 5;
                  // Breeding foods start useItemOnSelf only for a bit-2 animal at age exactly 0,
                  // and in that case they count as used.
                  if (this.isHungry2() && this.getAge() == 0) {
                     used = true;
                     this.useItemOnSelf(player);
                  }
               } else if (stack.getItem() == Items.RICH_BREEDING_FOOD) {
                  healAmount = 10.0F;
                  growth = 240;
                  temper = 10;
                  if (this.isHungry2() && this.getAge() == 0) {
                     used = true;
                     this.useItemOnSelf(player);
                  }
               }

               // Healing counts as a use only when health is below max.
               if (this.getHealth() < this.getMaxHealth() && healAmount > 0.0F) {
                  this.heal(healAmount);
                  used = true;
               }

               // Growth applies only to young animals and is passed to addRejectTime.
               if (!this.isAdult() && growth > 0) {
                  this.addRejectTime(growth);
                  used = true;
               }

               // Temper is added when something else used the item or when bit 2 is off. With
               // temper at most 10, the comparison with the max of 100 always holds for these
               // items.
               if (temper > 0 && (used || !this.isHungry2()) && temper < this.getMaxFoodValue()) {
                  used = true;
                  this.addHunger(temper);
               }

               if (used) {
                  this.playIdleSound();
               }
            }

            // Without bit 2, an unused item is first offered to the stack's own useOnEntity; if
            // that declines, the refusal reaction plays. Either way the click is consumed.
            if (!this.isHungry2() && !used) {
               if (stack != null && stack.useOnEntity(player, this)) {
                  return true;
               }

               this.tryAttack();
               return true;
            }

            // A chest on type 1 or 2 without one sets bit 8 before setupInventory, so the rebuilt
            // inventory has 17 slots and keeps slots 0 and 1.
            if (!used && this.isOpening() && !this.isSitting2() && stack.getItem() == Item.getKeyByType(Blocks.CHEST)) {
               this.setHidingState(true);
               this.playSound(Path.create(""), 1.0F, (this.random.nextFloat() - this.random.nextFloat()) * 0.2F + 1.0F);
               used = true;
               this.setupInventory();
            }

            // A saddle on an adult with an empty slot 0 opens the inventory instead of consuming
            // the item.
            if (!used && this.isSaddled3() && !this.isAttacking() && stack.getItem() == Items.SADDLE) {
               this.onPlayerInteract(player);
               return true;
            }

            if (used) {
               // Takes one item unless in creative mode, and clears the hand slot when the stack
               // reaches 0.
               if (!player.abilities.creativeMode && --stack.stackSize == 0) {
                  player.inventory.setInventorySlotContents(player.inventory.currentSlot, (ItemStack4) null);
               }

               return true;
            }
         }

         // On an unridden adult, an empty hand or unused item tries the stack's own use first and
         // otherwise goes to dropLoot.
         if (this.isSaddled3() && this.riddenByEntity == null) {
            if (stack != null && stack.useOnEntity(player, this)) {
               return true;
            } else {
               this.dropLoot(player);
               return true;
            }
         } else {
            return super.tryAttackTarget(player);
         }
      }
   }

   @Override
   public String getHurtSound() {
      // Always raises bit 128, and one call in three also raises bit 64.
      this.setFlagOpening();
      if (this.random.nextInt(3) == 0) {
         this.setFlagTimerOnce();
      }

      int type;
      if ((type = this.getAnimalType()) == 3) {
         return Strings.create("");
      } else if (type == 4) {
         return Path.create("");
      } else {
         return type != 1 && type != 2 ? Strings.create("") : Path.create("");
      }
   }

   private boolean isFlag(int mask) {
      // A bitwise AND with the mask: with flags 12, mask 4 gives true and mask 2 gives false.
      if ((this.dataWatcher.getInt(16) & mask) != 0) {
         return true;
      }
      return false;
   }

   private float getRandomMaxHealth() {
      // nextInt(8) gives 0 to 7 and nextInt(9) gives 0 to 8, so the result runs from 15 to 30.
      return 15.0F + this.random.nextInt(8) + this.random.nextInt(9);
   }

   public boolean isSitProgressing() {
      // False only when the type is nonzero and the armor value is 0 or less.
      if (this.getAnimalType() != 0 && this.getVariant2() <= 0) {
         return false;
      }
      return true;
   }

   public boolean isOpening() {
      int type;
      // True only for types 1 and 2.
      if ((type = this.getAnimalType()) != 2 && type != 1) {
         return false;
      }
      return true;
   }

   private void setupInventory() {
      Inventory previous = this.inventory;
      // The size comes from getInventorySize, so type and bit 8 must already be set before this
      // call.
      this.inventory = new Inventory(Strings.create(""), this.getInventorySize());
      this.inventory.setOwner(this.getDisplayName());
      if (previous != null) {
         previous.removeListener(this);
         // Only the overlapping slots are carried over. Growing from 2 to 17 keeps slots 0 and 1;
         // shrinking keeps the first count slots.
         int count = Math.min(previous.getSize(), this.inventory.getSize());

         for (int slot = 0; slot < count; ++slot) {
            ItemStack4 stack;
            if ((stack = previous.getStackInSlot(slot)) != null) {
               this.inventory.setInventorySlotContents(slot, stack.copy());
            }
         }

         previous = null;
      }

      // The listener is attached only after the new inventory is filled, and updateInventoryState
      // then runs directly so bit 4 and slot 22 match the copied contents.
      this.inventory.addListener(this);
      this.updateInventoryState();
      return;
   }

   private void updateInventoryState() {
      if (!this.world.isClient) {
         // Server only: bit 4 follows slot 0. Slot 22 is refreshed from slot 1 only for type 0,
         // and other types keep their stored value.
         this.setSaddled(this.inventory.getStackInSlot(0) != null);
         if (this.isDefaultType()) {
            this.setArmorItem(this.inventory.getStackInSlot(1));
         }
      }

   }

   // Flags are stored as bits in data tracker slot 16.
   private void setFlagBits(int mask, boolean value) {
      // Example: with flags 4, setting mask 8 gives 12; clearing mask 4 from 12 gives 8.
      int flags = this.dataWatcher.getInt(16);
      if (value) {
         this.dataWatcher.set(16, flags | mask);
      } else {
         this.dataWatcher.set(16, flags & ~mask);
      }

   }

   public void setBoolean(boolean value) {
      this.persistent = value;
   }

   private void setPushCooldown() {
      // Starts the startle count at 1; tickLiving runs it through 8 and then resets it.
      this.startleTicks = 1;
   }

   @Override
   public SpawnData createGroupData(SpawnData data) {
      // The first animal of a spawn group creates a GroupData; later members that receive it reuse
      // its type and color.
      data = super.createGroupData(data);
      int appearance = 0;
      int type;
      if (data instanceof GroupData) {
         type = ((GroupData) data).type;
         // Group members share type and color byte but each rolls its own marking from 0 to 4.
         appearance = ((GroupData) data).appearance & 255 | this.random.nextInt(5) << 8;
      } else {
         // One spawn in ten is type 1 with appearance 0. Otherwise type 0 packs color 0 to 6 with
         // marking 0 to 4, so color 3 with marking 2 gives 3 | 512 = 515.
         if (this.random.nextInt(10) == 0) {
            type = 1;
         } else {
            int color = this.random.nextInt(7);
            int marking = this.random.nextInt(5);
            type = 0;
            appearance = color | marking << 8;
         }

         data = new GroupData(type, appearance);
      }

      this.setAnimalType(type);
      this.setVariant(appearance);
      // One in five starts at age -24000, where getLightFactor is 0.5.
      if (this.random.nextInt(5) == 0) {
         this.setAge(-24000);
      }

      // Types 3 and 4 get fixed health 15 and speed 0.2. Type 0 rolls health and speed, and every
      // other type rolls health with a fixed speed of 0.175.
      if (type != 4 && type != 3) {
         this.getAttribute(Attributes.maxHealth).setBase(this.getRandomMaxHealth());
         if (type == 0) {
            this.getAttribute(Attributes.movementSpeed).setBase(this.getRandomSpeed());
         } else {
            this.getAttribute(Attributes.movementSpeed).setBase(0.17499999701976776);
         }
      } else {
         this.getAttribute(Attributes.maxHealth).setBase(15.0);
         this.getAttribute(Attributes.movementSpeed).setBase(0.20000000298023224);
      }

      // Types 1 and 2 get a fixed jump of 0.5; the others roll 0.4 up to just under 1.0.
      if (type != 2 && type != 1) {
         this.getAttribute(MOVE_SPEED_ATTRIBUTE).setBase(this.getRandomJumpStrength());
      } else {
         this.getAttribute(MOVE_SPEED_ATTRIBUTE).setBase(0.5);
      }

      // Health is reset to the new max because the base values changed above.
      this.setHealth(this.getMaxHealth());
      return data;
   }

   /**
    * Carries type and appearance from the first spawn of a group to the rest of that group.
    */
   private static class GroupData implements SpawnData {
      private static final String EMPTY_TEXT = "";
      public int appearance;
      public int type;

      GroupData(int type, int appearance) {
         this.type = type;
         this.appearance = appearance;
      }
   }

   public boolean isPersistent2() {
      return this.persistent;
   }

   public boolean isAdult() {
      if (this.isBaby()) {
         return false;
      }
      return true;
   }

   public void setVariant(int appearance) {
      this.dataWatcher.set(20, appearance);
      this.clearDescription();
   }

   @Override
   public void setPersistent(boolean value) {
      // True scales by getLightFactor, so a baby at -24000 is half size; false restores scale 1.
      if (value) {
         this.setScale(this.getLightFactor());
      } else {
         this.setScale(1.0F);
      }

   }

   private double getRandomJumpStrength() {
      // Three uniform terms in [0, 0.2) are added to 0.4, giving 0.4 up to just under 1.0 with
      // mean 0.7, the attribute's default.
      return 0.4000000059604645 + this.random.nextDouble() * 0.2 + this.random.nextDouble() * 0.2 + this.random.nextDouble() * 0.2;
   }

   public String getDisplayDescription() {
      // Raises bits 128 and 64 on every call and returns null for types 3 and 4, so tryAttack
      // stays silent for them.
      this.setFlagOpening();
      this.setFlagTimerOnce();
      int type;
      if ((type = this.getAnimalType()) != 3 && type != 4) {
         return type != 1 && type != 2 ? Path.create("") : Strings.create("");
      } else {
         return null;
      }
   }

   @Override
   public String getDeathText() {
      // Raises only bit 128, unlike the ambient and hurt sounds, which may also raise bit 64.
      this.setFlagOpening();
      int type;
      if ((type = this.getAnimalType()) == 3) {
         return Path.create("");
      } else if (type == 4) {
         return Strings.create("");
      } else {
         return type != 1 && type != 2 ? Path.create("") : Strings.create("");
      }
   }

   public void setSittingState(boolean value) {
      this.setSitting2(value);
   }

   public void setHidingState(boolean value) {
      this.setFlagBits(8, value);
   }

   public boolean isHealing() {
      return this.isFlag(16);
   }

   private int getInventorySize() {
      int type = this.getAnimalType();
      // 17 slots only with bit 8 set on type 1 or 2; otherwise 2 slots for saddle and armor.
      return this.isSitting2() && (type == 1 || type == 2) ? 17 : 2;
   }

   public void setSittingFlag(boolean value) {
      this.sitting = value;
   }

   @Override
   public int getMaxHealthTier() {
      // The armor value must be 0 to 3, since the array has four entries; value 3 gives 11.
      return STEP_SIZES[this.getVariant2()];
   }

   @Override
   public float getSoundVolume() {
      return 0.8F;
   }

   public void setFlagHidden(boolean value) {
      this.setFlagBits(2, value);
   }

   public int getVariant2() {
      return this.dataWatcher.getInt(22);
   }

   public boolean isSittingFlag() {
      return this.sitting;
   }

   @Override
   public void setPanic(float distance) {
      // A fall over 1 plays a sound. Damage is ceil(distance / 2 - 3): 7 gives 1, 10 gives 2, and
      // 6 or less gives none. The rider takes the same damage.
      if (distance > 1.0F) {
         this.playSound(Path.create(""), 0.4F, 1.0F);
      }

      int damage;
      if ((damage = MathHelper.ceil(distance * 0.5F - 3.0F)) > 0) {
         this.attackEntity(DamageSource.FALL, damage);
         if (this.riddenByEntity != null) {
            this.riddenByEntity.attackEntity(DamageSource.FALL, damage);
         }

         BlockBase block;
         // A landing sound plays only if the block found below is not air.
         if ((block = this.world.getBlock(MathHelper.floor(this.posX), MathHelper.floor(this.posY - 0.2 - this.prevRotationYaw), MathHelper.floor(this.posZ))).getMaterial() != BlockSettings.AIR) {
            BlockKind sound = block.soundType;
            this.world.playSoundAtEntity(this, sound.getSoundName(), sound.getVolume() * 0.5F, sound.getPitch() * 0.75F);
         }
      }

   }

   public boolean isHungry2() {
      return this.isFlag(2);
   }

   @Override
   public boolean isAnimalShowing() {
      return true;
   }

   @Override
   public void onBlockHit(int blockX, int blockY, int blockZ, BlockBase block) {
      BlockKind sound = block.soundType;
      // A COVER_BLOCK directly above the stepped block overrides the sound.
      if (this.world.getBlock(blockX, blockY + 1, blockZ) == Blocks.COVER_BLOCK) {
         sound = Blocks.COVER_BLOCK.soundType;
      }

      if (!block.getMaterial().isAir()) {
         int type = this.getAnimalType();
         // Ridden types other than 1 and 2 play a sound on each of the first five steps. After
         // that only every third step (6, 9, 12 and so on) plays one, with an extra 1-in-10 sound
         // for type 0, so steps 7 and 8 are silent.
         if (this.riddenByEntity != null && type != 1 && type != 2) {
            ++this.pushCooldown;
            if (this.pushCooldown > 5 && this.pushCooldown % 3 == 0) {
               this.playSound(Strings.create(""), sound.getVolume() * 0.15F, sound.getPitch());
               if (type == 0 && this.random.nextInt(10) == 0) {
                  this.playSound(Path.create(""), sound.getVolume() * 0.6F, sound.getPitch());
               }
            } else if (this.pushCooldown <= 5) {
               this.playSound(Strings.create(""), sound.getVolume() * 0.15F, sound.getPitch());
            }
         } else if (sound == BlockBase.ALT_STEP_SOUND) {
            this.playSound(Path.create(""), sound.getVolume() * 0.15F, sound.getPitch());
         } else {
            this.playSound(Strings.create(""), sound.getVolume() * 0.15F, sound.getPitch());
         }
      }

   }

   private int getTypeValue(ItemStack4 stack) {
      // Null or any other item gives 0; the three armor items give 1, 2 and 3, the range
      // STEP_SIZES and the name arrays expect.
      if (stack == null) {
         return 0;
      } else {
         Item item;
         if ((item = stack.getItem()) == Items.LIGHT_ARMOR) {
            return 1;
         } else if (item == Items.MEDIUM_ARMOR) {
            return 2;
         } else {
            return item == Items.HEAVY_ARMOR ? 3 : 0;
         }
      }
   }

   @Override
   public String getName() {
      // A custom name wins; otherwise the text is chosen by type, and types outside 1 to 4 use the
      // default.
      if (this.hasCustomName()) {
         return this.getCustomName();
      }
      switch (this.getAnimalType()) {
         case 1:
            while (true) {
               if (0 == 0) {
                  return Text.create(Strings.create(""));
               }
            }
         case 2:
            return Text.create(Path.create(""));
         case 3:
            return Text.create(Strings.create(""));
         case 4:
            return Text.create(Path.create(""));
         default:
            return Text.create(Path.create(""));
      }
   }

   public boolean isSaddled3() {
      // Plain alias of isAdult, which tryAttackTarget uses to gate riding and saddling.
      return this.isAdult();
   }

   public String getOwnerName() {
      return this.dataWatcher.getString(21);
   }

   private void setFlagInventory2(Entity owner, Inventory source) {
      // Server only: drops each non-null stack of the given inventory at height offset 0.
      if (source != null && !this.world.isClient) {
         for (int slot = 0; slot < source.getSize(); ++slot) {
            ItemStack4 stack;
            if ((stack = source.getStackInSlot(slot)) != null) {
               this.dropStack(stack, 0.0F);
            }
         }

      }
   }

   private void setFlagTimerOnce() {
      // Server only: restarts rejectTimer at 1 and raises bit 64, which also clears bit 32 through
      // setHidingFlag.
      if (!this.world.isClient) {
         this.rejectTimer = 1;
         this.setHidingFlag(true);
      }

   }

   public void setArmorItem(ItemStack4 stack) {
      // Recomputed from the stack, and the description is cleared because its third line depends
      // on this value.
      this.dataWatcher.set(22, this.getTypeValue(stack));
      this.clearDescription();
   }

   public int getMaxFoodValue() {
      return 100;
   }

   public boolean tryFeed(PlayerEntity3 player) {
      // Records the player's name in slot 21 and sets bit 2, which many interaction checks in
      // tryAttackTarget depend on.
      this.setOwnerName(player.getName().toString());
      this.setFlagHidden(true);
      return true;
   }

   private void buildDescription() {
      // Resetting the cache to a non-null value first marks the description as built, so getters
      // do not rebuild it again.
      this.cachedDescription = "";
      this.descriptionLines[0] = null;
      this.descriptionLines[1] = null;
      this.descriptionLines[2] = null;
      int type = this.getAnimalType();
      int appearance = this.getVariant();
      // Type 0: color indexes the two seven-entry arrays and marking indexes the two five-entry
      // arrays, so color must be 0 to 6 and marking 0 to 4. Appearance 515 gives color 3 and
      // marking 2.
      if (type == 0) {
         int color = appearance & 255;
         int marking = (appearance & 0xff00) >> 8;
         this.descriptionLines[0] = MARKING_NAMES[color];
         this.cachedDescription = new StringBuilder(String.valueOf(this.cachedDescription)).append(COLOR_NAMES[color]).toString();
         this.descriptionLines[1] = PATTERN_NAMES[marking];
         this.cachedDescription = new StringBuilder(String.valueOf(this.cachedDescription)).append(ACCENT_NAMES[marking]).toString();
      } else {
         // Other types get no color or marking lookup, and the type number is appended to the
         // cached text instead.
         this.descriptionLines[0] = "";
         this.cachedDescription = new StringBuilder(String.valueOf(this.cachedDescription)).append("").append(type).append("").toString();
      }

      // The armor value 0 to 3 picks from the two four-entry arrays, and index 0 of SKIN_NAMES is
      // null.
      int armor = this.getVariant2();
      this.descriptionLines[2] = SKIN_NAMES[armor];
      this.cachedDescription = new StringBuilder(String.valueOf(this.cachedDescription)).append(VARIANT_NAMES[armor]).toString();
   }

   @Override
   public void tickRender() {
      super.tickRender();
      // The rider is moved by last tick's bit-64 progress. At progress 1 and body yaw 0, sin is 0
      // and cos is 1, so the rider goes to posZ - 0.7 and 0.15 above the usual seat height.
      if (this.prevOpenAmount > 0.0F) {
         float sin = MathHelper.sin(this.bodyYaw * 3.1415927F / 180.0F);
         float cos = MathHelper.cos(this.bodyYaw * 3.1415927F / 180.0F);
         float forwardOffset = 0.7F * this.prevOpenAmount;
         float upOffset = 0.15F * this.prevOpenAmount;
         this.riddenByEntity.setPosition(this.posX + forwardOffset * sin, this.posY + this.getEyeHeight() + this.riddenByEntity.getHeight() + upOffset, this.posZ - forwardOffset * cos);
         if (this.riddenByEntity instanceof Mob) {
            ((Mob) this.riddenByEntity).bodyYaw = this.bodyYaw;
         }
      }

   }

   @Override
   public void initAi() {
      super.initAi();
      // The custom attribute is registered before anything reads it. Bases 53 and 0.225 are
      // defaults that createGroupData later replaces for spawned animals.
      this.getAttributes().register(MOVE_SPEED_ATTRIBUTE);
      this.getAttribute(Attributes.maxHealth).setBase(53.0);
      this.getAttribute(Attributes.movementSpeed).setBase(0.22499999403953552);
   }

   private void playIdleSound() {
      this.setFlagOpening();
      // Pitch is 1 plus (a - b) * 0.2 with a and b in [0, 1), so it falls between 0.8 and 1.2.
      this.world.playSoundAtEntity(this, Strings.create(""), 1.0F, 1.0F + (this.random.nextFloat() - this.random.nextFloat()) * 0.2F);
   }

   public void setHidingFlag(boolean value) {
      // Raising bit 64 clears bit 32 first, so this path never leaves both set.
      if (value) {
         this.setSittingState(false);
      }

      this.setFlagBits(64, value);
   }

   @Override
   public int getMaxAge() {
      return 400;
   }

   @Override
   public void entityInit() {
      super.entityInit();
      // Defines the five slots used above; the getters for 16, 19, 20, 21 and 22 rely on these
      // definitions.
      this.dataWatcher.define(16, 0);
      this.dataWatcher.define(19, (byte) 0);
      this.dataWatcher.define(20, 0);
      this.dataWatcher.define(21, String.valueOf(""));
      this.dataWatcher.define(22, 0);
   }

   public String getCachedDescription() {
      if (this.cachedDescription == null) {
         this.buildDescription();
      }

      return this.cachedDescription;
   }

   public boolean isHungry3() {
      return this.isFlag(64);
   }

   public float getSitAmount(float partialTicks) {
      // Linear interpolation: with previous 0.45, current 0.72 and partialTicks 0.5, the result is
      // 0.585.
      return this.prevEase + (this.openAmount - this.prevEase) * partialTicks;
   }

   private void setFlagOpening() {
      if (!this.world.isClient) {
         this.flagTimer = 1;
         this.setFlagBits(128, true);
      }

   }

   public boolean isSitting4() {
      int blockX = MathHelper.floor(this.posX);
      int blockZ = MathHelper.floor(this.posZ);
      // Loads the chunk column at the floored x and z and always returns true.
      this.world.ensureLoaded(blockX, blockZ);
      return true;
   }

   @Override
   public void onFallDistance(float distance) {
      // A fall of more than 6 while bit 32 is set clears it.
      if (distance > 6.0F && this.isSitting3()) {
         this.setSittingState(false);
      }

   }

   private boolean canSitNow() {
      // Needs the animal unridden and not riding, bit 2 set, adult, full health, and isReadyToSit
      // false, which leaves types 0 and 1 among 0 to 4.
      if (this.riddenByEntity == null && this.ridingEntity == null && this.isHungry2() && this.isAdult() && !this.isReadyToSit() && this.getHealth() >= this.getMaxHealth()) {
         return true;
      }
      return false;
   }

   private void clearDescription() {
      this.cachedDescription = null;
   }

   public double getEyeHeight2() {
      return this.getAttribute(MOVE_SPEED_ATTRIBUTE).getValue();
   }

   @Override
   public void readEntityFromNBT(CompoundTag nbt) {
      super.readEntityFromNBT(nbt);
      this.setSittingState(nbt.getBoolean(Path.create("")));
      this.setRiding(nbt.getBoolean(Strings.create("")));
      this.setHidingState(nbt.getBoolean(Path.create("")));
      this.setBoolean(nbt.getBoolean(Strings.create("")));
      this.setAnimalType(nbt.getInt(Path.create("")));
      this.setVariant(nbt.getInt(Strings.create("")));
      // Goes through setVariantIndex, so the saved counter is not clamped the way addHunger clamps
      // it.
      this.setVariantIndex(nbt.getInt(Path.create("")));
      this.setFlagHidden(nbt.getBoolean(Strings.create("")));
      // The owner name is read only when the stored entry has the expected tag type; otherwise
      // slot 21 keeps its current value.
      if (nbt.contains(Path.create(""), 8)) {
         this.setOwnerName(nbt.getString(Strings.create("")));
      }

      EntityManager legacySpeed;
      // An older saved speed attribute, if present, is scaled by 0.25 into movementSpeed.
      if ((legacySpeed = this.getAttributes().get(Path.create(""))) != null) {
         this.getAttribute(Attributes.movementSpeed).setBase(legacySpeed.getBase() * 0.25);
      }

      if (this.isSitting2()) {
         ListTag items = nbt.getList(Strings.create(""), 10);
         // The inventory is rebuilt before filling, so types 1 and 2 get 17 slots. Slot bytes are
         // masked to 0 to 255, and entries outside 2 to size - 1 are skipped.
         this.setupInventory();

         for (int index = 0; index < items.size(); ++index) {
            CompoundTag entry;
            int slot;
            if ((slot = (entry = items.getCompoundAt(index)).getByte(Path.create("")) & 255) >= 2 && slot < this.inventory.getSize()) {
               this.inventory.setInventorySlotContents(slot, ItemStack4.fromNbt(entry));
            }
         }
      }

      ItemStack4 armor;
      // Slot 1 is restored only when the stack is one of the three armor items.
      if (nbt.contains(Strings.create(""), 10) && (armor = ItemStack4.fromNbt(nbt.getCompound(Path.create("")))) != null && isBreedingFood(armor.getItem())) {
         this.inventory.setInventorySlotContents(1, armor);
      }

      // With a stored compound, the stack is kept only if it is a SADDLE. Without one, a true
      // boolean creates a fresh saddle.
      if (nbt.contains(Strings.create(""), 10)) {
         ItemStack4 saddle;
         if ((saddle = ItemStack4.fromNbt(nbt.getCompound(Path.create("")))) != null && saddle.getItem() == Items.SADDLE) {
            this.inventory.setInventorySlotContents(0, saddle);
         }
      } else if (nbt.getBoolean(Strings.create(""))) {
         this.inventory.setInventorySlotContents(0, new ItemStack4(Items.SADDLE));
      }

      // Re-derives bit 4 and slot 22 from the restored slots.
      this.updateInventoryState();
   }

   @Override
   public boolean canMateWith(HostileMob3 other) {
      if (other == this) {
         return false;
      } else if (other.getClass() != this.getClass()) {
         return false;
      } else {
         DomesticAnimal partner = (DomesticAnimal) other;
         // Both animals must pass canSitNow; with types 2 to 4 excluded there, only the pairs 0-0,
         // 1-1 and 0-1 can mate among types 0 to 4.
         if (this.canSitNow() && partner.canSitNow()) {
            int type = this.getAnimalType();
            int partnerType = partner.getAnimalType();
            if (type == partnerType || type == 0 && partnerType == 1 || type == 1 && partnerType == 0) {
               return true;
            }

            return false;
         }
         return false;
      }
   }

   public int getMaxFoodValue2Placeholder() {
      return 0;
   }

   public void dropChest() {
      // Server only, and only while bit 8 is set: drops one chest item and clears bit 8. The
      // inventory is not resized here.
      if (!this.world.isClient && this.isSitting2()) {
         this.dropItem(Item.getKeyByType(Blocks.CHEST), 1);
         this.setHidingState(false);
      }
   }

   public float getSitProgress(float partialTicks) {
      // Interpolates the bit-64 progress; tickRender reads the same previous value.
      return this.prevOpenAmount + (this.sitProgress - this.prevOpenAmount) * partialTicks;
   }

   public void setSaddled(boolean value) {
      this.setFlagBits(4, value);
   }

   public void setShakeStrength(int power) {
      // Ignored unless bit 4 is set. Negative power counts as 0 but does not set waitingToSit or
      // the bit-64 timer.
      if (this.isAttacking()) {
         if (power < 0) {
            power = 0;
         } else {
            this.waitingToSit = true;
            this.setFlagTimerOnce();
         }

         if (power >= 90) {
            this.shakeStrength = 1.0F;
            return;
         }

         // Power 0 gives 0.4, 45 gives 0.6, 89 gives about 0.796, and 90 or more gives 1.
         this.shakeStrength = 0.4F + 0.4F * power / 90.0F;
      }
   }

   public float getSmoothedSitProgress(float partialTicks) {
      return this.prevSitProgressSmoothed + (this.sitProgressSmoothed - this.prevSitProgressSmoothed) * partialTicks;
   }

   public Entity saddle;

   @Override
   public void tick() {
      super.tick();
      // Copies the current rider into the public field after every superclass tick.
      this.saddle = this.riddenByEntity;
   }

   public float lerpSitTarget(float partialTicks) {
      // Alias of the bit-32 interpolator.
      return this.getSitAmount(partialTicks);
   }

   public float lerpOpenAmount(float partialTicks) {
      // Alias of the bit-64 interpolator.
      return this.getSitProgress(partialTicks);
   }

   public float lerpSitProgress(float partialTicks) {
      // Alias of the bit-128 interpolator.
      return this.getSmoothedSitProgress(partialTicks);
   }

   public boolean isSitting() {
      return this.isAdult();
   }

   public boolean isStanding() {
      return this.isAttacking();
   }

   public boolean isWinged() {
      return this.isSitting2();
   }

   public float getSizeScale() {
      return this.getLightFactor();
   }

   public boolean isPathing() {
      return this.isHungry2();
   }

   public int getTickCount() {
      return this.getAbstractVariant();
   }

   public int getChargeCount() {
      return this.getMaxFoodValue();
   }

   public void setChargeTarget(PlayerEntity3 player) {
      this.tryFeed(player);
   }

   public void setChargeCount(int amount) {
      this.addHunger(amount);
   }

   public void clearPath() {
      this.tryAttack();
   }

   @Override
   public void onTick(GameView inventory) {
      // Forwards with a null container; onInventoryChanged never reads its argument.
      this.onInventoryChanged(null);
   }

   @Override
   public void onInventoryChanged(Container container) {
      // Armor value and bit 4 are recorded before recomputing, so changes can be detected.
      int previousArmor = this.getVariant2();
      boolean wasSaddled = this.isAttacking();
      this.updateInventoryState();
      // Changes during the entity's first 20 ticks play no sound.
      if (this.ticksExisted > 20) {
         // Armor appearing from value 0 plays one sound, and any other armor change plays another.
         if (previousArmor == 0 && previousArmor != this.getVariant2()) {
            this.playSound(Path.create(""), 0.5F, 1.0F);
         } else if (previousArmor != this.getVariant2()) {
            this.playSound(Strings.create(""), 0.5F, 1.0F);
         }

         if (!wasSaddled && this.isAttacking()) {
            this.playSound(Path.create(""), 0.5F, 1.0F);
         }
      }
   }

   static {
      // Sets the jump attribute to default 0.7 with range 0 to 2 and marks it syncable.
      MOVE_SPEED_ATTRIBUTE = new RangedAttribute(Strings.create(""), 0.7, 0.0, 2.0).setCategory(Path.create("")).setSyncable(true);
      // Index 0 is left null, matching armor value 0.
      String[] skins = new String[4];
      skins[1] = Strings.create("");
      skins[2] = Path.create("");
      skins[3] = Strings.create("");
      SKIN_NAMES = skins;
      VARIANT_NAMES = new String[]{"", Path.create(""), Strings.create(""), Path.create("")};
      int[] steps = new int[4];
      steps[1] = 5;
      steps[2] = 7;
      steps[3] = 11;
      STEP_SIZES = steps;
      EMPTY_STRING = "";
      // Seven entries each, one per color 0 to 6 from buildDescription.
      MARKING_NAMES = new String[]{Strings.create(""), Path.create(""), Strings.create(""), Path.create(""), Strings.create(""), Path.create(""), Strings.create("")};
      COLOR_NAMES = new String[]{Path.create(""), Strings.create(""), Path.create(""), Strings.create(""), Path.create(""), Strings.create(""), Path.create("")};
      // Index 0 is left null, so marking 0 leaves the second description line null.
      String[] patterns = new String[5];
      patterns[1] = Strings.create("");
      patterns[2] = Path.create("");
      patterns[3] = Strings.create("");
      patterns[4] = Path.create("");
      PATTERN_NAMES = patterns;
      ACCENT_NAMES = new String[]{"", Strings.create(""), Path.create(""), Strings.create(""), Path.create("")};
   }

   public boolean hasSomething() {
      return this.isSitting2();
   }

   public boolean hasOtherThing() {
      return this.isDefaultType();
   }

   // Whether the armour slot is open (only the plain kind wears armour).
   public boolean isAllowed() {
      return this.isDefaultType();
   }

   // Whether it carries a chest (the extra inventory rows).
   public boolean isEnabled() {
      return this.isSitting2();
   }

   public static boolean isAcceptedItem(Item item) {
      return isBreedingFood(item);
   }
}
