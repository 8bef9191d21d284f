/*
 * A persistent mob with prioritised attack, movement and targeting goals, which every few seconds
 * re-centres its movement on a nearby path area. Bit 0 of watched byte 16 is a "wagging" flag. The
 * flag is saved and loaded with the tag, it stops the player reputation penalty in updateAi, and
 * it stops the mob targeting player types. Attacks and wag triggers are sent as entity states 4
 * and 11; handleStatusUpdate turns these back into attackTimer and wagTimer, and livingTick counts
 * both down to zero.
 */
package unnamed;

public final class PetEntity extends AbstractDefaultFeature {
   public Path village;
   private int wagTimer;
   private static final String tagName = "";
   private int retargetTimer;
   private int attackTimer;

   @Override
   public void saveData(CompoundTag tag) {
      super.saveData(tag);
      tag.putBoolean(TextRenderer.decodeText(""), this.isWagging());
   }

   public boolean isWagging() {
      return (this.dataWatcher.getByte(16) & 1) != 0;
   }

   @Override
   public void loadData(CompoundTag tag) {
      super.loadData(tag);
      this.setWagging(tag.getBoolean(TextDecoder.decodeText("")));
   }

   public void setWagging(boolean wagging) {
      // Reads the whole byte so that only bit 0 changes and the other bits are kept.
      byte flags = this.dataWatcher.getByte(16);
      if (wagging) {
         this.dataWatcher.setByte(16, (byte)(flags | 1));
      } else {
         // -2 has every bit set except bit 0, so this clears only the flag.
         this.dataWatcher.setByte(16, (byte)(flags & -2));
      }
   }

   @Override
   public String getTypeName() {
      return TextRenderer.decodeText("");
   }

   @Override
   public String getDescription() {
      return TextDecoder.decodeText("");
   }

   public void setWagTimer(boolean active) {
      // Broadcasts state 11, which handleStatusUpdate answers by setting the timer to 400 whatever
      // value was passed here.
      this.wagTimer = active?400:0;
      this.world.setEntityState(this, (byte)11);
   }

   public int getWagTimer() {
      return this.wagTimer;
   }

   @Override
   public void handleInteraction(Entity entity) {
      // On each interaction with a Spawnable there is a 1 in 20 chance of attacking it.
      if(entity instanceof Spawnable && this.getRandom().nextInt(20) == 0) {
         this.attackPlayer((Mob)entity);
      }

      super.handleInteraction(entity);
   }

   @Override
   public int adjustAmount(int amount) {
      return amount;
   }

   @Override
   public void createAttributes() {
      super.createAttributes();
      // These replace base values that super.createAttributes may have set, so the call above must
      // come first.
      this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(100.0D);
      this.getAttribute(Attributes.KNOCKBACK_RESISTANCE).setBaseValue(0.25D);
   }

   public PetEntity(World world) {
      super(world);
      this.setSize(1.4F, 2.9F);
      this.getNavigation().setCanPathThroughDoors(true);
      this.goalSelector.add(1, new MeleeAttackGoal(this, 1.0D, true));
      this.goalSelector.add(2, new SpiderTargetGoal(this, 0.9D, 32.0F));
      this.goalSelector.add(3, new ChaseTargetGoal(this, 0.6D, true));
      this.goalSelector.add(4, new WanderGoal2(this, 1.0D));
      this.goalSelector.add(5, new WanderGoal(this));
      this.goalSelector.add(6, new MoveToTargetGoal2(this, 0.6D));
      this.goalSelector.add(7, new TargetNearestTask(this, PlayerEntity.class, 6.0F));
      this.goalSelector.add(8, new SmokeComponent(this));
      this.targetSelector.add(1, new NavigateGoal(this));
      this.targetSelector.add(2, new TargetSeekingTask(this, false));
      this.targetSelector.add(3, new ClosestMatchFinder(this, Mob.class, 0, false, true, Spawnable.ATTACK));
   }

   public int getAttackTimer() {
      return this.attackTimer;
   }

   @Override
   public void handleStatusUpdate(byte status) {
      // State 4 matches doHurtTarget's broadcast and restarts the 10-tick attack timer; state 11
      // matches setWagTimer.
      if(status == 4) {
         this.attackTimer = 10;
         this.playSound(TextRenderer.decodeText(""), 1.0F, 1.0F);
      } else if(status == 11) {
         this.wagTimer = 400;
      } else {
         super.handleStatusUpdate(status);
      }

   }

   @Override
   public boolean doHurtTarget(Entity target) {
      this.attackTimer = 10;
      this.world.setEntityState(this, (byte)4);
      boolean damaged;
      // Damage is 7 plus a number from 0 to 14, so it ranges from 7 to 21; the 0.4 upward push
      // applies only when the damage lands.
      if(damaged = target.damage(DamageSource.mob(this), 7 + this.random.nextInt(15))) {
         target.motionY += 0.4000000059604645D;
      }

      this.playSound(TextDecoder.decodeText(""), 1.0F, 1.0F);
      return damaged;
   }

   @Override
   public void dropLoot(boolean recentlyHit, int lootingLevel) {
      // Drops 0 to 2 bones, then 3 to 5 string.
      int boneCount = this.random.nextInt(3);

      for(int index = 0; index < boneCount; ++index) {
         ItemStack4 stack = new ItemStack4(Items.BONE);
         this.dropStack(stack, 0.0F);
      }

      int stringCount = 3 + this.random.nextInt(3);

      for(int index = 0; index < stringCount; ++index) {
         this.dropItem(Items.STRING, 1);
      }

   }

   @Override
   public void updateAi(DamageSource source) {
      // The reputation loss of 5 applies only when the mob is not wagging, an attacking player is
      // known and an area has been found.
      if(!this.isWagging() && this.attackingPlayer != null && this.village != null) {
         this.village.changeReputation(this.attackingPlayer.getName(), -5);
      }

      super.updateAi(source);
   }

   @Override
   public boolean shouldPersist() {
      return true;
   }

   @Override
   public void aiTick() {
      // Every 70 to 119 ticks, searches within 32 blocks of the floored position, and clears the
      // target when nothing is found.
      if(--this.retargetTimer <= 0) {
         this.retargetTimer = 70 + this.random.nextInt(50);
         this.village = this.world.paths.findPath(MathHelper.floor(this.posX), MathHelper.floor(this.posY), MathHelper.floor(this.posZ), 32);
         if(this.village == null) {
            this.clearPlanTarget();
         } else {
            PathPoint point = this.village.getCenter();
            // The allowed radius is 60% of the area's radius, truncated by the cast: a radius of
            // 20 gives 12, and 7 gives 4.
            this.setPlanTarget(point.x, point.y, point.z, (int)(this.village.getRadius() * 0.6F));
         }
      }

      super.aiTick();
   }

   @Override
   public boolean canAttackType(Class type) {
      // Wagging blocks only PlayerEntity and its subtypes; every other type is left to the
      // superclass.
      return this.isWagging() && PlayerEntity.class.isAssignableFrom(type)?false:super.canAttackType(type);
   }

   @Override
   public void livingTick() {
      super.livingTick();
      if(this.attackTimer > 0) {
         --this.attackTimer;
      }

      if(this.wagTimer > 0) {
         --this.wagTimer;
      }

      // Spawns particles only when the squared sum of prevPosX and prevPosZ is above the small
      // threshold and a 1 in 5 roll succeeds.
      if(this.prevPosX * this.prevPosX + this.prevPosZ * this.prevPosZ > 2.500000277905201E-7D && this.random.nextInt(5) == 0) {
         int blockX = MathHelper.floor(this.posX);
         // Samples the block 0.2 below the feet, shifted by yOffset.
         int blockY = MathHelper.floor(this.posY - 0.20000000298023224D - (double)this.yOffset);
         int blockZ = MathHelper.floor(this.posZ);
         BlockBase block = this.world.getBlock(blockX, blockY, blockZ);
         if(block.getBlockType() != Blocks.AIR) {
            // The particle name combines a prefix with the block's stat id and its metadata; each
            // particle spawns within half the width horizontally, with horizontal speed in ±2 and
            // an upward speed of 0.5.
            this.world.addParticle(new StringBuilder(TextRenderer.decodeText("")).append(BlockBase.getStatId(block)).append("").append(this.world.getMeta(blockX, blockY, blockZ)).toString(), this.posX + ((double)this.random.nextFloat() - 0.5D) * (double)this.width, this.boundingBox.minY + 0.1D, this.posZ + ((double)this.random.nextFloat() - 0.5D) * (double)this.width, 4.0D * ((double)this.random.nextFloat() - 0.5D), 0.5D, ((double)this.random.nextFloat() - 0.5D) * 4.0D);
         }
      }

   }

   public Path getVillage() {
      return this.village;
   }

   @Override
   public void handleAttack(int blockX, int blockY, int blockZ, BlockBase block) {
      this.playSound(TextDecoder.decodeText(""), 1.0F, 1.0F);
   }

   @Override
   public void clearState() {
      super.clearState();
      // Registers byte 16 as 0, so a new entity starts with wagging off.
      this.dataWatcher.addByte(16, (byte)0);
   }
}
