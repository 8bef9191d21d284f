package unnamed;

import com.mojang.authlib.GameProfile;
import java.util.List;

public abstract class PlayerEntity3 extends Mob {
   public PlayerInventory inventory = new PlayerInventory(this);
   public Container playerContainer;
   public Container currentContainer;
   public Settings abilities = new Settings();
   protected FoodStats foodStats = new FoodStats();
   public int experienceLevel;
   public int totalExperience;
   public float experience;
   public Entity activeHook;
   public boolean sleeping;
   public int sleepTimer;
   public float eyeHeight;
   private final GameProfile gameProfile;
   private ItemStack4 itemInUse;
   private int itemInUseCount;

   public PlayerEntity3(World world, GameProfile gameProfile) {
      super(world);
      this.gameProfile = gameProfile;
      this.playerContainer = new PlayerInventoryContainer2(this.inventory, !world.isRemote, this);
      this.currentContainer = this.playerContainer;
      this.eyeHeight = 1.62F;
      this.yOffset = 1.62F;
   }

   @Override
   public void entityInit() {
      super.entityInit();
      this.dataWatcher.addObject(16, Byte.valueOf((byte) 0));
      this.dataWatcher.addObject(17, Float.valueOf(0.0F));
      this.dataWatcher.addObject(18, Integer.valueOf(0));
   }

   public abstract void sendMessage(TextComponent message);

   public void addChatComponentMessage(TextComponent message) {
      this.sendMessage(message);
   }

   public boolean isClientWorld() {
      return !this.world.isRemote;
   }

   public boolean canUseCommand(int permissionLevel, String command) {
      return false;
   }

   public void openBookScreen(ItemStack4 stack) {
   }

   public void openCraftingScreen(int x, int y, int z) {
   }

   public void openAnvilScreen(int x, int y, int z) {
   }

   public void openEnchantingScreen(int x, int y, int z, String name) {
   }

   public void openInventory(GameView inventory) {
   }

   public void openCommandBlockScreen(TileEntityData logic) {
   }

   public void openHopperMinecartScreen(TimedEntity cart) {
   }

   public void onCriticalHit(Entity target) {
   }

   public void onEnchantedCriticalHit(Entity target) {
   }

   public void addStat(Statistic stat) {
      this.addStat(stat, 1);
   }

   public void triggerAchievement(Statistic achievement) {
      this.addStat(achievement, 1);
   }

   public void addStat(Statistic stat, int amount) {
   }

   public GameProfile getGameProfile() {
      return this.gameProfile;
   }

   public GameProfile getProfile() {
      return this.gameProfile;
   }

   @Override
   public String getName() {
      return this.gameProfile.getName();
   }

   // whether this player's hits may hurt the other player (not when both are on one team without friendly fire)
   public boolean canAttackPlayer(PlayerEntity3 other) {
      Group team = this.getTeam();
      Group otherTeam = other.getTeam();
      if (team == null || otherTeam == null || !team.isSameTeam(otherTeam)) {
         return true;
      }
      return team.getAllowFriendlyFire();
   }

   // ticks before the player can collect another experience orb
   public int pickupCooldown;

   @Override
   public boolean isPlayer() {
      return true;
   }

   @Override
   public float getEyeHeight() {
      return this.eyeHeight;
   }

   @Override
   public void tick() {
      if (this.pickupCooldown > 0) {
         --this.pickupCooldown;
      }

      if (this.itemInUse != null) {
         ItemStack4 held = this.inventory.getScreenStack();
         if (held != this.itemInUse) {
            this.clearItemInUse();
         } else if (--this.itemInUseCount == 0 && !this.world.isRemote) {
            this.clearItemInUse();
         }
      }

      if (this.sleeping) {
         if (this.sleepTimer < 100) {
            ++this.sleepTimer;
         }
      } else if (this.sleepTimer > 0) {
         if (++this.sleepTimer >= 110) {
            this.sleepTimer = 0;
         }
      }

      super.tick();
      if (!this.world.isRemote && this.currentContainer != null && !this.currentContainer.canInteractWith(this)) {
         this.closeScreen();
         this.currentContainer = this.playerContainer;
      }

      if (this.isBurning() && this.abilities.invulnerable) {
         this.extinguish();
      }

      if (!this.world.isRemote) {
         this.foodStats.onUpdate(this);
      }
   }

   @Override
   public void onLivingUpdate() {
      super.onLivingUpdate();
      if (this.getHealthValue() > 0.0F) {
         List nearby = this.world.getEntitiesExcluding(this, this.boundingBox.expand(1.0D, 0.5D, 1.0D));
         if (nearby != null) {
            for (int i = 0; i < nearby.size(); ++i) {
               Entity entity = (Entity) nearby.get(i);
               if (!entity.isDead) {
                  entity.onCollideWithPlayer(this);
               }
            }
         }
      }
   }

   public boolean shouldHeal() {
      return this.getHealthValue() > 0.0F && this.getHealthValue() < this.getMaxHealth();
   }

   public void closeScreen() {
      this.currentContainer = this.playerContainer;
   }

   public FoodStats getFoodStats() {
      return this.foodStats;
   }

   public FoodStats getFoodData() {
      return this.foodStats;
   }

   public boolean canEat(boolean ignoreHunger) {
      return (ignoreHunger || this.foodStats.needFood()) && !this.abilities.invulnerable;
   }

   public void addExhaustion(float amount) {
      if (!this.abilities.invulnerable && !this.world.isRemote) {
         this.foodStats.addExhaustion(amount);
      }
   }

   public void startUsingItem(ItemStack4 stack, int duration) {
      if (stack != this.itemInUse) {
         this.itemInUse = stack;
         this.itemInUseCount = duration;
         if (!this.world.isRemote) {
            this.setEating(true);
         }
      }
   }

   public void startUsing(ItemStack4 stack, int duration) {
      this.startUsingItem(stack, duration);
   }

   public boolean isUsingItem() {
      return this.itemInUse != null;
   }

   public void clearItemInUse() {
      this.itemInUse = null;
      this.itemInUseCount = 0;
      if (!this.world.isRemote) {
         this.setEating(false);
      }
   }

   private void setEating(boolean eating) {
      this.setFlag(4, eating);
   }

   public int xpBarCap() {
      return this.experienceLevel >= 30 ? 62 + (this.experienceLevel - 30) * 7 : (this.experienceLevel >= 15 ? 17 + (this.experienceLevel - 15) * 3 : 17);
   }

   public void addExperience(int amount) {
      int room = Integer.MAX_VALUE - this.totalExperience;
      if (amount > room) {
         amount = room;
      }

      this.experience += (float) amount / (float) this.xpBarCap();
      for (this.totalExperience += amount; this.experience >= 1.0F; this.experience /= (float) this.xpBarCap()) {
         this.experience = (this.experience - 1.0F) * (float) this.xpBarCap();
         this.addExperienceLevel(1);
      }
   }

   public void addExperienceLevel(int levels) {
      this.experienceLevel += levels;
      if (this.experienceLevel < 0) {
         this.experienceLevel = 0;
         this.experience = 0.0F;
         this.totalExperience = 0;
      }
   }

   @Override
   public ItemStack4 getHeldItem() {
      return this.inventory.getScreenStack();
   }

   public ItemStack4 getHeldStack() {
      return this.getHeldItem();
   }

   public ItemStack4 getCurrentEquippedItem() {
      return this.getHeldItem();
   }

   @Override
   public ItemStack4 getEquipmentForSlot(int slot) {
      return slot == 0 ? this.inventory.getScreenStack() : this.inventory.armorInventory[slot - 1];
   }

   @Override
   public void setEquipment(int slot, ItemStack4 stack) {
      if (slot == 0) {
         this.inventory.mainInventory[this.inventory.currentSlot] = stack;
      } else {
         this.inventory.armorInventory[slot - 1] = stack;
      }
   }

   @Override
   public ItemStack4[] getEquipmentSlots() {
      return this.inventory.armorInventory;
   }

   public boolean canPlaceBlockAt(int x, int y, int z, int side, ItemStack4 stack) {
      return this.abilities.allowEdit;
   }

   public boolean canHarvestBlock(BlockBase block) {
      return this.inventory.hasItem(block);
   }

   public float getDigSpeed(BlockBase block, boolean useTool) {
      float speed = this.inventory.getStrVsBlock(block);
      if (this.hasEffectKey(Potion.haste)) {
         speed *= 1.0F + (float) (this.getEffect(Potion.haste).getAmplifier() + 1) * 0.2F;
      }

      if (this.hasEffectKey(Potion.miningFatigue)) {
         speed *= 1.0F - (float) (this.getEffect(Potion.miningFatigue).getAmplifier() + 1) * 0.2F;
      }

      if (this.isInsideOfMaterial(BlockSettings.water)) {
         speed /= 5.0F;
      }

      if (!this.onGround) {
         speed /= 5.0F;
      }

      return speed;
   }

   public ItemEntity dropItem(ItemStack4 stack, boolean scatter) {
      return this.dropItem(stack, scatter, false);
   }

   public ItemEntity dropItem(ItemStack4 stack, boolean scatter, boolean traceOwner) {
      if (stack == null || stack.stackSize == 0) {
         return null;
      }

      ItemEntity item = new ItemEntity(this.world, this.posX, this.posY - 0.30000001192092896D + (double) this.getEyeHeight(), this.posZ, stack);
      item.pickupDelay = 40;
      if (scatter) {
         float speed = this.rand.nextFloat() * 0.5F;
         float angle = this.rand.nextFloat() * 3.1415927F * 2.0F;
         item.motionX = (double) (-MathHelper.sin(angle) * speed);
         item.motionZ = (double) (MathHelper.cos(angle) * speed);
         item.motionY = 0.20000000298023224D;
      } else {
         float speed = 0.3F;
         float yaw = this.rotationYaw / 180.0F * 3.1415927F;
         float pitch = this.rotationPitch / 180.0F * 3.1415927F;
         item.motionX = (double) (-MathHelper.sin(yaw) * MathHelper.cos(pitch) * speed);
         item.motionZ = (double) (MathHelper.cos(yaw) * MathHelper.cos(pitch) * speed);
         item.motionY = (double) (-MathHelper.sin(pitch) * speed + 0.1F);
         float spread = this.rand.nextFloat() * 3.1415927F * 2.0F;
         float wobble = 0.02F * this.rand.nextFloat();
         item.motionX += Math.cos((double) spread) * (double) wobble;
         item.motionY += (double) ((this.rand.nextFloat() - this.rand.nextFloat()) * 0.1F);
         item.motionZ += Math.sin((double) spread) * (double) wobble;
      }

      this.world.spawnEntity(item);
      return item;
   }

   public void swingArm() {
      this.swingItem();
   }

   public boolean isSleeping() {
      return this.sleeping;
   }

   public int getSleepTimer() {
      return this.sleepTimer;
   }

   @Override
   public void onDeath(DamageSource source) {
      super.onDeath(source);
      this.setSize(0.2F, 0.2F);
      this.setPosition(this.posX, this.posY, this.posZ);
      this.motionY = 0.10000000149011612D;
      if (!this.world.isRemote) {
         this.inventory.dropAllItems();
      }

      this.motionX = this.motionZ = 0.0D;
   }

   @Override
   public void readEntityFromNBT(CompoundTag tag) {
      super.readEntityFromNBT(tag);
      this.inventory.readFromNbt(tag.getTagList("inventory", 10));
      this.inventory.currentSlot = tag.getInteger("currentSlot");
      this.sleeping = tag.getBoolean("sleeping");
      this.sleepTimer = tag.getShort("sleepTimer");
      this.experience = tag.getFloat("experience");
      this.experienceLevel = tag.getInteger("experienceLevel");
      this.totalExperience = tag.getInteger("totalExperience");
      this.foodStats.readNBT(tag);
      this.abilities.loadFrom(tag);
   }

   @Override
   public void writeEntityToNBT(CompoundTag tag) {
      super.writeEntityToNBT(tag);
      tag.setTag("inventory", this.inventory.writeToNbt(new ListTag()));
      tag.setInteger("currentSlot", this.inventory.currentSlot);
      tag.setBoolean("sleeping", this.sleeping);
      tag.setShort("sleepTimer", (short) this.sleepTimer);
      tag.setFloat("experience", this.experience);
      tag.setInteger("experienceLevel", this.experienceLevel);
      tag.setInteger("totalExperience", this.totalExperience);
      this.foodStats.writeNBT(tag);
      this.abilities.saveTo(tag);
   }
}
