/*
 * Besides the forwarding pairs, each tick sizes the mob to half while isBaby() is true and to full
 * size otherwise, addRejectTime moves a negative age toward zero, and setTarget gives the
 * navigator a ready path. In each pair the override calls the public method and that method calls
 * super. A subclass replaces a hook by overriding the public name, and it reaches the base
 * behaviour by calling super on that name. The public names do not follow the hook names:
 * canBePushed, for example, goes through isDead, so read each pair by its code.
 */
package unnamed;

// Base of the rideable animal (DomesticAnimal): runs each of the animal's real hooks through the name its
// subclass overrides, and back to the animal base's own behaviour.
public abstract class RideableAnimal extends HostileMob3 {
   public RideableAnimal(World world) {
      super(world);
   }

   @Override
   public void onLivingUpdate() {
      this.tickLiving();
   }

   public void tickLiving() {
      super.onLivingUpdate();
   }

   @Override
   public void onDeath(DamageSource source) {
      this.onSelfDamage(source);
   }

   public void onSelfDamage(DamageSource source) {
      super.onDeath(source);
   }

   @Override
   public void moveWithInput(float strafe, float forward) {
      this.updateMovement(strafe, forward);
   }

   public void updateMovement(float strafe, float forward) {
      super.moveWithInput(strafe, forward);
   }

   @Override
   public boolean attackEntityFrom(DamageSource source, float amount) {
      return this.attackEntity(source, amount);
   }

   public boolean attackEntity(DamageSource source, float amount) {
      return super.attackEntityFrom(source, amount);
   }

   @Override
   public boolean isMovementBlocked() {
      return this.isAnimalMovementBlocked();
   }

   public boolean isAnimalMovementBlocked() {
      return super.isMovementBlocked();
   }

   @Override
   public boolean interact(PlayerEntity3 player) {
      return this.tryAttackTarget(player);
   }

   public boolean tryAttackTarget(PlayerEntity3 player) {
      return super.interact(player);
   }

   @Override
   public SpawnData onSpawn(SpawnData data) {
      return this.createGroupData(data);
   }

   public SpawnData createGroupData(SpawnData data) {
      return super.onSpawn(data);
   }

   @Override
   public void fall(float distance) {
      this.setPanic(distance);
   }

   public void setPanic(float distance) {
      super.fall(distance);
   }

   @Override
   public void playStepSound(int x, int y, int z, BlockBase block) {
      this.onBlockHit(x, y, z, block);
   }

   public void onBlockHit(int x, int y, int z, BlockBase block) {
      super.playStepSound(x, y, z, block);
   }

   @Override
   public void updateRiderPosition() {
      this.tickRender();
   }

   public void tickRender() {
      super.updateRiderPosition();
   }

   @Override
   public void applyEntityAttributes() {
      this.initAi();
   }

   public void initAi() {
      super.applyEntityAttributes();
   }

   @Override
   public boolean isSameKind(HostileMob3 other) {
      return this.canMateWith(other);
   }

   public boolean canMateWith(HostileMob3 other) {
      return super.isSameKind(other);
   }

   public AbstractRegistry getAttributes() {
      return this.getAttributeMap();
   }

   public void moveTowards(float yaw, float pitch) {
      this.setRotation(yaw, pitch);
   }

   @Override
   public boolean isBreedingItem(ItemStack4 stack) {
      return this.canAttackWith(stack);
   }

   public boolean canAttackWith(ItemStack4 stack) {
      return super.isBreedingItem(stack);
   }

   @Override
   public int getMaxSpawnedInChunk() {
      return this.getMaxTier();
   }

   public int getMaxTier() {
      return super.getMaxSpawnedInChunk();
   }

   @Override
   public boolean canBePushed() {
      return this.isDead();
   }

   public boolean isDead() {
      return super.canBePushed();
   }

   @Override
   public String getDeathSound() {
      return this.getDeathText();
   }

   public String getDeathText() {
      return super.getDeathSound();
   }

   @Override
   public int getTotalArmor() {
      return this.getMaxHealthTier();
   }

   public int getMaxHealthTier() {
      return super.getTotalArmor();
   }

   @Override
   public boolean isAiEnabled() {
      return this.isAnimalShowing();
   }

   public boolean isAnimalShowing() {
      return super.isAiEnabled();
   }

   @Override
   public int getTalkInterval() {
      return this.getMaxAge();
   }

   public int getMaxAge() {
      return super.getTalkInterval();
   }

   @Override
   public void updateFallState(double deltaY, boolean landed) {
      if (landed) {
         // The hook runs before super.updateFallState, so it gets fallDistance as it stood when
         // the landing was reported, before the base call has handled it.
         this.onFallDistance(this.fallDistance);
      }
      super.updateFallState(deltaY, landed);
   }

   /**
    * Does nothing here; it is the point a subclass overrides to react to a landing.
    */
   public void onFallDistance(float distance) {
   }

   public void setSitting2(boolean value) {
   }

   @Override
   public void tick() {
      super.tick();
      // Runs after super.tick so the size follows the baby state every tick; a mob that grows up
      // is back at full size on the next tick.
      this.setPersistent(this.isBaby());
   }

   public void setPersistent(boolean child) {
      this.setScale(child ? 0.5F : 1.0F);
   }

   /**
    * -1 marks that no size has been captured yet. The first setScale call records width and height
    * as the unscaled size, and every later scale multiplies that recorded pair.
    */
   private float unscaledWidth = -1.0F;
   private float unscaledHeight;

   public void setScale(float scale) {
      if (this.unscaledWidth < 0.0F) {
         this.unscaledWidth = this.width;
         this.unscaledHeight = this.height;
      }
      // setSize is called only when the current size differs from the target. For example, an
      // unscaled 0.9 by 1.3 at scale 0.5 gives 0.45 by 0.65. A size changed elsewhere no longer
      // matches the target, so it is put back on the next call.
      if (this.width != this.unscaledWidth * scale || this.height != this.unscaledHeight * scale) {
         this.setSize(this.unscaledWidth * scale, this.unscaledHeight * scale);
      }
   }

   public float getAiMoveSpeed() {
      return this.getMoveSpeed();
   }

   public void setSpeed(float speed) {
      this.setFlyingSpeed(speed);
   }

   public void useItemOnSelf(PlayerEntity3 player) {
      this.attackTarget(player);
   }

   /**
    * Only a negative age is changed, and the result never goes above 0. An age of -2400 with 1000
    * ticks becomes -1400, -500 with 1000 becomes 0, and an age of 0 or more is left alone.
    */
   public void addRejectTime(int ticks) {
      int age = this.getAge();
      if (age < 0) {
         this.setAge(Math.min(0, age + ticks));
      }
   }

   public void setTarget(PointPath path) {
      // The path is handed over at speed 1.0.
      this.getNavigator().setPath(path, 1.0D);
   }
}
