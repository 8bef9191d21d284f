/*
 * Each overridden hook calls a second public method, and that method calls the TameableEntity
 * version through super. A subclass can override the second method to change behaviour and still
 * reach the base by calling super on it. The pairs are fixed by the code, not by their names;
 * attackEntityAsMob, for one, is routed through isBreedingItem(Entity).
 */
package unnamed;

// Base of the tameable cat (OcelotEntity): runs each of the animal's real hooks through the name its subclass
// overrides, and back to the tameable base's own behaviour.
public abstract class OcelotBase extends TameableEntity {
   /**
    * Captured once during construction, so it refers to whatever boundingBox held at that moment.
    */
   protected final BoundingBox pos = this.boundingBox;

   public OcelotBase(World world) {
      super(world);
   }

   @Override
   public void entityInit() {
      this.initDataTracker();
   }

   /**
    * A subclass overriding this must call super, or the tameable base's entityInit never runs.
    */
   public void initDataTracker() {
      super.entityInit();
   }

   @Override
   public void writeEntityToNBT(CompoundTag tag) {
      this.writeCustomDataToNbt(tag);
   }

   public void writeCustomDataToNbt(CompoundTag tag) {
      super.writeEntityToNBT(tag);
   }

   @Override
   public void readEntityFromNBT(CompoundTag tag) {
      this.readCustomDataFromNbt(tag);
   }

   public void readCustomDataFromNbt(CompoundTag tag) {
      super.readEntityFromNBT(tag);
   }

   @Override
   public boolean attackEntityFrom(DamageSource source, float amount) {
      return this.attackEntity(source, amount);
   }

   @Override
   public boolean attackEntity(DamageSource source, float amount) {
      return super.attackEntityFrom(source, amount);
   }

   @Override
   public SpawnData onSpawn(SpawnData data) {
      // onSpawn is routed through onDeath, which returns the base's onSpawn result.
      return this.onDeath(data);
   }

   public SpawnData onDeath(SpawnData data) {
      return super.onSpawn(data);
   }

   @Override
   public void applyEntityAttributes() {
      this.initAttributes();
   }

   public void initAttributes() {
      super.applyEntityAttributes();
   }

   @Override
   public boolean interact(PlayerEntity3 player) {
      // interact is routed through tryAttack, which returns the base's interact result.
      return this.tryAttack(player);
   }

   public boolean tryAttack(PlayerEntity3 player) {
      return super.interact(player);
   }

   @Override
   public void updateAITick() {
      this.mobTick();
   }

   public void mobTick() {
      super.updateAITick();
   }

   @Override
   public Item getDropItem() {
      // getDropItem is routed through getSizeData.
      return this.getSizeData();
   }

   public Item getSizeData() {
      return super.getDropItem();
   }

   @Override
   public boolean isBreedingItem(ItemStack4 stack) {
      return this.canBeLeashed(stack);
   }

   public boolean canBeLeashed(ItemStack4 stack) {
      return super.isBreedingItem(stack);
   }

   @Override
   public boolean attackEntityAsMob(Entity target) {
      // attackEntityAsMob goes through the Entity overload, not the ItemStack4 one; overriding one
      // overload leaves the other's routing as it is.
      return this.isBreedingItem(target);
   }

   public boolean isBreedingItem(Entity target) {
      return super.attackEntityAsMob(target);
   }

   @Override
   public boolean isAiEnabled() {
      // isAiEnabled is routed through cannotDespawn, which returns the base's isAiEnabled.
      return this.cannotDespawn();
   }

   public boolean cannotDespawn() {
      return super.isAiEnabled();
   }

   @Override
   public boolean canDespawn() {
      return this.canDespawnFor();
   }

   public boolean canDespawnFor() {
      return super.canDespawn();
   }

   /**
    * Does nothing here.
    */
   public void playStepSound(boolean playSound, int height) {
   }

   /**
    * isInLove answers with isOnCooldown, and isInvulnerableTo with isInvulnerable, both from the
    * base classes.
    */
   public boolean isInLove() {
      return this.isOnCooldown();
   }

   public boolean isInvulnerableTo() {
      return this.isInvulnerable();
   }

   /**
    * Forwards to setSize with the same width and height.
    */
   public void setDimensions(float width, float height) {
      this.setSize(width, height);
   }
}
