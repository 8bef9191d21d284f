/*
 * On the server, each tick decays the cart's wobble and damage and applies GRAVITY. It then either
 * rides the track block at or just below its base through clampDirection and slowDown or moves
 * freely under moveOffRail. After that it collides with blocks, turns and pushes neighbours. On
 * the client it only eases toward the last target sent through setPositionAndRotation2. Wobble and
 * damage live in data-watcher slots 17 to 19. Most hooks are chains of public delegating methods
 * ending in the superclass or a default, so any link can be overridden.
 */
package unnamed;

import java.util.List;

// A cart that runs along rail blocks: the base of the rideable, chest, furnace, explosive, hopper and command carts.
// The subclasses name its hooks in several ways; each way is chained here so that overriding any one of them works.
public abstract class RailCart extends Entity {
   /**
    * Subtracted from motionY every server tick before the track test; clampDirection then zeroes
    * motionY, so this only builds up while the cart is off track.
    */
   private static final double GRAVITY = 0.03999999910593033D;
   private static final double MAX_SPEED = 0.5D;
   private static final double POWER_ACCEL = 0.05D;
   /**
    * The share of GRAVITY along a 45-degree slope, GRAVITY times one over the square root of two,
    * about 0.0283 per tick.
    */
   private static final double SLOPE_ACCEL = GRAVITY * 0.7071067811865476D;
   /**
    * Height of the track surface the cart rides on, matching the 0.0625 top of RailBlock's bounds.
    */
   private static final double RAIL_HEIGHT = 0.0625D;
   /**
    * A hit adds ten times its amount, so a single hit of 5 (50 damage) already breaks the cart,
    * while damage also drains by 1 each tick.
    */
   private static final float BREAK_DAMAGE = 40.0F;

   // exits of each rail shape, as {ax, az, bx, bz}; shapes 0..5 as the powered rail walks them, 6..9 the curves
   private static final int[][] EXITS = new int[][] {
      {0, -1, 0, 1}, {-1, 0, 1, 0}, {-1, 0, 1, 0}, {-1, 0, 1, 0}, {0, -1, 0, 1}, {0, -1, 0, 1},
      {0, 1, 1, 0}, {0, 1, -1, 0}, {0, -1, -1, 0}, {0, -1, 1, 0}
   };
   // which exit of each shape lies one block higher, as {a raised, b raised}
   private static final boolean[][] RAISED = new boolean[][] {
      {false, false}, {false, false}, {false, true}, {true, false}, {true, false}, {false, true},
      {false, false}, {false, false}, {false, false}, {false, false}
   };

   /**
    * Set through setCustomData or the customName tag; an empty string counts as no name.
    */
   private String customName;
   /**
    * Ticks left to reach the interp target; each client tick closes 1/interpSteps of the remaining
    * gap.
    */
   private int interpSteps;
   private double interpX;
   private double interpY;
   private double interpZ;
   private double interpYaw;
   private double interpPitch;

   public RailCart(World world) {
      super(world);
      this.preventEntitySpawning = true;
      this.setSize(0.98F, 0.75F);
      this.yOffset = this.height / 2.0F;
   }

   /**
    * Raises posY by yOffset so the given y is the cart's base, while prevPos keeps the unraised y;
    * motion starts at zero.
    */
   public RailCart(World world, double x, double y, double z) {
      this(world);
      this.setPosition(x, y + (double) this.yOffset, z);
      this.motionX = 0.0D;
      this.motionY = 0.0D;
      this.motionZ = 0.0D;
      this.prevPosX = x;
      this.prevPosY = y;
      this.prevPosZ = z;
   }

   /**
    * Types 1, 2, 3, 5 and 6 pick their subclasses; any other number, 0 and 4 included, yields a
    * ProjectileEntity.
    */
   public static RailCart create(World world, double x, double y, double z, int type) {
      switch (type) {
      case 1:
         return new TntMinecart(world, x, y, z);
      case 2:
         return new WanderingEntity(world, x, y, z);
      case 3:
         return new PrimedTnt(world, x, y, z);
      case 5:
         return new TimedEntity(world, x, y, z);
      case 6:
         return new SignEntity(world, x, y, z);
      default:
         return new ProjectileEntity(world, x, y, z);
      }
   }

   /**
    * The one test that tick2 and clampDirection use to decide whether a block counts as track.
    */
   public static boolean isRail(BlockBase block) {
      return BlockPredicates.isAir(block);
   }

   @Override
   protected void entityInit() {
      this.initDataWatchers();
   }

   public void initDataWatchers() {
      this.initDataValues();
   }

   /**
    * Slot 17 is the wobble amplitude and slot 18 its direction, which starts at 1 so each attack
    * flips it between 1 and -1. Slot 19 is the damage. The getters and setters below read and
    * write only these slots.
    */
   public void initDataValues() {
      this.dataWatcher.addObject(17, Integer.valueOf(0));
      this.dataWatcher.addObject(18, Integer.valueOf(1));
      this.dataWatcher.addObject(19, Float.valueOf(0.0F));
   }

   /**
    * Both this chain and the display-tile chain end in defaults, type 0 and no block, which
    * subclasses can override at any link.
    */
   public int getCartType() {
      return this.getMaxTaskCount();
   }

   public int getMaxTaskCount() {
      return 0;
   }

   public BlockBase getDefaultDisplayTile() {
      return this.getMaterial();
   }

   public BlockBase getMaterial() {
      return null;
   }

   public int getDefaultDisplayOffset() {
      return 0;
   }

   public int getDefaultDisplayState() {
      return 6;
   }

   public double getMaxSpeed() {
      return MAX_SPEED;
   }

   public void setDamage(float damage) {
      this.dataWatcher.updateObject(19, Float.valueOf(damage));
   }

   public float getDamage() {
      return this.dataWatcher.getFloat(19);
   }

   public void setRollingAmplitude(int amplitude) {
      this.dataWatcher.updateObject(17, Integer.valueOf(amplitude));
   }

   public int getRollingAmplitude() {
      return this.dataWatcher.getInt(17);
   }

   public void setRollingDirection(int direction) {
      this.dataWatcher.updateObject(18, Integer.valueOf(direction));
   }

   public int getRollingDirection() {
      return this.dataWatcher.getInt(18);
   }

   public boolean hasCustomName() {
      return this.customName != null && this.customName.length() > 0;
   }

   public String getCustomName() {
      return this.customName;
   }

   public void setCustomData(String name) {
      this.customName = name;
   }

   @Override
   public String getName() {
      return this.hasCustomName() ? this.customName : super.getName();
   }

   @Override
   public boolean canBeCollidedWith() {
      return !this.isDead;
   }

   @Override
   public boolean canBePushed() {
      return true;
   }

   @Override
   protected boolean canTriggerWalking() {
      return false;
   }

   /**
    * Returns the other entity's own box when that entity can be pushed and null otherwise;
    * getBoundingBox below returns null for the cart itself.
    */
   @Override
   public BoundingBox getCollisionBox(Entity other) {
      return other.canBePushed() ? other.boundingBox : null;
   }

   @Override
   public BoundingBox getBoundingBox() {
      return null;
   }

   @Override
   public double getMountedYOffset() {
      return 0.0D;
   }

   /**
    * On the client, or once the cart is dead, a hit is swallowed (true) with no effect, and an
    * invulnerable cart refuses it (false). Otherwise the cart wobbles and gains amount * 10
    * damage. A creative attacker, or damage above BREAK_DAMAGE, breaks the cart after unseating
    * the rider. A creative break of an unnamed cart only removes it; any other break runs the
    * onActivate chain, which by default ends in writeToNbt dropping an item.
    */
   @Override
   public boolean attackEntityFrom(DamageSource source, float amount) {
      if (this.world.isRemote || this.isDead) {
         return true;
      }
      if (this.isInvulnerable()) {
         return false;
      }
      this.setRollingDirection(-this.getRollingDirection());
      this.setRollingAmplitude(10);
      this.markVelocityChanged();
      this.setDamage(this.getDamage() + amount * 10.0F);
      Entity attacker = source.getEntity();
      boolean creative = attacker instanceof PlayerEntity3 && ((PlayerEntity3) attacker).abilities.creativeMode;
      if (creative || this.getDamage() > BREAK_DAMAGE) {
         if (this.riddenByEntity != null) {
            this.riddenByEntity.mountEntity(null);
         }
         if (creative && !this.hasCustomName()) {
            this.setDead();
         } else {
            this.onActivate(source);
         }
      }
      return true;
   }

   /**
    * Same wobble as a hit, but always adds a flat 10 damage instead of scaling an amount, and
    * never checks for breaking.
    */
   @Override
   public void performHurtAnimation() {
      this.setRollingDirection(-this.getRollingDirection());
      this.setRollingAmplitude(10);
      this.setDamage(this.getDamage() + 10.0F);
   }

   /**
    * The break chain runs onActivate, onDamage, dropItemsOnUpdate, then writeToNbt; overriding any
    * step replaces what a non-creative break does.
    */
   public void onActivate(DamageSource source) {
      this.onDamage(source);
   }

   public void onDamage(DamageSource source) {
      this.dropItemsOnUpdate(source);
   }

   public void dropItemsOnUpdate(DamageSource source) {
      this.writeToNbt(source);
   }

   /**
    * Default end of the break chain: removes the cart, then drops one stack of item 328 with no
    * height offset.
    */
   public void writeToNbt(DamageSource source) {
      this.setDead();
      this.dropStack(new ItemStack4(Item.getItemById(328), 1), 0.0F);
   }

   /**
    * setDead routes through dropAsItem, which by default only calls the superclass setDead.
    * Overriding dropAsItem therefore changes every removal, including the one in writeToNbt and a
    * creative break.
    */
   @Override
   public void setDead() {
      this.dropAsItem();
   }

   public void dropAsItem() {
      super.setDead();
   }

   public ItemEntity spawnItemStack(ItemStack4 stack, float offsetY) {
      return this.dropStack(stack, offsetY);
   }

   public ItemEntity dropItemWithOffset(Item item, int count, float offsetY) {
      return this.dropItem(item, count, offsetY);
   }

   /**
    * The interact chain ends in collectInto, which returns false, so by default nothing happens
    * when a player uses the cart.
    */
   @Override
   public boolean interact(PlayerEntity3 player) {
      return this.canHitTarget(player);
   }

   public boolean canHitTarget(PlayerEntity3 player) {
      return this.tickSubTask(player);
   }

   public boolean tickSubTask(PlayerEntity3 player) {
      return this.collectInto(player);
   }

   public boolean collectInto(PlayerEntity3 player) {
      return false;
   }

   /**
    * The status, data-watcher, dimension and explosion hooks are chained the same way; without an
    * override they end in the superclass, or for setDataValue in nothing.
    */
   @Override
   public void handleStatusUpdate(byte status) {
      this.handleStatus(status);
   }

   public void handleStatus(byte status) {
      super.handleStatusUpdate(status);
   }

   @Override
   public void valueChanged(int index) {
      this.setDataValue(index);
   }

   public void setDataValue(int index) {
   }

   @Override
   public void travelToDimension(int dimension) {
      this.onSlotChanged(dimension);
   }

   // Run when the cart is moved to another dimension.
   public void onSlotChanged(int dimension) {
      super.travelToDimension(dimension);
   }

   // Called by an activating rail; no such rail block stands among the files yet.
   public void onRailStateChanged(int x, int y, int z, boolean powered) {
   }

   @Override
   public float getBlockResistance(Explosion explosion, World world, int x, int y, int z, BlockBase block) {
      return this.getBlastResistance(explosion, world, x, y, z, block);
   }

   public float getBlastResistance(Explosion explosion, World world, int x, int y, int z, BlockBase block) {
      return super.getBlockResistance(explosion, world, x, y, z, block);
   }

   @Override
   public boolean canExplosionDestroy(Explosion explosion, World world, int x, int y, int z, BlockBase block, float power) {
      return this.canDestroyBlock(explosion, world, x, y, z, block, power);
   }

   public boolean canDestroyBlock(Explosion explosion, World world, int x, int y, int z, BlockBase block, float power) {
      return super.canExplosionDestroy(explosion, world, x, y, z, block, power);
   }

   /**
    * The server sends a target, and adding 2 to steps stretches the approach: steps 3 gives 5
    * ticks, moving 1/5 of the gap, then 1/4, 1/3, 1/2 and finally all that remains.
    */
   @Override
   public void setPositionAndRotation2(double x, double y, double z, float yaw, float pitch, int steps) {
      this.interpX = x;
      this.interpY = y;
      this.interpZ = z;
      this.interpYaw = (double) yaw;
      this.interpPitch = (double) pitch;
      this.interpSteps = steps + 2;
   }

   /**
    * tick, updateMovement and tick2 form one chain, and tick2 holds the work.
    */
   @Override
   public void tick() {
      this.updateMovement();
   }

   public void updateMovement() {
      this.tick2();
   }

   public void tick2() {
      // Wobble counts down by 1 each tick, so a hit's 10 is gone in 10 ticks; damage drains by 1
      // each tick while it is positive.
      if (this.getRollingAmplitude() > 0) {
         this.setRollingAmplitude(this.getRollingAmplitude() - 1);
      }
      if (this.getDamage() > 0.0F) {
         this.setDamage(this.getDamage() - 1.0F);
      }
      this.updateEntity();
      // The client never simulates the cart; it only interpolates toward the targets the server
      // sends.
      if (this.world.isRemote) {
         this.interpolate();
         return;
      }
      this.motionY -= GRAVITY;
      int blockX = MathHelper.floor(this.posX);
      // posY minus yOffset is the cart's base; the added 0.01 keeps a base computed as 64.999 from
      // flooring into block 64 when it rests on top of that block.
      int blockY = MathHelper.floor(this.posY - (double) this.yOffset + 0.01D);
      int blockZ = MathHelper.floor(this.posZ);
      // If the block at the base isn't track but the one under it is, the cart uses the lower one,
      // so a cart a little above its track stays on it.
      if (!isRail(this.world.getBlock(blockX, blockY, blockZ)) && isRail(this.world.getBlock(blockX, blockY - 1, blockZ))) {
         --blockY;
      }
      BlockBase block = this.world.getBlock(blockX, blockY, blockZ);
      if (isRail(block)) {
         this.clampDirection(blockX, blockY, blockZ, this.getMaxSpeed(), POWER_ACCEL, block, this.world.getMetadata(blockX, blockY, blockZ));
         this.slowDown();
      } else {
         this.moveOffRail(this.getMaxSpeed());
      }
      this.doBlockCollisions();
      this.rotationPitch = 0.0F;
      double dx = this.prevPosX - this.posX;
      double dz = this.prevPosZ - this.posZ;
      // Yaw follows the offset between prevPos and pos only when that offset is longer than about
      // 0.032 blocks (0.001 squared), so a nearly still cart keeps its heading.
      if (dx * dx + dz * dz > 0.001D) {
         this.rotationYaw = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI);
      }
      this.setRotation(this.rotationYaw, this.rotationPitch);
      this.pushEntities();
      // A dead rider is let go; its ridingEntity is cleared only while it still points at this
      // cart, so a rider already on another mount keeps that link.
      if (this.riddenByEntity != null && this.riddenByEntity.isDead) {
         if (this.riddenByEntity.ridingEntity == this) {
            this.riddenByEntity.ridingEntity = null;
         }
         this.riddenByEntity = null;
      }
   }

   private void interpolate() {
      if (this.interpSteps > 0) {
         double x = this.posX + (this.interpX - this.posX) / (double) this.interpSteps;
         double y = this.posY + (this.interpY - this.posY) / (double) this.interpSteps;
         double z = this.posZ + (this.interpZ - this.posZ) / (double) this.interpSteps;
         // The yaw gap is wrapped into [-180, 180) so the turn takes the short way: going from 170
         // toward -170, the raw gap of -340 becomes +20.
         double yaw = this.interpYaw - (double) this.rotationYaw;
         while (yaw < -180.0D) {
            yaw += 360.0D;
         }
         while (yaw >= 180.0D) {
            yaw -= 360.0D;
         }
         this.rotationYaw = (float) ((double) this.rotationYaw + yaw / (double) this.interpSteps);
         this.rotationPitch = (float) ((double) this.rotationPitch + (this.interpPitch - (double) this.rotationPitch) / (double) this.interpSteps);
         --this.interpSteps;
         this.setPosition(x, y, z);
         this.setRotation(this.rotationYaw, this.rotationPitch);
      } else {
         // With no steps left, the current position and rotation are set again unchanged.
         this.setPosition(this.posX, this.posY, this.posZ);
         this.setRotation(this.rotationYaw, this.rotationPitch);
      }
   }

   /**
    * Horizontal speed is capped at maxSpeed in each direction. On the ground all motion is halved
    * before the move; in the air 98% is kept after it. For example, motionX 0.8 on the ground is
    * capped to 0.5 and the cart moves 0.25.
    */
   private void moveOffRail(double maxSpeed) {
      this.motionX = MathHelper.clamp(this.motionX, -maxSpeed, maxSpeed);
      this.motionZ = MathHelper.clamp(this.motionZ, -maxSpeed, maxSpeed);
      if (this.onGround) {
         this.motionX *= 0.5D;
         this.motionY *= 0.5D;
         this.motionZ *= 0.5D;
      }
      this.move(this.motionX, this.motionY, this.motionZ);
      if (!this.onGround) {
         this.motionX *= 0.98D;
         this.motionY *= 0.98D;
         this.motionZ *= 0.98D;
      }
   }

   // Moves the cart along the rail at the given block: the motion is turned onto the rail's line, sped up downhill
   // and on a powered rail, slowed on an unpowered one, and the cart is set onto the rail.
   public void clampDirection(int x, int y, int z, double maxSpeed, double accel, BlockBase type, int meta) {
      // Riding track resets any fall distance that was building up.
      this.fallDistance = 0.0F;
      boolean powerRail = type instanceof ConnectedWireBlock;
      // Powered track keeps the shape in the low three bits, with bit 8 as power. A shape outside
      // 0..9, such as meta 12 on plain track, is treated as shape 0.
      int shape = powerRail ? meta & 7 : meta;
      if (shape < 0 || shape >= EXITS.length) {
         shape = 0;
      }
      int[] exits = EXITS[shape];
      // Exits are offsets from the block centre in half-blocks. Shape 0 runs from (x+0.5, z) to
      // (x+0.5, z+1), a length of 1 along +z. Curve 6 runs from (x+0.5, z+1) to (x+1, z+0.5), a
      // length of about 0.707 with direction (0.707, -0.707).
      double ax = (double) x + 0.5D + (double) exits[0] * 0.5D;
      double az = (double) z + 0.5D + (double) exits[1] * 0.5D;
      double bx = (double) x + 0.5D + (double) exits[2] * 0.5D;
      double bz = (double) z + 0.5D + (double) exits[3] * 0.5D;
      double length = Math.sqrt((bx - ax) * (bx - ax) + (bz - az) * (bz - az));
      double dirX = (bx - ax) / length;
      double dirZ = (bz - az) / length;
      // Speed is the motion projected onto the a-to-b line, positive toward b; when motion is
      // rebuilt below, any sideways part is dropped. A raised b pulls speed back toward a, and a
      // raised a pushes it toward b.
      double speed = this.motionX * dirX + this.motionZ * dirZ;
      if (RAISED[shape][1]) {
         speed -= SLOPE_ACCEL;
      } else if (RAISED[shape][0]) {
         speed += SLOPE_ACCEL;
      }
      // On powered track with bit 8 set, a moving cart (speed over 0.01) gains accel in its own
      // direction. A stopped cart on straight flat shape 0 or 1 is pushed away from a solid block
      // at exit a, toward b, or else away from one at exit b. On unpowered track, speed halves
      // each tick and snaps to 0 below 0.03, so 0.1 becomes 0.05, then 0.
      if (powerRail) {
         if ((meta & 8) != 0) {
            if (Math.abs(speed) > 0.01D) {
               speed += speed > 0.0D ? accel : -accel;
            } else if (shape == 0 || shape == 1) {
               if (this.world.getBlock(x + exits[0], y, z + exits[1]).isNormalCube()) {
                  speed = accel;
               } else if (this.world.getBlock(x + exits[2], y, z + exits[3]).isNormalCube()) {
                  speed = -accel;
               }
            }
         } else {
            speed *= 0.5D;
            if (Math.abs(speed) < 0.03D) {
               speed = 0.0D;
            }
         }
      }
      // The cap is applied after the boosts, so 0.48 plus 0.05 on powered track ends at 0.5.
      if (speed > maxSpeed) {
         speed = maxSpeed;
      } else if (speed < -maxSpeed) {
         speed = -maxSpeed;
      }
      // along is the cart's distance from exit a along the line after this tick's move. At block
      // (10, 64, 20) on shape 0, a is (10.5, 20) and dir is (0, 1); a cart at z 20.3 with speed
      // 0.2 gets along 0.5 and lands at (10.5, 20.5). along is not limited to the segment, so the
      // cart can pass exit b and find the next track block on the following tick.
      double along = (this.posX - ax) * dirX + (this.posZ - az) * dirZ + speed;
      double newX = ax + dirX * along;
      double newZ = az + dirZ * along;
      double rise = 0.0D;
      // Height above the track is the fraction of the line covered, clamped to 0..1. On shape 2,
      // where b is raised, along 0.5 of length 1 puts the base at y + 0.0625 + 0.5.
      if (RAISED[shape][1]) {
         rise = along / length;
      } else if (RAISED[shape][0]) {
         rise = 1.0D - along / length;
      }
      double newY = (double) y + RAIL_HEIGHT + MathHelper.clamp(rise, 0.0D, 1.0D) + (double) this.yOffset;
      int nextX = MathHelper.floor(newX);
      int nextY = MathHelper.floor(newY - (double) this.yOffset + 0.01D);
      int nextZ = MathHelper.floor(newZ);
      BlockBase ahead = this.world.getBlock(nextX, nextY, nextZ);
      // Moving into another column whose block is a solid cube that isn't track stops the cart
      // where it stands, with speed 0.
      if ((nextX != x || nextZ != z) && !isRail(ahead) && ahead.isNormalCube()) {
         speed = 0.0D;
         newX = this.posX;
         newY = this.posY;
         newZ = this.posZ;
      }
      // Motion is rebuilt purely along the line with no vertical part, and onGround is set so the
      // cart counts as supported.
      this.motionX = dirX * speed;
      this.motionY = 0.0D;
      this.motionZ = dirZ * speed;
      this.setPosition(newX, newY, newZ);
      this.onGround = true;
   }

   /**
    * Runs after clampDirection on track: horizontal motion keeps 98% and vertical motion is
    * zeroed.
    */
   public void slowDown() {
      this.motionX *= 0.9800000190734863D;
      this.motionY *= 0.0D;
      this.motionZ *= 0.9800000190734863D;
   }

   /**
    * Entities within 0.2 blocks sideways of the cart get a collision push, except the rider and
    * anything that can't be pushed.
    */
   private void pushEntities() {
      List list = this.world.getEntitiesInBox(this, this.boundingBox.expand(0.2D, 0.0D, 0.2D));
      if (list == null) {
         return;
      }
      for (int i = 0; i < list.size(); ++i) {
         Entity other = (Entity) list.get(i);
         if (other != this.riddenByEntity && other.canBePushed()) {
            this.applyEntityCollision(other);
         }
      }
   }

   /**
    * The load chain runs readEntityFromNBT, readAdditional, then load; a missing customName tag
    * leaves the current name as it is.
    */
   @Override
   protected void readEntityFromNBT(CompoundTag tag) {
      this.readAdditional(tag);
   }

   public void readAdditional(CompoundTag tag) {
      this.load(tag);
   }

   public void load(CompoundTag tag) {
      if (tag.hasKey("customName")) {
         this.customName = tag.getString("customName");
      }
   }

   /**
    * The save chain ends in writeToNbt2, which writes customName only when hasCustomName holds, so
    * an empty name is never saved.
    */
   @Override
   protected void writeEntityToNBT(CompoundTag tag) {
      this.writeAdditional(tag);
   }

   public void writeAdditional(CompoundTag tag) {
      this.save(tag);
   }

   public void save(CompoundTag tag) {
      this.writeToNbt2(tag);
   }

   public void writeToNbt2(CompoundTag tag) {
      if (this.hasCustomName()) {
         tag.setString("customName", this.customName);
      }
   }
}
