/*
 * Mob with an age kept in data-watcher slot 12, where a negative age means a baby. On the server,
 * each living update moves the age one step toward zero, and the value is saved to and loaded from
 * an NBT compound.
 */
package unnamed;

public abstract class AgeableMob extends PathingEntity {
   private static final int AGE_INDEX = 12;

   public AgeableMob(World world) {
      super(world);
   }

   public abstract AgeableMob createChild(AgeableMob mate);

   @Override
   public void entityInit() {
      super.entityInit();
      // Slot 12 must be registered here before getAge or setAge touch it; a new mob starts at 0,
      // as an adult.
      this.dataWatcher.addObject(AGE_INDEX, Integer.valueOf(0));
   }

   public int getAge() {
      return this.dataWatcher.getInt(AGE_INDEX);
   }

   public void setAge(int age) {
      this.dataWatcher.updateObject(AGE_INDEX, Integer.valueOf(age));
   }

   public void addExperience(int age) {
      this.setAge(age);
   }

   @Override
   public boolean isBaby() {
      return this.getAge() < 0;
   }

   public boolean isChild() {
      return this.isBaby();
   }

   @Override
   public void onLivingUpdate() {
      super.onLivingUpdate();
      // Only the server side counts. An age of -3 becomes -2, -1 and then 0, when the mob stops
      // being a baby; a positive age counts down to 0 the same way and then stays there.
      if (!this.world.isRemote) {
         int age = this.getAge();
         if (age < 0) {
            this.setAge(age + 1);
         } else if (age > 0) {
            this.setAge(age - 1);
         }
      }
   }

   @Override
   public void writeEntityToNBT(CompoundTag tag) {
      super.writeEntityToNBT(tag);
      tag.setInteger("age", this.getAge());
   }

   @Override
   public void readEntityFromNBT(CompoundTag tag) {
      super.readEntityFromNBT(tag);
      this.setAge(tag.getInteger("age"));
   }
}
