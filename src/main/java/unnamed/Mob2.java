/*
 * Base for mobs driven by AI tasks: each AI tick runs the target selector, the goal selector, the
 * navigator and the move, look and jump helpers in a fixed order. It keeps five equipment slots
 * with per-slot drop chances, picks up loot and despawns far-off mobs. It plays ambient sounds on
 * a growing chance, holds a leash and a custom name, and saves its loot, persistence and equipment
 * state to NBT.
 */
package unnamed;

import java.util.List;

public abstract class Mob2 extends Mob {
   /**
    * Rises by one each tick; the negative value set after a sound gives a quiet spell.
    */
   public int livingSoundTime;
   /**
    * Base experience; equipped slots add to it in getExperiencePoints.
    */
   public int experienceValue;
   // ticks the mob keeps facing what it is looking at
   public int lookCooldown;
   public final TaskScheduler goalSelector;
   public final TaskScheduler targetSelector;
   /**
    * The same objects as goalSelector and targetSelector under second names.
    */
   public final TaskScheduler tasks;
   public final TaskScheduler targetTasks;
   private final RotationHelper lookHelper;
   private final RotationHelper2 moveHelper;
   private final FlagSwitch jumpHelper;
   private final Smoother bodyHelper;
   private final EntityPathNavigator navigator;
   private Mob aiTarget;
   /**
    * Slot 0 is the held item and slots 1 to 4 are armour; the drop chances use the same indexes.
    */
   private final ItemStack4[] equipment = new ItemStack4[5];
   /**
    * Every chance starts at 0.1; above 1, a slot drops even without a player's hit.
    */
   protected float[] equipmentDropChances = new float[5];
   private boolean canPickUpLoot;
   private boolean persistenceRequired;
   private Entity leashHolder;

   public Mob2(World world) {
      super(world);
      // A null world gives the selectors a null profiler.
      this.goalSelector = new TaskScheduler(world != null ? world.profiler : null);
      this.targetSelector = new TaskScheduler(world != null ? world.profiler : null);
      this.tasks = this.goalSelector;
      this.targetTasks = this.targetSelector;
      this.lookHelper = new RotationHelper(this);
      this.moveHelper = new RotationHelper2(this);
      this.jumpHelper = new FlagSwitch(this);
      this.bodyHelper = new Smoother(this);
      this.navigator = new EntityPathNavigator(this, world);
      for (int i = 0; i < this.equipmentDropChances.length; ++i) {
         this.equipmentDropChances[i] = 0.1F;
      }
   }

   public RotationHelper getLookHelper() {
      return this.lookHelper;
   }

   public RotationHelper getLookControl() {
      return this.getLookHelper();
   }

   public RotationHelper2 getMoveHelper() {
      return this.moveHelper;
   }

   public RotationHelper2 getMoveControl() {
      return this.getMoveHelper();
   }

   public FlagSwitch getJumpHelper() {
      return this.jumpHelper;
   }

   public EntityPathNavigator getNavigator() {
      return this.navigator;
   }

   public EntityPathNavigator getNavigation() {
      return this.getNavigator();
   }

   public Mob2 getSenses() {
      return this;
   }

   public Mob getAttackTarget() {
      return this.aiTarget;
   }

   /**
    * getTarget, setTarget and their longer-named twins all read and write aiTarget.
    */
   public Mob getTarget() {
      return this.getAttackTarget();
   }

   public void setAttackTarget(Mob target) {
      this.aiTarget = target;
   }

   public void setTarget(Mob target) {
      this.setAttackTarget(target);
   }

   public String getAmbientSound() {
      return null;
   }

   public Item getDropItem() {
      return null;
   }

   public void dropFewItems(boolean hitByPlayer, int lootingLevel) {
      Item item = this.getDropItem();
      if (item != null) {
         // Drops 0 to 2 items, plus 0 to lootingLevel more: looting 2 drops between 0 and 4.
         int count = this.rand.nextInt(3);
         if (lootingLevel > 0) {
            count += this.rand.nextInt(lootingLevel + 1);
         }

         for (int i = 0; i < count; ++i) {
            this.dropItem(item, 1);
         }
      }
   }

   @Override
   public void dropLoot(boolean hitByPlayer, int lootingLevel) {
      this.dropFewItems(hitByPlayer, lootingLevel);
   }

   @Override
   public boolean attackEntity(Entity target) {
      return this.attackEntityAsMob(target);
   }

   public boolean attackEntityAsMob(Entity target) {
      return super.attackEntity(target);
   }

   public SpawnData onSpawn(SpawnData data) {
      return data;
   }

   public SpawnData onInitialSpawn(SpawnData data) {
      return this.onSpawn(data);
   }

   public void applyEntityAttributes() {
   }

   @Override
   public void registerAttributes() {
      super.registerAttributes();
      this.getAttributeMap().registerAttribute(Attributes.FOLLOW_RANGE);
      this.applyEntityAttributes();
   }

   public boolean canSpawnHere() {
      // Needs no colliding blocks, no other entities in the box, and neither water nor lava.
      return this.world.getCollidingBoxes(this, this.boundingBox).isEmpty() && this.world.getEntitiesExcluding(this, this.boundingBox).isEmpty() && !this.isInWater() && !this.isInLava();
   }

   public String getLivingSound() {
      return this.getAmbientSound();
   }

   public int getVerticalFaceSpeed() {
      return 30;
   }

   /**
    * These four all return getVerticalFaceSpeed, so overriding that one method changes them all.
    */
   public int getMaxLookPitch() {
      return this.getVerticalFaceSpeed();
   }

   public int getMaxHeadXRot() {
      return this.getVerticalFaceSpeed();
   }

   public int getMaxHeadRotation() {
      return this.getVerticalFaceSpeed();
   }

   public int getParticleSpeed() {
      return this.getVerticalFaceSpeed();
   }

   public int getTalkInterval() {
      return 100;
   }

   public void playLivingSound() {
      String sound = this.getLivingSound();
      if (sound != null) {
         this.playSound(sound, this.getSoundVolume(), this.getSoundPitch());
      }
   }

   @Override
   public void updateEntity() {
      super.updateEntity();
      // The comparison uses the value before the increment. After a sound the counter is -100 and
      // must climb past 0, at least 101 ticks, before nextInt(1000) can fall below it; from then
      // on the chance grows by 1/1000 per tick.
      if (this.isAlive() && this.rand.nextInt(1000) < this.livingSoundTime++) {
         this.livingSoundTime = -this.getTalkInterval();
         this.playLivingSound();
      }
   }

   @Override
   public int getExperiencePoints(PlayerEntity3 player) {
      // Zero or negative base experience is returned as is, with no equipment bonus.
      if (this.experienceValue <= 0) {
         return this.experienceValue;
      }

      int points = this.experienceValue;
      for (int i = 0; i < this.equipment.length; ++i) {
         if (this.equipment[i] != null && this.equipmentDropChances[i] <= 1.0F) {
            // Each equipped slot with a chance of at most 1 adds 1 to 3: base 5 with two such
            // slots gives 7 to 11.
            points += 1 + this.rand.nextInt(3);
         }
      }

      return points;
   }

   @Override
   public void tick() {
      super.tick();
      // A dead leash holder is dropped, on the server side only.
      if (!this.world.isRemote && this.leashHolder != null && !this.leashHolder.isAlive()) {
         this.leashHolder = null;
      }
   }

   @Override
   public void onLivingUpdate() {
      super.onLivingUpdate();
      if (this.lookCooldown > 0) {
         --this.lookCooldown;
      }
      // Pickup runs on the server only, for living mobs that are allowed to pick up loot.
      if (!this.world.isRemote && this.canPickUpLoot && this.isAlive()) {
         // Items within one block sideways of the bounding box are checked for pickup.
         List items = this.world.getEntitiesOfClass(ItemEntity.class, this.boundingBox.expand(1.0D, 0.0D, 1.0D));
         for (int i = 0; i < items.size(); ++i) {
            ItemEntity item = (ItemEntity) items.get(i);
            if (!item.isDead && item.getItem() != null && item.pickupDelay == 0) {
               int slot = getSlotForItem(item.getItem());
               // Only an empty slot is filled. A picked-up item gets chance 2, so it always drops
               // on death, and the mob becomes persistent.
               if (slot >= 0 && this.equipment[slot] == null) {
                  this.setEquipment(slot, item.getItem());
                  this.equipmentDropChances[slot] = 2.0F;
                  this.persistenceRequired = true;
                  this.onItemPickup(item, 1);
                  item.setDead();
               }
            }
         }
      }
   }

   private static int getSlotForItem(ItemStack4 stack) {
      Item item = stack.getItem();
      if (item instanceof PowerWireTile) {
         // Armour slotIndex s maps to equipment slot 4 - s, so slotIndex 0 goes to slot 4; any
         // other item is held.
         return 4 - ((PowerWireTile) item).slotIndex;
      }

      return 0;
   }

   @Override
   public void updateAiTasks() {
      ++this.idleTime;
      this.despawnEntity();
      // Targets update before the goals that read them, and the navigator ticks after the goals
      // that set its path.
      this.targetSelector.tick();
      this.goalSelector.tick();
      this.navigator.tick();
      this.updateAITick();
      this.moveHelper.update();
      this.lookHelper.tick();
      this.jumpHelper.flushFlag();
   }

   protected void updateAITick() {
   }

   @Override
   public void updateIdleState() {
      super.updateIdleState();
      // Clears strafe and forward movement, then checks despawning.
      this.moveStrafe = 0.0F;
      this.moveForward = 0.0F;
      this.despawnEntity();
   }

   @Override
   public float computeYaw(float targetYaw, float movement) {
      if (this.isAiEnabled()) {
         // With AI on, the body helper turns the body and movement passes through unchanged.
         this.bodyHelper.update();
         return movement;
      }

      return super.computeYaw(targetYaw, movement);
   }

   public boolean canDespawn() {
      return true;
   }

   protected void despawnEntity() {
      if (this.persistenceRequired || !this.canDespawn()) {
         // Persistent mobs never build up idle time.
         this.idleTime = 0;
         return;
      }

      Entity player = this.world.getClosestPlayer(this, -1.0D);
      // Nothing happens when no player is found.
      if (player != null) {
         double dx = player.posX - this.posX;
         double dy = player.posY - this.posY;
         double dz = player.posZ - this.posZ;
         double distanceSq = dx * dx + dy * dy + dz * dz;
         // Beyond 100 blocks (10000 squared) the mob is removed at once.
         if (distanceSq > 10000.0D) {
            this.setDead();
         }

         // Past 400 idle ticks and beyond 32 blocks, the mob is removed with a 1 in 1000 chance
         // per call; within 32 blocks, idle time resets.
         if (this.idleTime > 400 && this.rand.nextInt(1000) == 0 && distanceSq > 1024.0D) {
            this.setDead();
         } else if (distanceSq < 1024.0D) {
            this.idleTime = 0;
         }
      }
   }

   /**
    * Turns toward the target by at most the given number of degrees per call, in both yaw and
    * pitch.
    */
   public void faceEntity(Entity target, float maxYawChange, float maxPitchChange) {
      double dx = target.posX - this.posX;
      double dz = target.posZ - this.posZ;
      // The height difference aims eye to eye for a Mob; otherwise it aims at the middle of the
      // target's bounding box.
      double dy = target instanceof Mob ? target.posY + (double) target.getEyeHeight() - (this.posY + (double) this.getEyeHeight()) : (target.boundingBox.minY + target.boundingBox.maxY) / 2.0D - (this.posY + (double) this.getEyeHeight());
      double horizontal = (double) MathHelper.sqrt(dx * dx + dz * dz);
      // atan2 gives the angle from the x axis; subtracting 90 degrees makes yaw 0 face +z.
      float yaw = (float) (Math.atan2(dz, dx) * 180.0D / 3.141592653589793D) - 90.0F;
      float pitch = (float) (-(Math.atan2(dy, horizontal) * 180.0D / 3.141592653589793D));
      this.rotationPitch = turnToward(this.rotationPitch, pitch, maxPitchChange);
      this.rotationYaw = turnToward(this.rotationYaw, yaw, maxYawChange);
   }

   private static float turnToward(float current, float wanted, float maxChange) {
      float change = wanted - current;
      // The difference is brought into -180 to 180 so the turn takes the short way: from 170 to
      // -170 the change of -340 becomes 20, and is then capped at maxChange.
      while (change < -180.0F) {
         change += 360.0F;
      }

      while (change >= 180.0F) {
         change -= 360.0F;
      }

      if (change > maxChange) {
         change = maxChange;
      }

      if (change < -maxChange) {
         change = -maxChange;
      }

      return current + change;
   }

   public boolean getCanSpawnHere() {
      return this.canSpawnHere();
   }

   public int getMaxSpawnedInChunk() {
      return 4;
   }

   @Override
   public ItemStack4 getHeldItem() {
      return this.equipment[0];
   }

   @Override
   public ItemStack4 getEquipmentForSlot(int slot) {
      return this.equipment[slot];
   }

   @Override
   public void setEquipment(int slot, ItemStack4 stack) {
      this.equipment[slot] = stack;
   }

   @Override
   public ItemStack4[] getEquipmentSlots() {
      return this.equipment;
   }

   @Override
   public void dropEquipment(boolean hitByPlayer, int lootingLevel) {
      for (int i = 0; i < this.equipment.length; ++i) {
         ItemStack4 stack = this.equipment[i];
         boolean guaranteed = this.equipmentDropChances[i] > 1.0F;
         // Looting lowers the roll by 0.02 per level: a chance of 0.1 with looting 3 drops when
         // the roll is under 0.16.
         if (stack != null && (hitByPlayer || guaranteed) && this.rand.nextFloat() - (float) lootingLevel * 0.02F < this.equipmentDropChances[i]) {
            this.dropStack(stack, 0.0F);
         }
      }
   }

   public boolean canPickUpLoot() {
      return this.canPickUpLoot;
   }

   public void setCanPickUpLoot(boolean canPickUpLoot) {
      this.canPickUpLoot = canPickUpLoot;
   }

   @Override
   public boolean isPersistent() {
      return this.persistenceRequired;
   }

   public void enablePersistence() {
      this.persistenceRequired = true;
   }

   // Sometimes dresses a newly spawned mob in armour of one random material; the chance grows with the difficulty.
   public void addRandomArmor() {
      // The chance is 0.04 per difficulty level: difficulty 3 gives 12 percent.
      if (this.rand.nextFloat() >= 0.04F * (float) this.world.difficulty) {
         return;
      }
      ArmorMaterial[] materials = ArmorMaterial.values();
      ArmorMaterial material = materials[this.rand.nextInt(materials.length)];
      // Slot 4 is always tried; each lower slot ends the loop with a 30 percent chance, so fuller
      // sets are rarer.
      for (int slot = 4; slot >= 1; --slot) {
         if (slot < 4 && this.rand.nextFloat() < 0.3F) {
            break;
         }
         if (this.getEquipmentForSlot(slot) == null) {
            // 4 - slot undoes getSlotForItem's mapping, picking the armour item worn in this slot.
            Item armour = findArmour(material, 4 - slot);
            if (armour != null) {
               this.setEquipment(slot, new ItemStack4(armour));
            }
         }
      }
   }

   private static Item findArmour(ArmorMaterial material, int armourSlot) {
      // The first registered match wins; null when the material has no item for this slot.
      for (Item item : Item.REGISTRY) {
         if (item instanceof PowerWireTile && ((PowerWireTile) item).getKind() == material && ((PowerWireTile) item).slotIndex == armourSlot) {
            return item;
         }
      }
      return null;
   }

   // Gives the held item and the worn armour a random enchantment now and then.
   public void enchantEquipment() {
      for (int slot = 0; slot < 5; ++slot) {
         ItemStack4 stack = this.getEquipmentForSlot(slot);
         // The held item has a 20 percent chance and each armour piece 10 percent, at an
         // enchanting level of 5 to 19.
         if (stack != null && this.rand.nextFloat() < (slot == 0 ? 0.2F : 0.1F)) {
            EnchantmentHelper.enchantItem(this.rand, stack, 5 + this.rand.nextInt(15));
         }
      }
   }

   // Run when the mob has eaten grass (the grazing goal); grazers override it.
   public void eatGrassBonus() {
   }

   // Whether a rider steers this mob (by the item it holds); steerable mounts override it.
   public boolean canBeSteered() {
      return false;
   }

   public boolean isLeashed() {
      return this.leashHolder != null;
   }

   public Entity getLeashHolder() {
      return this.leashHolder;
   }

   public void setLeashHolder(Entity holder) {
      this.leashHolder = holder;
   }

   // Lets go of the lead; the lead item drops when dropLead is set (server side only).
   public void dropLeash(boolean notify, boolean dropLead) {
      // Only acts while leashed, so a second call drops no extra lead.
      if (this.leashHolder != null) {
         this.leashHolder = null;
         if (!this.world.isRemote && dropLead) {
            this.dropItem(KeywordTokens2.leash, 1);
         }
      }
   }

   @Override
   public void writeEntityToNBT(CompoundTag tag) {
      super.writeEntityToNBT(tag);
      tag.setBoolean("canPickUpLoot", this.canPickUpLoot);
      tag.setBoolean("persistenceRequired", this.persistenceRequired);
      ListTag equipmentList = new ListTag();
      for (int i = 0; i < this.equipment.length; ++i) {
         CompoundTag stackTag = new CompoundTag();
         // Empty slots still add an empty compound, so list positions keep matching slot numbers.
         if (this.equipment[i] != null) {
            this.equipment[i].writeToNBT(stackTag);
         }

         equipmentList.appendTag(stackTag);
      }

      tag.setTag("equipment", equipmentList);
      ListTag chances = new ListTag();
      for (int i = 0; i < this.equipmentDropChances.length; ++i) {
         chances.appendTag(new FloatValue(this.equipmentDropChances[i]));
      }

      tag.setTag("equipmentDropChances", chances);
   }

   @Override
   public void readEntityFromNBT(CompoundTag tag) {
      super.readEntityFromNBT(tag);
      this.canPickUpLoot = tag.getBoolean("canPickUpLoot");
      this.persistenceRequired = tag.getBoolean("persistenceRequired");
      // Type 9 is a list, 10 a compound and 5 a float; missing keys leave the current values.
      if (tag.hasKeyOfType("equipment", 9)) {
         ListTag equipmentList = tag.getTagList("equipment", 10);
         // A shorter list leaves the remaining slots as they were.
         for (int i = 0; i < this.equipment.length && i < equipmentList.tagCount(); ++i) {
            this.equipment[i] = ItemStack4.loadItemStackFromNBT(equipmentList.getCompound(i));
         }
      }

      if (tag.hasKeyOfType("equipmentDropChances", 9)) {
         ListTag chances = tag.getTagList("equipmentDropChances", 5);
         for (int i = 0; i < this.equipmentDropChances.length && i < chances.tagCount(); ++i) {
            this.equipmentDropChances[i] = chances.getFloat(i);
         }
      }
   }

   // equipment slot an item is worn in (0 held, 1..4 armour)
   public static int getPowerKey(ItemStack4 stack) {
      return getSlotForItem(stack);
   }

   // whether the mob picks up items it finds
   public boolean isPowered() {
      return this.canPickUpLoot;
   }

   public void setPowered(int slot, float dropChance) {
      // A value above 1 makes the slot drop without a player's hit.
      this.equipmentDropChances[slot] = dropChance;
   }

   public Entity getFishingBobber() {
      return this.getLeashHolder();
   }

   private String customName = "";

   public String getCustomName() {
      return this.customName;
   }

   public void setCustomName(String name) {
      // Null is stored as empty, so hasCustomName never sees null.
      this.customName = name == null ? "" : name;
   }

   public boolean hasCustomName() {
      return !this.customName.isEmpty();
   }

   // Names the mob after the stack it was made from (spawn eggs)
   public void setVariant(String name) {
      this.setCustomName(name);
   }

   public SpawnData setSpawnData(SpawnData data) {
      // Runs onInitialSpawn, which by default passes data through onSpawn unchanged.
      return this.onInitialSpawn(data);
   }

   // The mob has just been put into the world by a player's item
   public void onSpawned() {
      // Plays the ambient sound straight away, if the mob has one.
      this.playLivingSound();
   }

   public void applyZap(Entity holder, boolean notify) {
      this.setLeashHolder(holder);
   }

   public void bindTo(String name) {
      this.setCustomName(name);
   }

   public void attach() {
      this.enablePersistence();
   }
}
