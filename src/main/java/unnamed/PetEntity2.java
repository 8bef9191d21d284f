package unnamed;

public final class PetEntity2 extends MobEntity {
   private static final String EMPTY_TEXT = "";
   private int previousFood;
   private int food;
   private int maxFood;
   private int followRange;

   public boolean isTamed() {
      if(this.dataWatcher.getByte(17) == 1) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   public String getHurtSound() {
      return StreamToBuffer.decodeText("");
   }

   public int getHungerLevel() {
      return this.dataWatcher.getByte(16);
   }

   public void setHungerLevel(int hungerLevel) {
      this.dataWatcher.set(16, Byte.valueOf((byte)hungerLevel));
   }

   private void followOwner() {
      if(!this.world.isRemote) {
         boolean followMobs = this.world.getGameRules().getBoolean(ScheduledTask.decode(""));
         // Tamed pets use twice the range
         if(this.isTamed()) {
            this.world.createExplosion(this, this.posX, this.posY, this.posZ, (float)(this.followRange * 2), followMobs);
         } else {
            this.world.createExplosion(this, this.posX, this.posY, this.posZ, (float)this.followRange, followMobs);
         }

         this.setDead();
      }
   }

   public boolean isSitting() {
      return this.dataWatcher.getByte(18) != 0;
   }

   @Override
   public String getDeathSound() {
      return StreamToBuffer.decodeText("");
   }

   @Override
   public boolean isAiEnabled() {
      return true;
   }

   @Override
   public void readEntityFromNBT(CompoundTag compound) {
      super.readEntityFromNBT(compound);
      this.dataWatcher.set(17, (byte)(compound.getBoolean(StreamToBuffer.decodeText("")) ? 1 : 0));
      // 99 matches any numeric tag type
      if(compound.hasKey(ScheduledTask.decode(""), 99)) {
         this.maxFood = compound.getInt(StreamToBuffer.decodeText(""));
      }

      if(compound.hasKey(ScheduledTask.decode(""), 99)) {
         this.followRange = compound.getByte(StreamToBuffer.decodeText(""));
      }

      if(compound.getBoolean(ScheduledTask.decode(""))) {
         this.setSitting();
      }

   }

   @Override
   public void entityInit() {
      super.entityInit();
      this.dataWatcher.register(16, Byte.valueOf((byte)-1));
      this.dataWatcher.register(17, Byte.valueOf((byte)0));
      this.dataWatcher.register(18, Byte.valueOf((byte)0));
   }

   @Override
   public int getMaxFallDistance() {
      if(this.getAttackTarget() == null) {
         return 3;
      } else {
         return 3 + (int)(this.getHealth() - 1.0F);
      }
   }

   @Override
   public void tick() {
      if(this.isAlive()) {
         this.previousFood = this.food;
         if(this.isSitting()) {
            this.setHungerLevel(1);
         }

         int hungerLevel = this.getHungerLevel();
         if(hungerLevel > 0 && this.food == 0) {
            this.playSound(StreamToBuffer.decodeText(""), 1.0F, 0.5F);
         }

         this.food += hungerLevel;
         if(this.food < 0) {
            this.food = 0;
         }

         if(this.food >= this.maxFood) {
            this.food = this.maxFood;
            this.followOwner();
         }
      }

      super.tick();
   }

   @Override
   public Item getDropItem() {
      return KeywordTokens2.BOOLEAN;
   }

   @Override
   public boolean interact(PlayerEntity3 player) {
      ItemStack4 itemstack = player.inventory.getHeldStack();
      if(itemstack != null && itemstack.getItem() == KeywordTokens2.U) {
         this.world.playSound(this.posX + 0.5D, this.posY + 0.5D, this.posZ + 0.5D, ScheduledTask.decode(""), 1.0F, this.random.nextFloat() * 0.4F + 0.8F);
         player.swingArm();
         if(!this.world.isRemote) {
            this.setSitting();
            itemstack.useOneFromSlot(1, player);
            return true;
         }
      }

      return super.interact(player);
   }

   @Override
   public void writeEntityToNBT(CompoundTag compound) {
      super.writeEntityToNBT(compound);
      if(this.dataWatcher.getByte(17) == 1) {
         compound.setBoolean(StreamToBuffer.decodeText(""), true);
      }

      compound.setShort(ScheduledTask.decode(""), (short)this.maxFood);
      compound.setByte(StreamToBuffer.decodeText(""), (byte)this.followRange);
      compound.setBoolean(ScheduledTask.decode(""), this.isSitting());
   }

   @Override
   public void registerAttributes() {
      super.registerAttributes();
      this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(0.25D);
   }

   public void setSitting() {
      this.dataWatcher.set(18, Byte.valueOf((byte)1));
   }

   @Override
   public void onStruckByLightning(LightningBolt tamer) {
      super.onStruckByLightning(tamer);
      this.dataWatcher.set(17, Byte.valueOf((byte)1));
   }

   public PetEntity2(World worldIn) {
      super(worldIn);
      this.maxFood = 30;
      this.followRange = 3;
      this.goalSelector.addGoal(1, new WanderGoal(this));
      this.goalSelector.addGoal(2, new TargetSearchTask(this));
      this.goalSelector.addGoal(3, new EntityAiAttack(this, TameableEntity.class, 6.0F, 1.0D, 1.2D));
      this.goalSelector.addGoal(4, new MeleeAttackGoal(this, 1.0D, false));
      this.goalSelector.addGoal(5, new MoveToTargetGoal2(this, 0.8D));
      this.goalSelector.addGoal(6, new TargetNearestTask(this, PlayerEntity3.class, 8.0F));
      this.goalSelector.addGoal(6, new SmokeComponent(this));
      this.targetSelector.addGoal(1, new ClosestMatchFinder(this, PlayerEntity3.class, 0, true));
      this.targetSelector.addGoal(2, new TargetSeekingTask(this, false));
   }

   @Override
   public boolean attackEntityAsMob(Entity entityIn) {
      return true;
   }

   @Override
   public void fall(float healAmount) {
      super.fall(healAmount);
      this.food = (int)((float)this.food + healAmount * 1.5F);
      if(this.food > this.maxFood - 5) {
         this.food = this.maxFood - 5;
      }
   }

   // Interpolated food level between the previous and current tick
   public float getFoodRatio(float partialTicks) {
      return ((float)this.previousFood + (float)(this.food - this.previousFood) * partialTicks) / (float)(this.maxFood - 2);
   }

   @Override
   public void onDeath(DamageSource cause) {
      super.onDeath(cause);
      if(cause.getTrueSource() instanceof Skeleton) {
         int i = Item.getIntValue(KeywordTokens2.R);
         int j = Item.getIntValue(KeywordTokens2.DB);
         int randItem = i + this.random.nextInt(j - i + 1);
         this.dropItem(Item.getItemById(randItem), 1);
      }

   }
}
