/*
 * Base player entity shared by client and server players. It holds the inventory and its
 * containers, abilities, food, experience, score and the player's own chest contents, and keeps
 * them across saves and respawns. tick runs the item-use countdown and sleep timer before the Mob
 * tick. On the server it then closes containers the player can no longer use and updates food.
 * Interaction, attack, dropping items and sleeping are worked out here. Screen openers, stats and
 * command permission are empty or refusing here, for subclasses to override, and many methods only
 * forward to one implementation.
 */
package unnamed;

import com.mojang.authlib.GameProfile;
import java.util.List;

public abstract class PlayerEntity3 extends Mob implements TreeContainer {
   /**
    * Field initializers run before the constructor body, so the container built there can wrap
    * this inventory.
    */
   public PlayerInventory inventory = new PlayerInventory(this);
   public Container playerContainer;
   /**
    * The open screen's container. It falls back to playerContainer whenever a screen closes or
    * stops being usable.
    */
   public Container currentContainer;
   public Settings abilities = new Settings();
   protected FoodStats foodStats = new FoodStats();
   public int experienceLevel;
   public int totalExperience;
   public float experience;
   public NoiseGeneratorPerlin activeHook;
   public boolean sleeping;
   public int sleepTimer;
   public float eyeHeight;
   private final GameProfile gameProfile;
   /**
    * The stack being used and the ticks left. Each tick the stack is compared by identity with the
    * held one.
    */
   private ItemStack4 itemInUse;
   private int itemInUseCount;

   public PlayerEntity3(World world, GameProfile gameProfile) {
      super(world);
      this.gameProfile = gameProfile;
      this.playerContainer = new PlayerInventoryContainer2(this.inventory, !world.isRemote, this);
      this.currentContainer = this.playerContainer;
      // eyeHeight is set before resetHeight because resetHeight copies it into yOffset.
      this.eyeHeight = 1.62F;
      this.resetHeight();
   }

   @Override
   public void entityInit() {
      super.entityInit();
      // Watcher slot 16 holds the display-flag byte used by setHideCape, 17 a float, and 18 the
      // score.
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
      // Refuses every command here; containsTag forwards to this.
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

   public void setKeyword(Statistic achievement) {
      this.triggerAchievement(achievement);
   }

   public void setStat(Statistic stat, int amount) {
      this.addStat(stat, amount);
   }

   /**
    * Every stat and achievement call ends here, and this class records nothing.
    */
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
      // A missing team on either side always allows the hit.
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
         // Switching slots or losing the stack cancels the use, since the held stack must be the
         // same object.
         if (held != this.itemInUse) {
            this.clearItemInUse();
         } else if (--this.itemInUseCount == 0 && !this.world.isRemote) {
            this.onItemUseFinish();
         }
      }

      if (this.sleeping) {
         // While sleeping, the timer climbs to 100 and stays there. After waking it keeps counting
         // and resets to 0 at 110; e.g. wakeUpPlayer with resetTimer false leaves 100, and ten
         // ticks clear it.
         if (this.sleepTimer < 100) {
            ++this.sleepTimer;
         }
      } else if (this.sleepTimer > 0) {
         if (++this.sleepTimer >= 110) {
            this.sleepTimer = 0;
         }
      }

      super.tick();
      // Checked after the Mob tick: a container the player may no longer use is closed and the
      // player's own is restored.
      if (!this.world.isRemote && this.currentContainer != null && !this.currentContainer.canInteractWith(this)) {
         this.closeScreen();
         this.currentContainer = this.playerContainer;
      }

      // Invulnerable players are put out at once.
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
      // Only living players touch nearby entities, within their box widened by 1 horizontally and
      // 0.5 vertically; dead entities in the list are skipped.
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
      // Invulnerable players never eat. Otherwise hunger or ignoreHunger allows eating.
      return (ignoreHunger || this.foodStats.needFood()) && !this.abilities.invulnerable;
   }

   public void addExhaustion(float amount) {
      // Exhaustion counts only on the server and never for invulnerable players.
      if (!this.abilities.invulnerable && !this.world.isRemote) {
         this.foodStats.addExhaustion(amount);
      }
   }

   public void startUsingItem(ItemStack4 stack, int duration) {
      // Passing the stack already in use does not restart the countdown.
      if (stack != this.itemInUse) {
         this.itemInUse = stack;
         this.itemInUseCount = duration;
         // The eating flag is set only on the server; isEating reads the same flag.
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
      // Points in the current level: level 0 needs 10, level 5 needs 20.
      return 10 + this.experienceLevel * 2;
   }

   public void addExperience(int amount) {
      // Clamped so that totalExperience cannot pass Integer.MAX_VALUE.
      int room = Integer.MAX_VALUE - this.totalExperience;
      if (amount > room) {
         amount = room;
      }

      // experience is the filled fraction of the bar. Each full bar turns the excess back into
      // points, raises the level and divides by the new bar. From level 0, 25 points give 2.5;
      // then 15 points at level 1 are 1.25 of 12; then 3 points at level 2 are 3/14.
      this.experience += (float) amount / (float) this.xpBarCap();
      for (this.totalExperience += amount; this.experience >= 1.0F; this.experience /= (float) this.xpBarCap()) {
         this.experience = (this.experience - 1.0F) * (float) this.xpBarCap();
         this.addExperienceLevel(1);
      }
   }

   public void addExperienceLevel(int levels) {
      this.experienceLevel += levels;
      // Dropping below level 0 resets level, bar and total to zero.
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
      // Slot 0 is the held stack; slots 1 to 4 map to armour 0 to 3.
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

   @Override
   public void damageArmor(float damage) {
      this.inventory.damageArmor(damage);
   }

   public boolean canPlaceBlockAt(int x, int y, int z, int side, ItemStack4 stack) {
      // Only the allowEdit ability decides; position, side and stack are ignored here.
      return this.abilities.allowEdit;
   }

   public boolean canHarvestBlock(BlockBase block) {
      return this.inventory.hasItem(block);
   }

   public float getDigSpeed(BlockBase block, boolean useTool) {
      // Example: base 8 with haste amplifier 1 gives 8 * 1.5 = 12. Fatigue amplifier 0 halves that
      // to 6, being under water gives 1.5, and being off the ground gives 0.375.
      float speed = this.inventory.getStrVsBlock(block);
      if (this.hasEffectKey(Potion.haste)) {
         speed *= 1.0F + (float) (this.getEffect(Potion.haste).getAmplifier() + 1) * 0.25F;
      }

      if (this.hasEffectKey(Potion.miningFatigue)) {
         speed /= (float) (this.getEffect(Potion.miningFatigue).getAmplifier() + 2);
      }

      if (this.isInsideOfMaterial(BlockSettings.water)) {
         speed /= 4.0F;
      }

      if (!this.onGround) {
         speed /= 4.0F;
      }

      return speed;
   }

   public ItemEntity dropItem(ItemStack4 stack, boolean scatter) {
      return this.dropItem(stack, scatter, false);
   }

   public ItemEntity dropItem(ItemStack4 stack, boolean scatter, boolean traceOwner) {
      // A null or empty stack spawns nothing and returns null.
      if (stack == null || stack.stackSize == 0) {
         return null;
      }

      // Spawned 0.3 below eye level with a pickup delay of 20 ticks.
      ItemEntity item = new ItemEntity(this.world, this.posX, this.posY - 0.30000001192092896D + (double) this.getEyeHeight(), this.posZ, stack);
      item.pickupDelay = 20;
      // Scattered: a random horizontal direction at a speed of up to 0.5, with a lift of 0.2.
      if (scatter) {
         float speed = this.rand.nextFloat() * 0.5F;
         float angle = this.rand.nextFloat() * 3.1415927F * 2.0F;
         item.motionX = (double) (-MathHelper.sin(angle) * speed);
         item.motionZ = (double) (MathHelper.cos(angle) * speed);
         item.motionY = 0.20000000298023224D;
      } else {
         // Thrown: 0.25 along the look direction (yaw and pitch turned into radians) plus 0.1
         // upward. A random sideways push of up to 0.025 and up to 0.1 of vertical jitter either
         // way are added on top.
         float speed = 0.25F;
         float yaw = this.rotationYaw / 180.0F * 3.1415927F;
         float pitch = this.rotationPitch / 180.0F * 3.1415927F;
         item.motionX = (double) (-MathHelper.sin(yaw) * MathHelper.cos(pitch) * speed);
         item.motionZ = (double) (MathHelper.cos(yaw) * MathHelper.cos(pitch) * speed);
         item.motionY = (double) (-MathHelper.sin(pitch) * speed + 0.1F);
         float spread = this.rand.nextFloat() * 3.1415927F * 2.0F;
         float wobble = 0.025F * this.rand.nextFloat();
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
      // The dying player shrinks to 0.2 and is set at the same spot again.
      this.setSize(0.2F, 0.2F);
      this.setPosition(this.posX, this.posY, this.posZ);
      this.motionY = 0.10000000149011612D;
      if (!this.world.isRemote) {
         // Only the server drops the inventory.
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
      // Read as a short; writeEntityToNBT stores it with the same cast.
      this.sleepTimer = tag.getShort("sleepTimer");
      this.experience = tag.getFloat("experience");
      this.experienceLevel = tag.getInteger("experienceLevel");
      this.totalExperience = tag.getInteger("totalExperience");
      this.foodStats.readNBT(tag);
      this.abilities.loadFrom(tag);
      // Chest contents are read only when the saved list is there; otherwise the chest stays as
      // constructed.
      if (tag.hasKey("connector", 9)) {
         this.connector.loadFromNbt(tag.getTagList("connector", 10));
      }
      // The spawn point is restored only when all three coordinates are present; otherwise it and
      // spawnForced keep their current values.
      if (tag.hasKey("spawnX", 3) && tag.hasKey("spawnY", 3) && tag.hasKey("spawnZ", 3)) {
         this.spawnPoint = new BlockPosition2(tag.getInteger("spawnX"), tag.getInteger("spawnY"), tag.getInteger("spawnZ"));
         this.spawnForced = tag.getBoolean("spawnForced");
      }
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
      tag.setTag("connector", this.connector.saveToNbt());
      // Spawn keys are written only for a set spawn point, and the read side treats missing keys
      // as none.
      if (this.spawnPoint != null) {
         tag.setInteger("spawnX", this.spawnPoint.x);
         tag.setInteger("spawnY", this.spawnPoint.y);
         tag.setInteger("spawnZ", this.spawnPoint.z);
         tag.setBoolean("spawnForced", this.spawnForced);
      }
   }

   // The player's own chest contents, the same behind every chest block of the kind GlowCrystalBlock is.
   private final Inventory connector = new Inventory();

   public Inventory getConnector() {
      return this.connector;
   }

   // opens that chest contents (GlowCrystalBlock first ties them to the chest block used)
   public void setConnector(Inventory chest) {
      // Opens it through openInventory, which does nothing in this class.
      this.openInventory(chest);
   }

   // view bobbing (camera yaw sway) and camera tilt, advanced by the client players
   public float cameraYaw;
   public float prevCameraYaw;
   public float cameraPitch;
   public float prevCameraPitch;
   // the bed the player sleeps in (null while awake)
   public BlockPosition2 position;
   private BlockPosition2 spawnPoint;
   private boolean spawnForced;

   // sets the height the player is drawn and placed at (on spawn); client players override either hook
   public void resetHeight() {
      this.resetFallDistance();
   }

   public void resetFallDistance() {
      // yOffset takes eyeHeight. sleepInBedAt sets it to 0.2, and wakeUpPlayer restores it through
      // resetHeight.
      this.yOffset = this.eyeHeight;
   }

   // the player's abilities changed (e.g. flying toggled): the network side tells the other end
   public void sendAbilities() {
   }

   public void setGameType(RenderMode mode) {
   }

   public ServerRegistry getScoreboard() {
      return this.world.getScoreboard();
   }

   // data-watcher 16 holds the player's display flags; bit 1 hides the cape
   public void setHideCape(int bit, boolean hide) {
      // Example: bit 1 sets or clears mask 2 in the byte, leaving the other bits as they were.
      byte flags = this.dataWatcher.getByte(16);
      if (hide) {
         this.dataWatcher.updateObject(16, Byte.valueOf((byte) (flags | 1 << bit)));
      } else {
         this.dataWatcher.updateObject(16, Byte.valueOf((byte) (flags & ~(1 << bit))));
      }
   }

   public boolean getHideCape(int bit) {
      return (this.dataWatcher.getByte(16) & 1 << bit) != 0;
   }

   public boolean isCapeHidden() {
      return this.getHideCape(1);
   }

   public void openTileScreen(PositionedTileBlock tile) {
      this.openBlockEntityEditor(tile);
   }

   // drinking the effect-clearing item (ReducingEffect) ends every active effect
   public void sendUpdate() {
      this.clearEffects();
   }

   public void openBlockEntityEditor(TileEntityBase entity) {
   }

   public void openHopperScreen(HopperBlockEntity hopper) {
   }

   public void openFurnaceScreen(FurnaceBlockEntity furnace) {
   }

   public void openBrewingStandScreen(GameView brewingStand) {
   }

   public void openBeaconScreen(Creature beacon) {
   }

   public void openDispenserScreen(GameView dispenser) {
   }

   public void openMountInventoryScreen(Mob mount, GameView mountInventory) {
   }

   public void openMerchantScreen(Merchant merchant, String name) {
   }

   public ItemStack4 getItemInUse() {
      return this.itemInUse;
   }

   public int getItemInUseCount() {
      return this.itemInUseCount;
   }

   // ticks the item in use has been used so far
   public int getItemInUseDuration() {
      // Zero when nothing is in use; otherwise the full duration minus the ticks left, e.g. 32
      // with 20 left gives 12.
      return this.isUsingItem() ? this.itemInUse.getMaxItemUseDuration() - this.itemInUseCount : 0;
   }

   public void setItemInUse(ItemStack4 stack, int duration) {
      this.startUsingItem(stack, duration);
   }

   public boolean isEating() {
      return this.getFlag(4);
   }

   // the item in use ran its full time: the held stack becomes what using it leaves
   public void onItemUseFinish() {
      if (this.itemInUse != null) {
         int size = this.itemInUse.stackSize;
         // copyWithDamage gives what remains after use. The slot is replaced when that is another
         // object, or the same one with a new size. An empty result empties the slot.
         ItemStack4 result = this.itemInUse.copyWithDamage(this.world, this);
         if (result != this.itemInUse || result != null && result.stackSize != size) {
            this.inventory.mainInventory[this.inventory.currentSlot] = result != null && result.stackSize == 0 ? null : result;
         }
         this.clearItemInUse();
      }
   }

   // adventure mode: may the held tool break the block at x, y, z
   public boolean canDigAt(int x, int y, int z) {
      // allowEdit permits every block. Otherwise the held tool must harvest the block or be faster
      // than 1.0 on it, and an empty hand cannot dig.
      if (this.abilities.allowEdit) {
         return true;
      }
      ItemStack4 held = this.getCurrentEquippedItem();
      if (held != null) {
         BlockBase block = this.world.getBlock(x, y, z);
         return held.canHarvestBlock(block) || held.getStrVsBlock(block) > 1.0F;
      }
      return false;
   }

   public boolean canEdit(int x, int y, int z, int side, ItemStack4 stack) {
      return this.canPlaceBlockAt(x, y, z, side, stack);
   }

   // removes the held stack (it broke or was used up)
   public void clearHeldItem() {
      this.inventory.mainInventory[this.inventory.currentSlot] = null;
   }

   // right-click on an entity: the entity's own interaction first, else the held item's
   public boolean interactWith(Entity entity) {
      if (entity.interact(this)) {
         return true;
      }
      ItemStack4 held = this.getCurrentEquippedItem();
      if (held != null && entity instanceof Mob) {
         // In creative mode a copy is used, so the interaction never uses up the real stack.
         if (this.abilities.creativeMode) {
            held = held.copy();
         }
         if (held.canHarvestBlockWith(this, (Mob) entity)) {
            // The held stack is removed only when it is used up and the player is not in creative
            // mode.
            if (held.stackSize <= 0 && !this.abilities.creativeMode) {
               this.clearHeldItem();
            }
            return true;
         }
      }
      return false;
   }

   // left-click on an entity: the held item's damage and enchantment bonus, a critical hit while falling,
   // knockback and fire from the item's enchantments, and the wear on the item
   @Override
   public boolean attackEntity(Entity target) {
      // The attack stops when the target cannot be hit with an item or handles the hit itself.
      if (!target.canAttackWithItem() || target.hitByEntity(this)) {
         return false;
      }
      float damage = (float) this.getAttribute(Attributes.ATTACK_DAMAGE).getValue();
      float bonus = 0.0F;
      int knockback = 0;
      if (target instanceof Mob) {
         bonus = EnchantmentHelper.getFloatEffectBetween(this, (Mob) target);
         knockback = EnchantmentHelper.getKnockbackModifier(this, (Mob) target);
      }
      // A critical hit needs falling, being off the ground, not on a ladder, not in water and not
      // riding, and only counts against a Mob. The base damage is multiplied by 1.5 before the
      // enchantment bonus is added, so 1 becomes 1.5 plus the bonus.
      boolean critical = this.fallDistance > 0.0F && !this.onGround && !this.isOnLadder() && !this.isInWater() && this.ridingEntity == null && target instanceof Mob;
      if (critical) {
         damage *= 1.5F;
      }
      // When the target takes no damage, knockback, fire and item wear are all skipped.
      if (!target.attackEntityFrom(DamageSource.causePlayerDamage(this), damage + bonus)) {
         return false;
      }
      if (knockback > 0) {
         // Knockback pushes the target along the attacker's yaw at 0.5 per level with a lift of
         // 0.1, and cuts the attacker's horizontal motion to 60%.
         target.addVelocity(-MathHelper.sinLookup(this.rotationYaw * (float) Math.PI / 180.0F) * knockback * 0.5F, 0.1D, MathHelper.cosLookup(this.rotationYaw * (float) Math.PI / 180.0F) * knockback * 0.5F);
         this.motionX *= 0.6D;
         this.motionZ *= 0.6D;
      }
      if (critical) {
         this.onCriticalHit(target);
      }
      if (bonus > 0.0F) {
         this.onEnchantedCriticalHit(target);
      }
      this.setLastAttacker(target);
      int fire = EnchantmentHelper.getStaticProtection(this);
      if (fire > 0) {
         // The level from getStaticProtection sets the target burning for four times that value,
         // e.g. 2 gives 8.
         target.setFire(fire * 4);
      }
      if (target instanceof Mob) {
         EnchantmentHelper.applyEnchantments((Mob) target, this);
      }
      EnchantmentHelper.applyEnchantmentEffects(this, target);
      ItemStack4 held = this.getCurrentEquippedItem();
      if (held != null && target instanceof Mob) {
         held.hitEntity((Mob) target, this);
         // A weapon worn down to size 0 by the hit is removed.
         if (held.stackSize <= 0) {
            this.clearHeldItem();
         }
      }
      return true;
   }

   @Override
   public void registerAttributes() {
      super.registerAttributes();
      // Base attack damage is 1.
      this.getAttributeMap().registerAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(1.0D);
   }

   public ItemEntity dropPlayerItem(ItemStack4 stack, boolean scatter) {
      return this.dropItem(stack, scatter);
   }

   // armour slot 0 (feet) .. 3 (head)
   public ItemStack4 getStack(int armorSlot) {
      return this.inventory.armorInventory[armorSlot];
   }

   public void setStack(int armorSlot, ItemStack4 stack) {
      this.inventory.armorInventory[armorSlot] = stack;
   }

   // respawn: takes over what the old player kept (everything when returning from the end, else the spawn point)
   public void clonePlayer(PlayerEntity3 old, boolean keepEverything) {
      if (keepEverything) {
         // With keepEverything, the inventory, health, food (copied through a temporary tag),
         // level, total and bar carry over. The spawn point and chest contents always carry over.
         this.inventory.addListener(old.inventory);
         this.setHealth(old.getHealthValue());
         CompoundTag food = new CompoundTag();
         old.foodStats.writeNBT(food);
         this.foodStats.readNBT(food);
         this.experienceLevel = old.experienceLevel;
         this.totalExperience = old.totalExperience;
         this.experience = old.experience;
      }
      this.spawnPoint = old.spawnPoint;
      this.spawnForced = old.spawnForced;
      for (int i = 0; i < this.connector.getSize(); ++i) {
         // Each chest stack is copied with copyItemStack rather than shared.
         this.connector.setInventorySlotContents(i, ItemStack4.copyItemStack(old.connector.getStackInSlot(i)));
      }
   }

   public void setSpawnPoint(BlockPosition2 pos, boolean forced) {
      if (pos != null) {
         // A new position object is stored, so later changes to pos do not reach it; null also
         // clears spawnForced.
         this.spawnPoint = new BlockPosition2(pos.x, pos.y, pos.z);
         this.spawnForced = forced;
      } else {
         this.spawnPoint = null;
         this.spawnForced = false;
      }
   }

   public BlockPosition2 getSpawnPoint() {
      return this.spawnPoint;
   }

   public boolean isSpawnForced() {
      return this.spawnForced;
   }

   // the block the player stands in
   public BlockPosition2 getBlockPosition() {
      // posY + 0.5 is floored: posY 64.6 gives block 65, and 64.4 gives 64.
      return new BlockPosition2(MathHelper.floor(this.posX), MathHelper.floor(this.posY + 0.5D), MathHelper.floor(this.posZ));
   }

   public boolean isInBed() {
      // True only while position is set and the block there is still a TripwireHook.
      return this.position != null && this.world.getBlock(this.position.x, this.position.y, this.position.z) instanceof TripwireHook;
   }

   public SleepStatus trySleep(int x, int y, int z) {
      return this.sleepInBedAt(x, y, z);
   }

   // lies down in the bed at x, y, z when the world, the time, the distance and the monsters around allow it
   public SleepStatus sleepInBedAt(int x, int y, int z) {
      // The checks run only on the server; a client lies down at once.
      if (!this.world.isRemote) {
         if (this.isSleeping() || !this.isAlive()) {
            return SleepStatus.OTHER_PROBLEM;
         }
         if (!this.world.provider.isSurfaceWorld()) {
            return SleepStatus.WRONG_WORLD;
         }
         if (this.world.isDaytime()) {
            return SleepStatus.NOT_NOW;
         }
         // The bed must be within 3 blocks horizontally and 2 vertically of the player. No
         // MobEntity may be within 8 blocks horizontally and 5 vertically of it.
         if (Math.abs(this.posX - (double) x) > 3.0D || Math.abs(this.posY - (double) y) > 2.0D || Math.abs(this.posZ - (double) z) > 3.0D) {
            return SleepStatus.TOO_FAR;
         }
         List monsters = this.world.getEntitiesWithinAABB(MobEntity.class, BoundingBox.create((double) x - 8.0D, (double) y - 5.0D, (double) z - 8.0D, (double) x + 8.0D, (double) y + 5.0D, (double) z + 8.0D));
         if (!monsters.isEmpty()) {
            return SleepStatus.NOT_SAFE;
         }
      }

      // Riding ends before lying down.
      if (this.isRiding()) {
         this.mountEntity(null);
      }

      this.setSize(0.2F, 0.2F);
      this.yOffset = 0.2F;
      // The player is placed at the centre of the bed block, 0.5625 above its base, with zero
      // motion.
      this.setPosition((double) x + 0.5D, (double) y + 0.5625D, (double) z + 0.5D);
      this.sleeping = true;
      this.sleepTimer = 0;
      this.position = new BlockPosition2(x, y, z);
      this.motionX = this.motionY = this.motionZ = 0.0D;
      return SleepStatus.OK;
   }

   // gets up: frees the bed, stands beside it; resetTimer clears the sleep timer, setSpawn makes the bed the spawn point
   public void wakeUpPlayer(boolean resetTimer, boolean updateWorld, boolean setSpawn) {
      // Full size and the normal yOffset are restored before moving, because the standing height
      // uses yOffset.
      this.setSize(0.6F, 1.8F);
      this.resetHeight();
      BlockPosition2 bed = this.position;
      if (bed != null && this.world.getBlock(bed.x, bed.y, bed.z) instanceof TripwireHook) {
         // The bed is unpowered. The player stands at the attach point it finds, or on top of the
         // bed if none is found.
         TripwireHook.setPowered(this.world, bed.x, bed.y, bed.z, false);
         BlockPosition2 stand = TripwireHook.findAttachPoint(this.world, bed.x, bed.y, bed.z, 0);
         if (stand == null) {
            stand = new BlockPosition2(bed.x, bed.y + 1, bed.z);
         }
         this.setPosition((double) stand.x + 0.5D, (double) stand.y + (double) this.yOffset + 0.1D, (double) stand.z + 0.5D);
      }

      this.sleeping = false;
      // With resetTimer false the timer is left at 100, which tick carries on to 110 and then
      // clears.
      this.sleepTimer = resetTimer ? 0 : 100;
      if (setSpawn) {
         // The bed position is passed even when null, which clears the spawn point.
         this.setSpawnPoint(bed, false);
      }
   }

   @Override
   public boolean containsTag(int permissionLevel, String command) {
      return this.canUseCommand(permissionLevel, command);
   }

   @Override
   public void addChild(TextComponent message) {
      this.sendMessage(message);
   }

   @Override
   public TextComponent getChild() {
      return this.getDisplayName();
   }

   @Override
   public String getTag() {
      return this.getName();
   }

   @Override
   public BlockPosition2 getStructure() {
      return this.getBlockPosition();
   }

   @Override
   public World getMetadata() {
      return this.world;
   }

   public void displayGui(HopperBlockEntity hopper) {
      this.openHopperScreen(hopper);
   }

   public void openEditor(Creature beacon) {
      this.openBeaconScreen(beacon);
   }

   public void giveItem(ItemStack4 book) {
      this.openBookScreen(book);
   }

   public void applyEffect(ItemStack4 stack, int duration) {
      this.startUsingItem(stack, duration);
   }

   // into the inventory, else dropped beside the player
   public void giveStack(ItemStack4 stack, boolean scatter) {
      if (!this.inventory.addItemStackToInventory(stack)) {
         // A stack the inventory does not take is dropped with dropItem.
         this.dropItem(stack, scatter);
      }
   }

   // the player's score (points for kills), kept in data-watcher slot 18 so that clients see it
   public int getScore() {
      return this.dataWatcher.getInt(18);
   }

   public void setScore(int score) {
      this.dataWatcher.updateObject(18, Integer.valueOf(score));
   }

   @Override
   public void addToPlayerScore(Entity killed, int score) {
      // Adds the kill's points; the killed entity itself is not consulted.
      this.setScore(this.getScore() + score);
   }

   public void openInventory(Mob mount, GameView mountInventory) {
      this.openMountInventoryScreen(mount, mountInventory);
   }

   public void markSlaved(Entity mount) {
      this.mountEntity(mount);
   }

   public boolean canPickUp() {
      return this.isSneaking();
   }

   public ItemEntity dropStack(ItemStack4 stack, boolean scatter) {
      return this.dropItem(stack, scatter);
   }

   public boolean canPlayerEdit(int x, int y, int z, int side, ItemStack4 stack) {
      return this.canPlaceBlockAt(x, y, z, side, stack);
   }

   public void openEditor(TileEntityBase tile) {
      this.openBlockEntityEditor(tile);
   }

   public boolean canEditBlock(int x, int y, int z, int side, ItemStack4 stack) {
      return this.canPlaceBlockAt(x, y, z, side, stack);
   }

   public boolean hasPet() {
      return this.isRiding();
   }
}
