/*
 * The fleece is packed into one data-watcher byte at index 16: the low four bits hold the colour
 * and bit 16 is the sheared flag. Shearing and grazing flip the flag, spawning and breeding choose
 * the colour, and NBT saves both. A client-side graze timer, started by status 10 and counted down
 * each living update, drives the head angles that the render queries read.
 */
package unnamed;

// A sheep: an animal with a coloured fleece. Shears take the fleece as wool; eating grass grows it back.
public class Sheep extends HostileMob3 {
   /**
    * entityInit must register this slot before any getter or setter reads it.
    */
   private static final int FLEECE_INDEX = 16;

   public Sheep(World world) {
      super(world);
      this.setSize(0.9F, 1.3F);
      this.getNavigator().setAvoidsWater(true);
      this.goalSelector.addGoal(0, new WanderGoal(this));
      this.goalSelector.addGoal(1, new PanicGoal(this, 2.0D));
      this.goalSelector.addGoal(2, new ParticleChaseTask(this, 1.0D));
      this.goalSelector.addGoal(3, new TrackTargetGoal(this, 1.25D, Items.wheat, false));
      this.goalSelector.addGoal(4, new NearestTargetTask(this, 1.25D));
      this.goalSelector.addGoal(5, new BlockTickHandler(this));
      this.goalSelector.addGoal(6, new MoveToTargetGoal2(this, 1.0D));
      this.goalSelector.addGoal(7, new TargetNearestTask(this, PlayerEntity3.class, 6.0F));
      this.goalSelector.addGoal(8, new SmokeComponent(this));
   }

   @Override
   public void entityInit() {
      super.entityInit();
      // Starts at 0, meaning colour 0 and not sheared.
      this.dataWatcher.addObject(FLEECE_INDEX, Byte.valueOf((byte) 0));
   }

   @Override
   public boolean isAiEnabled() {
      return true;
   }

   public int getFleeceColor() {
      // The mask drops the sheared bit and the other high bits, leaving a colour from 0 to 15.
      return this.dataWatcher.getByte(FLEECE_INDEX) & 15;
   }

   public void setFleeceColor(int color) {
      byte flags = this.dataWatcher.getByte(FLEECE_INDEX);
      // Keeps the high four bits, the sheared flag included, and replaces the low four. A colour
      // above 15 is cut to its low bits, so 17 becomes 1.
      this.dataWatcher.updateObject(FLEECE_INDEX, Byte.valueOf((byte) (flags & 240 | color & 15)));
   }

   public boolean isSheared() {
      return (this.dataWatcher.getByte(FLEECE_INDEX) & 16) != 0;
   }

   public void setSheared(boolean sheared) {
      byte flags = this.dataWatcher.getByte(FLEECE_INDEX);
      // -17 is every bit except 16, so clearing the flag leaves the colour intact: 0x13 (sheared,
      // colour 3) becomes 0x03.
      this.dataWatcher.updateObject(FLEECE_INDEX, Byte.valueOf((byte) (sheared ? flags | 16 : flags & -17)));
   }

   @Override
   public boolean interact(PlayerEntity3 player) {
      ItemStack4 held = player.inventory.getScreenStack();
      // Only an adult that is not yet sheared can be sheared; otherwise the parent's interaction
      // runs.
      if (held != null && held.getItem() == Items.shears && !this.isSheared() && !this.isBaby()) {
         // The wool drops only on the server. The client still damages its copy of the shears and
         // returns true.
         if (!this.world.isRemote) {
            this.setSheared(true);
            // Drops one or two wool items in the fleece colour.
            int count = 1 + this.rand.nextInt(2);
            for (int i = 0; i < count; ++i) {
               ItemEntity wool = this.dropStack(new ItemStack4(BlockIds.wool, 1, this.getFleeceColor()), 1.0F);
               if (wool != null) {
                  // A small random push, up to 0.05 upward and up to 0.1 either way sideways,
                  // makes the drops scatter.
                  wool.motionY += (double) (this.rand.nextFloat() * 0.05F);
                  wool.motionX += (double) ((this.rand.nextFloat() - this.rand.nextFloat()) * 0.1F);
                  wool.motionZ += (double) ((this.rand.nextFloat() - this.rand.nextFloat()) * 0.1F);
               }
            }
         }
         held.damageItem(1, player);
         return true;
      }
      return super.interact(player);
   }

   @Override
   public void eatGrassBonus() {
      this.setSheared(false);
      if (this.isBaby()) {
         // Age rises by 1000 but is capped at 0: -1500 becomes -500 and -300 becomes 0.
         this.setAge(Math.min(0, this.getAge() + 1000));
      }
   }

   @Override
   public void dropFewItems(boolean hitByPlayer, int lootingLevel) {
      // A sheared sheep drops no wool when it dies.
      if (!this.isSheared()) {
         this.dropStack(new ItemStack4(BlockIds.wool, 1, this.getFleeceColor()), 0.0F);
      }
   }

   @Override
   public SpawnData onSpawn(SpawnData data) {
      data = super.onSpawn(data);
      // One spawn in ten draws a colour from 0 to 15, which may still be 0; the rest get 0.
      this.setFleeceColor(this.rand.nextInt(10) == 0 ? this.rand.nextInt(16) : 0);
      return data;
   }

   @Override
   public Sheep createChild(AgeableMob mate) {
      Sheep lamb = new Sheep(this.world);
      // With a sheep mate, a coin flip picks the mate's colour or this sheep's; any other mate
      // always passes on this sheep's colour.
      int color = mate instanceof Sheep && this.rand.nextBoolean() ? ((Sheep) mate).getFleeceColor() : this.getFleeceColor();
      lamb.setFleeceColor(color);
      return lamb;
   }

   @Override
   public void writeEntityToNBT(CompoundTag tag) {
      super.writeEntityToNBT(tag);
      tag.setBoolean("sheared", this.isSheared());
      tag.setByte("fleeceColor", (byte) this.getFleeceColor());
   }

   @Override
   public void readEntityFromNBT(CompoundTag tag) {
      super.readEntityFromNBT(tag);
      this.setSheared(tag.getBoolean("sheared"));
      // The order of these two calls does not matter, because each setter keeps the other's bits.
      this.setFleeceColor(tag.getByte("fleeceColor"));
   }

   // fleece colours by colour index, for the wool layer
   public static final float[][] RAINBOW_COLORS = ColorTable.COLLAR_COLORS;
   /**
    * Length of one graze animation, in ticks.
    */
   private static final int GRAZE_TICKS = 40;
   private int grazeTimer;

   @Override
   public void handleStatusUpdate(byte status) {
      if (status == 10) {
         // Status 10 starts a graze; any other status goes to the parent.
         this.grazeTimer = GRAZE_TICKS;
      } else {
         super.handleStatusUpdate(status);
      }
   }

   @Override
   public void onLivingUpdate() {
      if (this.world.isRemote) {
         // Only the client counts down, and the timer never goes below 0.
         this.grazeTimer = Math.max(0, this.grazeTimer - 1);
      }
      super.onLivingUpdate();
   }

   // how far the head is lowered while grazing: 0 raised, 1 at the ground (down over 4 ticks, up over the last 4)
   public float getBodyOffset(float partialTicks) {
      if (this.grazeTimer <= 0) {
         return 0.0F;
      }
      // At timer 38 with partialTicks 0, left is 38 and done is 2, so the result is min(2, 38) / 4
      // = 0.5. From 36 down to 4 the result stays at 1.
      float left = (float) this.grazeTimer - partialTicks;
      float done = (float) GRAZE_TICKS - left;
      return Math.max(0.0F, Math.min(1.0F, Math.min(done, left) / 4.0F));
   }

   // head pitch in radians: nibbling while grazing, else where the sheep looks
   public float getHeadScale(float partialTicks) {
      // From timer 36 down to 5, t falls from 1 toward 0 and the angle swings 0.6 ± 0.2 radians.
      if (this.grazeTimer > 4 && this.grazeTimer <= GRAZE_TICKS - 4) {
         float t = ((float) (this.grazeTimer - 4) - partialTicks) / (float) (GRAZE_TICKS - 8);
         return 0.6F + 0.2F * MathHelper.sin(t * 28.7F);
      }
      float lowered = this.getBodyOffset(partialTicks);
      // Outside the nibble, the angle follows how far the head is lowered, up to 0.6. With no
      // graze it is the pitch converted from degrees, at 57.295776 degrees per radian.
      return lowered > 0.0F ? 0.6F * lowered : this.rotationPitch / 57.295776F;
   }

   // the wool layer is skipped on a sheared sheep
   public boolean isHidden() {
      return this.isSheared();
   }

   // a sheep carrying a name of its own (not its kind's) may cycle its colours
   public boolean isRainbow() {
      String kind = EntityRegistry.getEntityName(this);
      // True only when the registry knows the entity's kind and getName differs from it; an
      // unknown kind gives false.
      return kind != null && !kind.equals(this.getName());
   }

   // keeps the colour cycles of neighbouring sheep apart
   public int getColorOffset() {
      return this.getEntityId();
   }

   public int getColorIndex() {
      // Same value as getFleeceColor, from 0 to 15.
      return this.getFleeceColor();
   }
}
