/*
 * Base for every world object that moves: it keeps position, motion, rotation and an axis-aligned
 * box that setPosition and syncPositionToBox hold centred on the position. Each tick, updateEntity
 * advances the previous-position fields, the portal cooldown, water contact, burning and lava.
 * move sweeps the box through the world's colliding boxes with stepping and sneak edge guards,
 * then sets ground and collision flags, fall distance, step sounds and block contacts. Flag bits
 * and the air count live in the dataWatcher, riding links two entities both ways, and saving uses
 * subclass NBT hooks.
 */
package unnamed;

import java.util.List;
import java.util.Random;
import java.util.UUID;

public abstract class Entity {
   /**
    * Shared counter; each constructor takes the current value and advances it, so ids differ
    * within a run unless setEntityId overwrites one.
    */
   private static int nextEntityId;
   private int entityId;
   /**
    * Scales the render range in isFarFrom; 2.0 doubles it.
    */
   public double renderDistanceWeight;
   public boolean preventEntitySpawning;
   public Entity riddenByEntity;
   public Entity ridingEntity;
   public World world;
   /**
    * The constructor and setWorld keep this pointing at the same world as world.
    */
   public World worldObj;
   /**
    * saveToNbt stores the registry name under this key.
    */
   public static final String ENTITY_NAME_KEY = "";
   public double prevPosX;
   public double prevPosY;
   public double prevPosZ;
   public double posX;
   public double posY;
   public double posZ;
   public double motionX;
   public double motionY;
   public double motionZ;
   public float rotationYaw;
   public float rotationPitch;
   public float prevRotationYaw;
   public float prevRotationPitch;
   /**
    * The box is never replaced, only changed in place by setPosition, setSize, move and sweep.
    */
   public final BoundingBox boundingBox;
   public boolean onGround;
   public boolean isCollidedHorizontally;
   public boolean isCollided;
   public boolean velocityChanged;
   public boolean isDead;
   /**
    * setPosition puts the box bottom this far below posY, and syncPositionToBox adds it back.
    */
   public float yOffset;
   public float width;
   public float height;
   public float prevDistanceWalked;
   public float distanceWalked;
   public float fallDistance;
   public double lastTickPosX;
   public double lastTickPosY;
   public double lastTickPosZ;
   /**
    * Lifts the box above posY. move multiplies it by 0.4 on each call, and stepping only runs
    * while it is under 0.05.
    */
   public float ySize;
   /**
    * The highest ledge move will climb; 0 turns stepping off.
    */
   public float stepHeight;
   /**
    * When set, move shifts the box without any collision checks or flag updates.
    */
   public boolean noClip;
   protected Random rand;
   /**
    * The same Random object as rand, not a second generator.
    */
   protected Random random;
   public int ticksExisted;
   /**
    * After the entity leaves fire or gets wet, fire is set to minus this value.
    */
   public int fireResistance;
   /**
    * Burning ticks left when positive (setFire gives 20 per second); zero or negative means not
    * burning, and clients zero it each tick.
    */
   private int fire;
   protected boolean inWater;
   public int hurtResistantTime;
   /**
    * True until the first updateEntity finishes; setSize skips its push while it is set.
    */
   protected boolean firstUpdate;
   protected boolean isImmuneToFire;
   /**
    * Slot 0 holds flag bits (0 burning, 1 sneaking, 3 sprinting, 5 invisible) and slot 1 holds the
    * air count.
    */
   protected TagCompound dataWatcher;
   /**
    * The vehicle's turning not yet passed on to the rider; updateRidden bleeds it off at most 10
    * degrees a tick.
    */
   private double entityRiderPitchDelta;
   private double entityRiderYawDelta;
   public boolean addedToChunk;
   // spawned even where its chunk is not loaded (placed by a player)
   public boolean forceSpawn;
   public int chunkX;
   public int chunkY;
   public int chunkZ;
   public boolean ignoreFrustumCheck;
   public boolean isAirBorne;
   /**
    * Set by onBlockContact once the portal cooldown has run out.
    */
   protected boolean inPortal;
   public int dimension;
   private boolean invulnerable;
   /**
    * Random at construction; readFromNBT replaces it only when both saved halves exist.
    */
   protected UUID entityUniqueID;

   /**
    * The order matters. width and height are set before setPosition, so the box comes out 0.6 by
    * 1.8 (at the origin, -0.3..0.3 across and 0..1.8 high). Slots 0 and 1 are added before
    * entityInit, so subclasses add theirs after them.
    */
   public Entity(World world) {
      this.entityId = nextEntityId++;
      this.renderDistanceWeight = 1.0D;
      this.boundingBox = BoundingBox.create(0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D);
      this.width = 0.6F;
      this.height = 1.8F;
      this.rand = new Random();
      this.random = this.rand;
      this.fireResistance = 1;
      this.firstUpdate = true;
      this.entityUniqueID = UUID.randomUUID();
      this.world = world;
      this.worldObj = world;
      this.setPosition(0.0D, 0.0D, 0.0D);
      // A null world is allowed here; the dimension then stays 0.
      if (world != null) {
         this.dimension = world.provider.dimensionId;
      }

      this.dataWatcher = new TagCompound(this);
      this.dataWatcher.addObject(0, Byte.valueOf((byte) 0));
      this.dataWatcher.addObject(1, Short.valueOf((short) 300));
      // This runs before the subclass constructor body, so subclass fields with initialisers still
      // hold their defaults inside entityInit.
      this.entityInit();
   }

   protected abstract void entityInit();

   protected abstract void readEntityFromNBT(CompoundTag tag);

   protected abstract void writeEntityToNBT(CompoundTag tag);

   public int getEntityId() {
      return this.entityId;
   }

   public int getId() {
      return this.getEntityId();
   }

   public void setEntityId(int id) {
      this.entityId = id;
   }

   public void valueChanged(int index) {
   }

   public TagCompound getDataWatcher() {
      return this.dataWatcher;
   }

   @Override
   public boolean equals(Object other) {
      // Equality and hashCode use only the id, so two objects given the same id through
      // setEntityId count as equal.
      return other instanceof Entity ? ((Entity) other).entityId == this.entityId : false;
   }

   @Override
   public int hashCode() {
      return this.entityId;
   }

   /**
    * Raises posY a whole block at a time until the box collides with nothing, never rising from 0
    * or below. Feet inside a two-block wall at y=64 end at y=66. Motion and pitch are cleared
    * afterwards.
    */
   public void resetPosition() {
      if (this.world != null) {
         while (this.posY > 0.0D) {
            this.setPosition(this.posX, this.posY, this.posZ);
            if (this.world.getCollidingBoxes(this, this.boundingBox).isEmpty()) {
               break;
            }

            ++this.posY;
         }

         this.motionX = this.motionY = this.motionZ = 0.0D;
         this.rotationPitch = 0.0F;
      }
   }

   public void setDead() {
      this.isDead = true;
   }

   public void markDead() {
      this.setDead();
   }

   public void die() {
      this.setDead();
   }

   /**
    * The box grows from its min corner, so a wider entity first extends toward +X and +Z. On the
    * server, after the first tick, move then shifts it by the growth with collisions applied: 0.6
    * to 1.0 calls move(-0.4, 0, -0.4).
    */
   protected void setSize(float width, float height) {
      if (width != this.width || height != this.height) {
         float oldWidth = this.width;
         this.width = width;
         this.height = height;
         this.boundingBox.maxX = this.boundingBox.minX + (double) this.width;
         this.boundingBox.maxZ = this.boundingBox.minZ + (double) this.width;
         this.boundingBox.maxY = this.boundingBox.minY + (double) this.height;
         if (this.width > oldWidth && !this.firstUpdate && !this.world.isRemote) {
            this.move((double) (oldWidth - this.width), 0.0D, (double) (oldWidth - this.width));
         }
      }
   }

   protected void setRotation(float yaw, float pitch) {
      // % keeps the sign, so 370 becomes 10 and -370 becomes -10.
      this.rotationYaw = yaw % 360.0F;
      this.rotationPitch = pitch % 360.0F;
   }

   /**
    * With width 0.6, height 1.8 and zero offsets, (10, 64, 5) gives a box from (9.7, 64, 4.7) to
    * (10.3, 65.8, 5.3).
    */
   public void setPosition(double x, double y, double z) {
      this.posX = x;
      this.posY = y;
      this.posZ = z;
      double halfWidth = (double) this.width / 2.0D;
      double bottom = y - (double) this.yOffset + (double) this.ySize;
      this.boundingBox.setBounds(x - halfWidth, bottom, z - halfWidth, x + halfWidth, bottom + (double) this.height, z + halfWidth);
   }

   public void tick() {
      this.updateEntity();
   }

   /**
    * One tick of base state: drops a dead vehicle, copies position and rotation into the prev
    * fields, then runs the water, fire, lava and void steps in that order.
    */
   public void updateEntity() {
      if (this.ridingEntity != null && this.ridingEntity.isDead) {
         this.ridingEntity = null;
      }

      this.prevPosX = this.posX;
      this.prevPosY = this.posY;
      this.prevPosZ = this.posZ;
      this.prevRotationPitch = this.rotationPitch;
      this.prevRotationYaw = this.rotationYaw;
      // Only the server counts the cooldown down; onBlockContact restarts it while the entity
      // stays in a portal.
      if (!this.world.isRemote && this.portalCooldown > 0) {
         --this.portalCooldown;
      }
      // Runs before the fire step, so entering water clears fire before any burn damage this tick.
      this.updateFluidState();
      // Clients keep no burn counter; isBurning reads flag 0 there instead.
      if (this.world.isRemote) {
         this.fire = 0;
      } else if (this.fire > 0) {
         // Fire-immune entities lose four ticks per tick and never drop below 0.
         if (this.isImmuneToFire) {
            this.fire -= 4;
            if (this.fire < 0) {
               this.fire = 0;
            }
         } else {
            // One point of damage every 20 ticks: setFire(8) gives 160, which hurts at 160, 140
            // ... 20, eight hits in all.
            if (this.fire % 20 == 0) {
               this.attackEntityFrom(DamageSource.onFire, 1.0F);
            }

            --this.fire;
         }
      }

      // Each tick in lava halves the fall distance, so 8 becomes 4.
      if (this.isInLava()) {
         this.setOnFireFromLava();
         this.fallDistance *= 0.5F;
      }

      // Below y = -64 the entity is removed.
      if (this.posY < -64.0D) {
         this.kill();
      }

      if (!this.world.isRemote) {
         // Publishes burning through flag 0 so clients can read it.
         this.setFlag(0, this.fire > 0);
      }

      this.firstUpdate = false;
   }

   protected void setOnFireFromLava() {
      if (!this.isImmuneToFire) {
         this.attackEntityFrom(DamageSource.lava, 4.0F);
         this.setFire(15);
      }
   }

   /**
    * Only raises the counter: with 100 ticks left, setFire(3) gives 60 and changes nothing.
    */
   public void setFire(int seconds) {
      int ticks = seconds * 20;
      if (this.fire < ticks) {
         this.fire = ticks;
      }
   }

   public void setOnFire(int seconds) {
      this.setFire(seconds);
   }

   public void extinguish() {
      this.fire = 0;
   }

   public void kill() {
      this.setDead();
   }

   /**
    * True when the box shifted by the offset would hit no colliding box and no liquid.
    */
   public boolean isOffsetFree(double dx, double dy, double dz) {
      BoundingBox box = this.boundingBox.offset(dx, dy, dz);
      return this.world.getCollidingBoxes(this, box).isEmpty() && !this.world.isAnyLiquid(box);
   }

   /**
    * Moves by the wanted offset, clipped against the world, and derives ground, collision, fall,
    * motion and walking state by comparing what was moved with what was asked.
    */
   public void move(double dx, double dy, double dz) {
      // noClip skips collision, flags, fall distance and sounds entirely.
      if (this.noClip) {
         this.boundingBox.move(dx, dy, dz);
         this.syncPositionToBox();
         return;
      }

      this.ySize *= 0.4F;
      // Web slowing lasts one call. It scales the offset (x and z by 0.25, y by 0.1) and stops
      // motion, and onBlockDropped must set it again for the next call.
      if (this.isInWeb) {
         this.isInWeb = false;
         dx *= 0.25D;
         dy *= 0.1D;
         dz *= 0.25D;
         this.motionX = 0.0D;
         this.motionY = 0.0D;
         this.motionZ = 0.0D;
      }

      double startX = this.posX;
      double startZ = this.posZ;
      // A sneaking player on the ground keeps from walking off edges: each axis is cut back in
      // 0.05 steps until a box one block lower would still hit something.
      boolean edgeGuard = this.onGround && this.isSneaking() && this instanceof PlayerEntity3;
      if (edgeGuard) {
         dx = this.limitToLedge(dx, 0.0D);
         dz = this.limitToLedge(0.0D, dz);
         // A diagonal can pass each single-axis check yet hang over a corner, so both axes are cut
         // together until the diagonal has support.
         while (dx != 0.0D && dz != 0.0D && this.world.getCollidingBoxes(this, this.boundingBox.offset(dx, -1.0D, dz)).isEmpty()) {
            dx = this.shrinkTowardZero(dx);
            dz = this.shrinkTowardZero(dz);
         }
      }

      double wantedX = dx;
      double wantedY = dy;
      double wantedZ = dz;
      BoundingBox before = this.boundingBox.copy();
      double[] moved = this.sweep(dx, dy, dz);
      // The entity counts as grounded if it was on the ground already or this sweep was stopped
      // while falling.
      boolean grounded = this.onGround || wantedY != moved[1] && wantedY < 0.0D;
      // Step-up is tried only when horizontal movement was cut short. It replays the move from the
      // saved box one stepHeight higher, then settles down by the rise.
      if (this.stepHeight > 0.0F && grounded && this.ySize < 0.05F && (wantedX != moved[0] || wantedZ != moved[2])) {
         BoundingBox flat = this.boundingBox.copy();
         this.boundingBox.copyFrom(before);
         double[] stepped = this.sweep(wantedX, (double) this.stepHeight, wantedZ);
         // stepped[1] can be less than stepHeight under a low ceiling, so settling drops only what
         // was climbed.
         double[] settled = this.sweep(0.0D, -stepped[1], 0.0D);
         // Keeps the flat result unless stepping went farther across; ties stay flat.
         if (moved[0] * moved[0] + moved[2] * moved[2] >= stepped[0] * stepped[0] + stepped[2] * stepped[2]) {
            this.boundingBox.copyFrom(flat);
         } else {
            moved = new double[]{stepped[0], stepped[1] + settled[1], stepped[2]};
         }
      }

      this.syncPositionToBox();
      this.isCollidedHorizontally = wantedX != moved[0] || wantedZ != moved[2];
      // Ground counts only when a downward move was cut short; hitting something while moving up
      // never counts.
      this.onGround = wantedY != moved[1] && wantedY < 0.0D;
      this.isCollided = this.isCollidedHorizontally || wantedY != moved[1];
      this.updateFallState(moved[1], this.onGround);
      // A clipped axis loses its motion, so the entity stops pushing into what it hit.
      if (wantedX != moved[0]) {
         this.motionX = 0.0D;
      }

      if (wantedY != moved[1]) {
         this.motionY = 0.0D;
      }

      if (wantedZ != moved[2]) {
         this.motionZ = 0.0D;
      }

      if (this.canTriggerWalking() && !edgeGuard && this.ridingEntity == null) {
         double walkedX = this.posX - startX;
         double walkedZ = this.posZ - startZ;
         float before0 = this.distanceWalked;
         this.prevDistanceWalked = this.distanceWalked;
         // Walked distance grows by 0.6 per block. Sounds play when its integer part changes, so
         // roughly one step sound every 1.67 blocks.
         this.distanceWalked += MathHelper.sqrt(walkedX * walkedX + walkedZ * walkedZ) * 0.6F;
         String swimSound = this.getSwimSound();
         if (swimSound != null && this.isInWater() && (int) this.distanceWalked != (int) before0) {
            this.playSound(swimSound, 0.35F, 1.0F + (this.rand.nextFloat() - this.rand.nextFloat()) * 0.4F);
         } else if (this.onGround && (int) this.distanceWalked != (int) before0) {
            int stepX = MathHelper.floor(this.posX);
            // Samples the block 0.2 below the feet.
            int stepY = MathHelper.floor(this.posY - 0.2D - (double) this.yOffset);
            int stepZ = MathHelper.floor(this.posZ);
            if (!this.world.isAirBlock(stepX, stepY, stepZ)) {
               this.playStepSound(stepX, stepY, stepZ, this.world.getBlock(stepX, stepY, stepZ));
            }
         }
      }

      this.doBlockCollisions();
      boolean wet = this.isWet();
      // Shrunk by 0.001 so that a box only touching fire or lava does not count.
      BoundingBox inner = this.boundingBox.contract(0.001D, 0.001D, 0.001D);
      if (this.world.isMaterialInBox(inner, BlockSettings.fire) || this.world.isMaterialInBox(inner, BlockSettings.lava)) {
         this.dealFireDamage(1);
         if (!wet && this.fire <= 0) {
            this.setFire(8);
         }
      } else if (this.fire <= 0) {
         // Outside fire, an entity that is not burning gets -fireResistance.
         this.fire = -this.fireResistance;
      }

      // Rain or water puts out burning at once, however many ticks are left.
      if (wet && this.fire > 0) {
         this.fire = -this.fireResistance;
      }
   }

   /**
    * Collects colliding boxes once over the whole swept region, then clips and applies Y, X and Z
    * in that order, each tested from the position left by the last. Returns the distances actually
    * moved.
    */
   private double[] sweep(double dx, double dy, double dz) {
      List boxes = this.world.getCollidingBoxes(this, this.boundingBox.grow(dx, dy, dz));
      for (int i = 0; i < boxes.size(); ++i) {
         dy = ((BoundingBox) boxes.get(i)).clipOffsetY(this.boundingBox, dy);
      }

      this.boundingBox.move(0.0D, dy, 0.0D);
      for (int i = 0; i < boxes.size(); ++i) {
         dx = ((BoundingBox) boxes.get(i)).clipOffsetX(this.boundingBox, dx);
      }

      this.boundingBox.move(dx, 0.0D, 0.0D);
      for (int i = 0; i < boxes.size(); ++i) {
         dz = ((BoundingBox) boxes.get(i)).clipOffsetZ(this.boundingBox, dz);
      }

      this.boundingBox.move(0.0D, 0.0D, dz);
      return new double[]{dx, dy, dz};
   }

   /**
    * Works on one axis, dx if it is non-zero, else dz. An offset of 0.12 with nothing below
    * becomes 0.07, then 0.02, then 0.
    */
   private double limitToLedge(double dx, double dz) {
      double delta = dx != 0.0D ? dx : dz;
      while (delta != 0.0D && this.world.getCollidingBoxes(this, this.boundingBox.offset(dx != 0.0D ? delta : 0.0D, -1.0D, dx != 0.0D ? 0.0D : delta)).isEmpty()) {
         delta = this.shrinkTowardZero(delta);
      }

      return delta;
   }

   /**
    * Values in [-0.05, 0.05) become 0 and others move 0.05 toward 0, so 0.05 itself also reaches 0
    * after one step.
    */
   private double shrinkTowardZero(double delta) {
      double step = 0.05D;
      return delta < step && delta >= -step ? 0.0D : (delta > 0.0D ? delta - step : delta + step);
   }

   /**
    * The inverse of setPosition: posX and posZ are the centre of the box across, and posY = minY +
    * yOffset - ySize.
    */
   private void syncPositionToBox() {
      this.posX = (this.boundingBox.minX + this.boundingBox.maxX) / 2.0D;
      this.posY = this.boundingBox.minY + (double) this.yOffset - (double) this.ySize;
      this.posZ = (this.boundingBox.minZ + this.boundingBox.maxZ) / 2.0D;
   }

   public void moveEntity(double dx, double dy, double dz) {
      this.move(dx, dy, dz);
   }

   public String getSwimSound() {
      return null;
   }

   /**
    * Shrinking by 0.001 keeps a box that only touches a face out of the neighbouring block: minX
    * 3.0 and maxX 4.0 visit block 3 only.
    */
   protected void doBlockCollisions() {
      int minX = MathHelper.floor(this.boundingBox.minX + 0.001D);
      int minY = MathHelper.floor(this.boundingBox.minY + 0.001D);
      int minZ = MathHelper.floor(this.boundingBox.minZ + 0.001D);
      int maxX = MathHelper.floor(this.boundingBox.maxX - 0.001D);
      int maxY = MathHelper.floor(this.boundingBox.maxY - 0.001D);
      int maxZ = MathHelper.floor(this.boundingBox.maxZ - 0.001D);
      for (int x = minX; x <= maxX; ++x) {
         for (int y = minY; y <= maxY; ++y) {
            for (int z = minZ; z <= maxZ; ++z) {
               this.world.getBlock(x, y, z).onEntityCollided(this.world, x, y, z, this);
            }
         }
      }
   }

   public void playSound(String name, float volume, float pitch) {
      this.world.playSoundAtEntity(this, name, volume, pitch);
   }

   protected boolean canTriggerWalking() {
      return true;
   }

   /**
    * Falling adds the drop to fallDistance and rising leaves it alone. Landing passes the total to
    * fall once and resets it, so six ticks of -0.5 give fall(3.0).
    */
   public void updateFallState(double deltaY, boolean landed) {
      if (landed) {
         if (this.fallDistance > 0.0F) {
            this.fall(this.fallDistance);
            this.fallDistance = 0.0F;
         }
      } else if (deltaY < 0.0D) {
         this.fallDistance = (float) ((double) this.fallDistance - deltaY);
      }
   }

   public BoundingBox getBoundingBox() {
      return null;
   }

   public BoundingBox getCollisionBox(Entity other) {
      return null;
   }

   protected void dealFireDamage(int amount) {
      if (!this.isImmuneToFire) {
         this.attackEntityFrom(DamageSource.inFire, (float) amount);
      }
   }

   public final boolean isImmuneToFire() {
      return this.isImmuneToFire;
   }

   /**
    * The base entity takes nothing itself; a rider receives the same distance.
    */
   public void fall(float distance) {
      if (this.riddenByEntity != null) {
         this.riddenByEntity.fall(distance);
      }
   }

   /**
    * Counts water, or rain at the feet block or at the head block (posY + height).
    */
   public boolean isWet() {
      return this.inWater || this.isRainingAt(MathHelper.floor(this.posX), MathHelper.floor(this.posY), MathHelper.floor(this.posZ)) || this.isRainingAt(MathHelper.floor(this.posX), MathHelper.floor(this.posY + (double) this.height), MathHelper.floor(this.posZ));
   }

   private boolean isRainingAt(int x, int y, int z) {
      return this.world.isRainingAt(x, y, z);
   }

   public boolean isInWater() {
      return this.inWater;
   }

   /**
    * The box is narrowed vertically by expand(0, -0.4, 0) and shrunk by 0.001 before the world is
    * asked; touching water clears fall distance and fire.
    */
   public boolean updateFluidState() {
      BoundingBox body = this.boundingBox.expand(0.0D, -0.4000000059604645D, 0.0D).contract(0.001D, 0.001D, 0.001D);
      this.inWater = this.world.handleMaterialAcceleration(body, BlockSettings.water, this);
      if (this.inWater) {
         this.fallDistance = 0.0F;
         this.fire = 0;
      }

      return this.inWater;
   }

   public boolean handleWaterMovement() {
      return this.updateFluidState();
   }

   /**
    * Tests only the block at eye height; inside means the eye is below that fluid's surface.
    */
   public boolean isInsideOfMaterial(BlockSettings material) {
      double eyeY = this.posY + (double) this.getEyeHeight();
      int x = MathHelper.floor(this.posX);
      int y = MathHelper.floor((float) MathHelper.floor(eyeY));
      int z = MathHelper.floor(this.posZ);
      BlockBase block = this.world.getBlock(x, y, z);
      if (block.getMaterial() == material) {
         int meta = this.world.getBlockMetadata(x, y, z);
         // meta 0 puts the surface at the block top and meta 3 at y + 0.667. Meta 8 or more puts
         // it at y + 1.111, so any eye in that block counts.
         float fluidHeight = (meta >= 8 ? 0 : meta + 1) / 9.0F - 0.11111111F;
         float surface = (float) (y + 1) - fluidHeight;
         return eyeY < (double) surface;
      }

      return false;
   }

   public float getEyeHeight() {
      return 0.0F;
   }

   /**
    * The box, shrunk by 0.1 across and 0.4 in height, must meet lava.
    */
   public boolean isInLava() {
      return this.world.isMaterialInBox(this.boundingBox.expand(-0.10000000149011612D, -0.4000000059604645D, -0.10000000149011612D), BlockSettings.lava);
   }

   public void moveFlying(float strafe, float forward, float friction) {
      this.moveRelative(strafe, forward, friction);
   }

   /**
    * Adds the input, turned by yaw, to motion. The input is scaled down to length friction, but
    * inputs shorter than 1 are only scaled by friction.
    */
   public void moveRelative(float strafe, float forward, float friction) {
      float length = strafe * strafe + forward * forward;
      // Inputs with a squared length under 1e-4 are ignored.
      if (length >= 1.0E-4F) {
         length = MathHelper.sqrt(length);
         // Clamping to 1 keeps small inputs from being enlarged: strafe 1, forward 1 and friction
         // 0.1 give 0.0707 each, 0.1 in total.
         if (length < 1.0F) {
            length = 1.0F;
         }

         length = friction / length;
         strafe *= length;
         forward *= length;
         // At yaw 0, forward adds to +Z; at yaw 90 it adds to -X.
         float sin = MathHelper.sin(this.rotationYaw * 3.1415927F / 180.0F);
         float cos = MathHelper.cos(this.rotationYaw * 3.1415927F / 180.0F);
         this.motionX += (double) (strafe * cos - forward * sin);
         this.motionZ += (double) (forward * cos + strafe * sin);
      }
   }

   /**
    * Samples light at 0.66 of the box height above the feet (1.188 for a 1.8-high box); gives 0 if
    * that column is not loaded.
    */
   public int getPackedLight(float partialTick) {
      int x = MathHelper.floor(this.posX);
      int z = MathHelper.floor(this.posZ);
      if (this.world.isBlockLoaded(x, 0, z)) {
         double height = (this.boundingBox.maxY - this.boundingBox.minY) * 0.66D;
         int y = MathHelper.floor(this.posY - (double) this.yOffset + height);
         return this.world.getLightLevel(x, y, z, 0);
      }

      return 0;
   }

   public int getBrightnessForRender(float partialTick) {
      return this.getPackedLight(partialTick);
   }

   /**
    * Uses the same sampling point as getPackedLight but returns the world's brightness, or 0 when
    * the column is not loaded.
    */
   public float getBrightness(float partialTick) {
      int x = MathHelper.floor(this.posX);
      int z = MathHelper.floor(this.posZ);
      if (this.world.isBlockLoaded(x, 0, z)) {
         double height = (this.boundingBox.maxY - this.boundingBox.minY) * 0.66D;
         int y = MathHelper.floor(this.posY - (double) this.yOffset + height);
         return this.world.getBrightness(x, y, z);
      }

      return 0.0F;
   }

   public void setWorld(World world) {
      this.world = world;
      this.worldObj = world;
   }

   /**
    * Sets previous and current values alike, so nothing is interpolated from the old place, and
    * clears ySize.
    */
   public void setPositionAndRotation(double x, double y, double z, float yaw, float pitch) {
      this.prevPosX = this.posX = x;
      this.prevPosY = this.posY = y;
      this.prevPosZ = this.posZ = z;
      this.prevRotationYaw = this.rotationYaw = yaw;
      this.prevRotationPitch = this.rotationPitch = pitch;
      this.ySize = 0.0F;
      double yawChange = (double) (this.prevRotationYaw - yaw);
      if (yawChange < -180.0D) {
         this.prevRotationYaw += 360.0F;
      }

      if (yawChange >= 180.0D) {
         this.prevRotationYaw -= 360.0F;
      }

      this.setPosition(this.posX, this.posY, this.posZ);
      this.setRotation(yaw, pitch);
   }

   /**
    * y is raised by yOffset, and the prev and lastTick fields take the new spot too, so the entity
    * shows there at once. Rotation is stored without the % that setRotation applies.
    */
   public void setLocationAndAngles(double x, double y, double z, float yaw, float pitch) {
      this.lastTickPosX = this.prevPosX = this.posX = x;
      this.lastTickPosY = this.prevPosY = this.posY = y + (double) this.yOffset;
      this.lastTickPosZ = this.prevPosZ = this.posZ = z;
      this.rotationYaw = yaw;
      this.rotationPitch = pitch;
      this.setPosition(this.posX, this.posY, this.posZ);
   }

   public void setPositionAndAngles(double x, double y, double z, float yaw, float pitch) {
      this.setLocationAndAngles(x, y, z, yaw, pitch);
   }

   /**
    * Computed in float, so far-apart entities lose precision that getDistanceSqToEntity keeps.
    */
   public float distanceTo(Entity other) {
      float dx = (float) (this.posX - other.posX);
      float dy = (float) (this.posY - other.posY);
      float dz = (float) (this.posZ - other.posZ);
      return MathHelper.sqrt(dx * dx + dy * dy + dz * dz);
   }

   public double getDistanceSq(double x, double y, double z) {
      double dx = this.posX - x;
      double dy = this.posY - y;
      double dz = this.posZ - z;
      return dx * dx + dy * dy + dz * dz;
   }

   public double distanceSq(double x, double y, double z) {
      return this.getDistanceSq(x, y, z);
   }

   public double getDistance(double x, double y, double z) {
      return Math.sqrt(this.getDistanceSq(x, y, z));
   }

   public double distanceTo(double x, double y, double z) {
      return this.getDistance(x, y, z);
   }

   public double getDistanceSqToEntity(Entity other) {
      double dx = this.posX - other.posX;
      double dy = this.posY - other.posY;
      double dz = this.posZ - other.posZ;
      return dx * dx + dy * dy + dz * dz;
   }

   public double getDistanceSq(Entity other) {
      return this.getDistanceSqToEntity(other);
   }

   public double distanceSq(Entity other) {
      return this.getDistanceSqToEntity(other);
   }

   public void onCollideWithPlayer(PlayerEntity3 player) {
   }

   /**
    * Pushes the two apart along the line between them unless one rides the other.
    */
   public void applyEntityCollision(Entity other) {
      if (other.riddenByEntity != this && other.ridingEntity != this) {
         double dx = other.posX - this.posX;
         double dz = other.posZ - this.posZ;
         // Uses the larger axis distance, not the true distance.
         double distance = Math.max(Math.abs(dx), Math.abs(dz));
         // Pairs closer than 0.01 get no push, which avoids dividing by a near-zero length.
         if (distance >= 0.009999999776482582D) {
            distance = (double) MathHelper.sqrt(distance);
            dx /= distance;
            dz /= distance;
            // With dx 0.5 and dz 0, distance becomes sqrt(0.5) = 0.707, dx becomes 0.707, and
            // scale 1.41 is capped at 1, for a push of 0.035 each way.
            double scale = 1.0D / distance;
            if (scale > 1.0D) {
               scale = 1.0D;
            }

            dx *= scale;
            dz *= scale;
            dx *= 0.05000000074505806D;
            dz *= 0.05000000074505806D;
            this.addVelocity(-dx, 0.0D, -dz);
            other.addVelocity(dx, 0.0D, dz);
         }
      }
   }

   public void applyCollision(Entity other) {
      this.applyEntityCollision(other);
   }

   /**
    * Adds to motion rather than replacing it, and marks the entity airborne.
    */
   public void addVelocity(double x, double y, double z) {
      this.motionX += x;
      this.motionY += y;
      this.motionZ += z;
      this.isAirBorne = true;
   }

   public void markVelocityChanged() {
      this.velocityChanged = true;
   }

   /**
    * The base version deals no damage and always returns false; it marks velocity changed unless
    * the entity is invulnerable.
    */
   public boolean attackEntityFrom(DamageSource source, float amount) {
      if (this.isInvulnerable()) {
         return false;
      }

      this.markVelocityChanged();
      return false;
   }

   /**
    * hurt, attack, damage and attackEntity all route to attackEntityFrom, so overriding that one
    * covers them.
    */
   public boolean hurt(DamageSource source, float amount) {
      return this.attackEntityFrom(source, amount);
   }

   public boolean attack(DamageSource source, float amount) {
      return this.attackEntityFrom(source, amount);
   }

   public boolean damage(DamageSource source, float amount) {
      return this.attackEntityFrom(source, amount);
   }

   /**
    * The volume is the block kind's volume times 0.15.
    */
   public void playStepSound(int x, int y, int z, BlockBase block) {
      BlockKind sound = block.material;
      this.playSound(sound.getStepSound(), sound.getVolume() * 0.15F, sound.getPitch());
   }

   public boolean canBeCollidedWith() {
      return false;
   }

   public boolean canBePushed() {
      return false;
   }

   public void addToPlayerScore(Entity killed, int score) {
   }

   /**
    * Base keys go first, then writeEntityToNBT adds the subclass's; the UUID is split into its two
    * long halves.
    */
   public void writeToNBT(CompoundTag tag) {
      tag.setDouble("posX", this.posX);
      // posY is saved with ySize added.
      tag.setDouble("posY", this.posY + (double) this.ySize);
      tag.setDouble("posZ", this.posZ);
      tag.setDouble("motionX", this.motionX);
      tag.setDouble("motionY", this.motionY);
      tag.setDouble("motionZ", this.motionZ);
      tag.setFloat("rotationYaw", this.rotationYaw);
      tag.setFloat("rotationPitch", this.rotationPitch);
      tag.setFloat("fallDistance", this.fallDistance);
      // Stored as a short, so only counts within the short range survive unchanged.
      tag.setShort("fire", (short) this.fire);
      tag.setShort("air", (short) this.getAir());
      tag.setBoolean("onGround", this.onGround);
      tag.setInteger("dimension", this.dimension);
      tag.setBoolean("invulnerable", this.invulnerable);
      tag.setLong("entityUniqueIDMost", this.entityUniqueID.getMostSignificantBits());
      tag.setLong("entityUniqueIDLeast", this.entityUniqueID.getLeastSignificantBits());
      this.writeEntityToNBT(tag);
   }

   /**
    * Skips dead, unregistered and riding entities, returning false and writing nothing. Otherwise
    * the registry name goes first, then all the data.
    */
   public boolean saveToNbt(CompoundTag tag) {
      String name = EntityRegistry.getEntityName(this);
      if (this.isDead || name == null || this.ridingEntity != null) {
         return false;
      }

      tag.setString(ENTITY_NAME_KEY, name);
      this.writeToNBT(tag);
      return true;
   }

   /**
    * Position and rotation also fill the prev and lastTick fields, so nothing is interpolated
    * after loading.
    */
   public void readFromNBT(CompoundTag tag) {
      // Each motion axis over 10 in magnitude is reset to 0 on its own: 12 becomes 0, while -9.5
      // stays.
      this.motionX = this.limitSpeed(tag.getDouble("motionX"));
      this.motionY = this.limitSpeed(tag.getDouble("motionY"));
      this.motionZ = this.limitSpeed(tag.getDouble("motionZ"));
      this.prevPosX = this.lastTickPosX = this.posX = tag.getDouble("posX");
      this.prevPosY = this.lastTickPosY = this.posY = tag.getDouble("posY");
      this.prevPosZ = this.lastTickPosZ = this.posZ = tag.getDouble("posZ");
      this.prevRotationYaw = this.rotationYaw = tag.getFloat("rotationYaw");
      this.prevRotationPitch = this.rotationPitch = tag.getFloat("rotationPitch");
      this.fallDistance = tag.getFloat("fallDistance");
      this.fire = tag.getShort("fire");
      this.setAir(tag.getShort("air"));
      this.onGround = tag.getBoolean("onGround");
      this.dimension = tag.getInteger("dimension");
      this.invulnerable = tag.getBoolean("invulnerable");
      // Without both halves, the random UUID from construction stays.
      if (tag.hasKey("entityUniqueIDMost") && tag.hasKey("entityUniqueIDLeast")) {
         this.entityUniqueID = new UUID(tag.getLong("entityUniqueIDMost"), tag.getLong("entityUniqueIDLeast"));
      }

      // The box is rebuilt before the subclass reads and again after, so any position or size the
      // subclass sets shows in the box.
      this.setPosition(this.posX, this.posY, this.posZ);
      this.setRotation(this.rotationYaw, this.rotationPitch);
      this.readEntityFromNBT(tag);
      this.setPosition(this.posX, this.posY, this.posZ);
   }

   private double limitSpeed(double speed) {
      return Math.abs(speed) > 10.0D ? 0.0D : speed;
   }

   /**
    * One DecimalValue per argument, in order; no arguments give an empty list.
    */
   protected ListTag newDoubleList(double... values) {
      ListTag list = new ListTag();
      for (int i = 0; i < values.length; ++i) {
         list.appendTag(new DecimalValue(values[i]));
      }

      return list;
   }

   // Run when the entity is moved into another dimension; subclasses that keep state tied to the old world extend it.
   public void travelToDimension(int dimension) {
      this.dimension = dimension;
   }

   // ticks before this entity may use a portal again
   public int portalCooldown;

   // A portal block touches the entity: it counts as in a portal once its cooldown has run out; while the cooldown
   // runs, staying in the portal starts it again.
   public void onBlockContact() {
      if (this.portalCooldown > 0) {
         this.portalCooldown = this.getCooldown();
      } else {
         this.inPortal = true;
      }
   }

   // ticks a portal waits before this entity may use it again (one second)
   public int getCooldown() {
      return 20;
   }

   // moves the entity keeping its yaw and pitch (players also tell their client)
   public void setPositionAndUpdate(double x, double y, double z) {
      this.setLocationAndAngles(x, y, z, this.rotationYaw, this.rotationPitch);
   }

   public float getHeight() {
      return this.height;
   }

   public int getTicks() {
      return this.ticksExisted;
   }

   public boolean isLiving() {
      return this.isAlive();
   }

   public boolean isSwimming() {
      return this.isInWater();
   }

   // how far the entity may drop along a path
   public int getMaxFallDistance() {
      return 3;
   }

   public boolean isInRangeToRender(double distanceSq) {
      return this.isInRange(distanceSq);
   }

   public boolean isInRange(double distanceSq) {
      return this.isFarFrom(distanceSq);
   }

   /**
    * The range is the average box edge times 64 times renderDistanceWeight, compared squared. An
    * average edge of 1.0 means distanceSq under 4096; true means near enough.
    */
   public boolean isFarFrom(double distanceSq) {
      double size = this.boundingBox.getAverageEdgeLength() * 64.0D * this.renderDistanceWeight;
      return distanceSq < size * size;
   }

   public float getShadowSize() {
      return this.height / 2.0F;
   }

   public ItemEntity dropItem(Item item, int count) {
      return this.dropItem(item, count, 0.0F);
   }

   public ItemEntity dropItem(Item item, int count, float offsetY) {
      return this.dropStack(new ItemStack4(item, count, 0), offsetY);
   }

   public ItemEntity dropItem(ItemStack4 stack, float offsetY) {
      return this.dropStack(stack, offsetY);
   }

   public void addCrashInfo(StackTraceReport report) {
      report.addEntry("Entity type", this.getClass().getName());
      report.addEntry("Entity position", this.posX + ", " + this.posY + ", " + this.posZ);
   }

   /**
    * A zero-size stack, or one without an item, spawns nothing and returns null. Otherwise the
    * drop appears at posY + offsetY with pickupDelay 10.
    */
   public ItemEntity dropStack(ItemStack4 stack, float offsetY) {
      if (stack.stackSize != 0 && stack.getItem() != null) {
         ItemEntity entity = new ItemEntity(this.world, this.posX, this.posY + (double) offsetY, this.posZ, stack);
         entity.pickupDelay = 10;
         this.world.spawnEntity(entity);
         return entity;
      }

      return null;
   }

   public boolean isAlive() {
      return !this.isDead;
   }

   public boolean isEntityAlive() {
      return this.isAlive();
   }

   /**
    * Tests eight points around eye height, 0.4 of the width to each side and 0.05 up or down; a
    * normal cube in any of their blocks counts.
    */
   public boolean isInsideOpaqueBlock() {
      for (int i = 0; i < 8; ++i) {
         // The bits of i pick the corner: bit 0 for x, bit 1 for y and bit 2 for z, so i = 5 is
         // +x, -y, +z.
         float offsetX = ((float) ((i >> 0) % 2) - 0.5F) * this.width * 0.8F;
         float offsetY = ((float) ((i >> 1) % 2) - 0.5F) * 0.1F;
         float offsetZ = ((float) ((i >> 2) % 2) - 0.5F) * this.width * 0.8F;
         int x = MathHelper.floor(this.posX + (double) offsetX);
         int y = MathHelper.floor(this.posY + (double) this.getEyeHeight() + (double) offsetY);
         int z = MathHelper.floor(this.posZ + (double) offsetZ);
         if (this.world.getBlock(x, y, z).isNormalCube()) {
            return true;
         }
      }

      return false;
   }

   public boolean interact(PlayerEntity3 player) {
      return false;
   }

   /**
    * Needs ridingEntity set. A dead vehicle is dropped and nothing else runs; otherwise the
    * rider's motion is zeroed, a normal tick runs, and the vehicle places the rider.
    */
   public void updateRidden() {
      if (this.ridingEntity.isDead) {
         this.ridingEntity = null;
         return;
      }

      this.motionX = 0.0D;
      this.motionY = 0.0D;
      this.motionZ = 0.0D;
      this.tick();
      if (this.ridingEntity != null) {
         this.ridingEntity.updateRiderPosition();
         this.entityRiderYawDelta += (double) (this.ridingEntity.rotationYaw - this.ridingEntity.prevRotationYaw);
         this.entityRiderPitchDelta += (double) (this.ridingEntity.rotationPitch - this.ridingEntity.prevRotationPitch);
         // The deltas are wrapped into [-180, 180), so a turn across the 0/360 seam counts as
         // small.
         while (this.entityRiderYawDelta >= 180.0D) {
            this.entityRiderYawDelta -= 360.0D;
         }

         while (this.entityRiderYawDelta < -180.0D) {
            this.entityRiderYawDelta += 360.0D;
         }

         while (this.entityRiderPitchDelta >= 180.0D) {
            this.entityRiderPitchDelta -= 360.0D;
         }

         while (this.entityRiderPitchDelta < -180.0D) {
            this.entityRiderPitchDelta += 360.0D;
         }

         // Half the pending turn, capped at 10 degrees, is taken off each tick, so a 30-degree
         // turn leaves 20, then 10, then 5.
         double yawStep = this.entityRiderYawDelta * 0.5D;
         double pitchStep = this.entityRiderPitchDelta * 0.5D;
         float limit = 10.0F;
         if (yawStep > (double) limit) {
            yawStep = (double) limit;
         }

         if (yawStep < (double) (-limit)) {
            yawStep = (double) (-limit);
         }

         if (pitchStep > (double) limit) {
            pitchStep = (double) limit;
         }

         if (pitchStep < (double) (-limit)) {
            pitchStep = (double) (-limit);
         }

         this.entityRiderYawDelta -= yawStep;
         this.entityRiderPitchDelta -= pitchStep;
      }
   }

   /**
    * Puts the rider at posY + getMountedYOffset + its own yOffset, which is 1.35 above for a
    * 1.8-high vehicle.
    */
   public void updateRiderPosition() {
      if (this.riddenByEntity != null) {
         this.riddenByEntity.setPosition(this.posX, this.posY + this.getMountedYOffset() + this.riddenByEntity.getYOffset(), this.posZ);
      }
   }

   public double getYOffset() {
      return (double) this.yOffset;
   }

   public double getMountedYOffset() {
      return (double) this.height * 0.75D;
   }

   /**
    * null dismounts the rider onto the top of the old vehicle's box. Otherwise the old vehicle is
    * released and the new one is linked both ways.
    */
   public void mountEntity(Entity vehicle) {
      this.entityRiderPitchDelta = 0.0D;
      this.entityRiderYawDelta = 0.0D;
      if (vehicle == null) {
         if (this.ridingEntity != null) {
            this.setLocationAndAngles(this.ridingEntity.posX, this.ridingEntity.boundingBox.minY + (double) this.ridingEntity.height, this.ridingEntity.posZ, this.rotationYaw, this.rotationPitch);
            this.ridingEntity.riddenByEntity = null;
         }

         this.ridingEntity = null;
      } else {
         if (this.ridingEntity != null) {
            this.ridingEntity.riddenByEntity = null;
         }

         if (vehicle != null) {
            // Walks up what vehicle itself rides; finding this entity there would make a loop, so
            // mounting stops.
            for (Entity above = vehicle.ridingEntity; above != null; above = above.ridingEntity) {
               if (above == this) {
                  return;
               }
            }
         }

         this.ridingEntity = vehicle;
         vehicle.riddenByEntity = this;
      }
   }

   public void startRiding(Entity vehicle) {
      this.mountEntity(vehicle);
   }

   /**
    * Places the entity. If its box, narrowed by 1/32 across, hits anything, it is lifted so its
    * bottom sits on the highest colliding top.
    */
   public void setPositionAndRotation2(double x, double y, double z, float yaw, float pitch, int steps) {
      this.setPosition(x, y, z);
      this.setRotation(yaw, pitch);
      List boxes = this.world.getCollidingBoxes(this, this.boundingBox.contract(0.03125D, 0.0D, 0.03125D));
      if (!boxes.isEmpty()) {
         double top = 0.0D;
         for (int i = 0; i < boxes.size(); ++i) {
            BoundingBox box = (BoundingBox) boxes.get(i);
            if (box.maxY > top) {
               top = box.maxY;
            }
         }

         // A minY of 64.0 and a highest top of 64.5 raise y by 0.5.
         y += top - this.boundingBox.minY;
         this.setPosition(x, y, z);
      }
   }

   public float getCollisionBorderSize() {
      return 0.1F;
   }

   public Vec3 getLookDirection() {
      return null;
   }

   public Vec3 getLookVec() {
      return this.getLookDirection();
   }

   public void setVelocity(double x, double y, double z) {
      this.motionX = x;
      this.motionY = y;
      this.motionZ = z;
   }

   public void handleStatusUpdate(byte status) {
   }

   public void performHurtAnimation() {
   }

   public ItemStack4[] getEquipmentSlots() {
      return null;
   }

   public void setEquipment(int slot, ItemStack4 stack) {
   }

   // entities that pressure plates ignore say true
   public boolean isSelectable() {
      return false;
   }

   /**
    * Fire-immune entities never count as burning; servers use the counter and clients use flag 0.
    */
   public boolean isBurning() {
      boolean remote = this.world != null && this.world.isRemote;
      return !this.isImmuneToFire && (this.fire > 0 || remote && this.getFlag(0));
   }

   public boolean isRiding() {
      return this.ridingEntity != null;
   }

   public boolean isSneaking() {
      return this.getFlag(1);
   }

   public void setSneaking(boolean sneaking) {
      this.setFlag(1, sneaking);
   }

   public boolean isSprinting() {
      return this.getFlag(3);
   }

   public void setSprinting(boolean sprinting) {
      this.setFlag(3, sprinting);
   }

   public boolean isInvisible() {
      return this.getFlag(5);
   }

   public void setInvisible(boolean invisible) {
      this.setFlag(5, invisible);
   }

   /**
    * flag is a bit index into slot 0, so setFlag(3, true) turns 00000010 into 00001010.
    */
   protected boolean getFlag(int flag) {
      return (this.dataWatcher.getByte(0) & 1 << flag) != 0;
   }

   protected void setFlag(int flag, boolean set) {
      byte flags = this.dataWatcher.getByte(0);
      if (set) {
         this.dataWatcher.updateObject(0, Byte.valueOf((byte) (flags | 1 << flag)));
      } else {
         this.dataWatcher.updateObject(0, Byte.valueOf((byte) (flags & ~(1 << flag))));
      }
   }

   public int getAir() {
      return this.dataWatcher.getShort(1);
   }

   /**
    * Cast to short, so only values in the short range survive unchanged.
    */
   public void setAir(int air) {
      this.dataWatcher.updateObject(1, Short.valueOf((short) air));
   }

   /**
    * Quarter turns, rounded and masked to 0..3: yaw 100 gives 1, and yaw -100 gives 3 because & 3
    * wraps negative values.
    */
   public int getFacing() {
      return MathHelper.floor((double) (this.rotationYaw * 4.0F / 360.0F) + 0.5D) & 3;
   }

   public boolean isEntityEqual(Entity other) {
      return this == other;
   }

   public float getBlockResistance(Explosion explosion, World world, int x, int y, int z, BlockBase block) {
      return block.getBlastResistance(this);
   }

   public boolean canExplosionDestroy(Explosion explosion, World world, int x, int y, int z, BlockBase block, float power) {
      return true;
   }

   /**
    * Deals five fire damage, then adds one burn tick. Only a counter of exactly -1 reaches 0 and
    * becomes setFire(8), 160 ticks.
    */
   public void onStruckByLightning(LightningBolt bolt) {
      this.dealFireDamage(5);
      ++this.fire;
      if (this.fire == 0) {
         this.setFire(8);
      }
   }

   public void onLightningStrike(LightningBolt bolt) {
      this.onStruckByLightning(bolt);
   }

   public void onKillEntity(Mob killed) {
   }

   /**
    * Returns false and does nothing if the box is clear and the point's block is not a normal
    * cube. Otherwise it sets motion toward the nearest open face and returns true.
    */
   public boolean pushOutOfBlocks(double x, double y, double z) {
      int blockX = MathHelper.floor(x);
      int blockY = MathHelper.floor(y);
      int blockZ = MathHelper.floor(z);
      if (this.world.getCollidingBoxes(this, this.boundingBox).isEmpty() && !this.world.getBlock(blockX, blockY, blockZ).isNormalCube()) {
         return false;
      }

      // Five faces, down excluded, with distances paired to them: x = 10.2 in block 10 is 0.2 from
      // -X and 0.8 from +X.
      int[][] sides = new int[][]{{-1, 0, 0}, {1, 0, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}};
      double[] distances = new double[]{x - (double) blockX, (double) (blockX + 1) - x, (double) (blockY + 1) - y, z - (double) blockZ, (double) (blockZ + 1) - z};
      // If every neighbour is a normal cube, up is used.
      int best = 2;
      double bestDistance = Double.MAX_VALUE;
      for (int i = 0; i < sides.length; ++i) {
         if (distances[i] < bestDistance && !this.world.getBlock(blockX + sides[i][0], blockY + sides[i][1], blockZ + sides[i][2]).isNormalCube()) {
            bestDistance = distances[i];
            best = i;
         }
      }

      // The speed is random between 0.1 and 0.3 and is applied along the chosen axis only.
      double speed = (double) (this.rand.nextFloat() * 0.2F + 0.1F);
      if (sides[best][0] != 0) {
         this.motionX = speed * (double) sides[best][0];
      } else if (sides[best][1] != 0) {
         this.motionY = speed;
      } else {
         this.motionZ = speed * (double) sides[best][2];
      }

      return true;
   }

   /**
    * Gives the registry name, or the class's simple name when the entity is unregistered.
    */
   public String getName() {
      String name = EntityRegistry.getEntityName(this);
      return name == null ? this.getClass().getSimpleName() : name;
   }

   public TextComponent getDisplayName() {
      return new FormattedText(this.getName());
   }

   public void onChunkLoad() {
   }

   public Entity[] getParts() {
      return null;
   }

   public float getHeadYaw() {
      return 0.0F;
   }

   public void setHeadYaw(float yaw) {
   }

   public boolean canAttackWithItem() {
      return true;
   }

   public boolean hitByEntity(Entity attacker) {
      return false;
   }

   @Override
   public String toString() {
      return String.format("%s[%s #%d at %.2f, %.2f, %.2f]", this.getClass().getSimpleName(), this.getName(), this.entityId, this.posX, this.posY, this.posZ);
   }

   public boolean isInvulnerable() {
      return this.invulnerable;
   }

   public void setInvulnerable(boolean invulnerable) {
      this.invulnerable = invulnerable;
   }

   public boolean canRenderOnFire() {
      return this.isBurning();
   }

   public UUID getUuid() {
      return this.entityUniqueID;
   }

   public boolean isPushedByWater() {
      return true;
   }

   public Random getRandom() {
      return this.rand;
   }

   // hidden string: not decoded here
   public static String decode(String s) {
      return s;
   }

   public static String decodeString(String s) {
      return decode(s);
   }

   // drawn without writing depth (renderers' overlays on an invisible entity)
   public boolean isTransparent() {
      return this.isInvisible();
   }

   public boolean attackEntity(DamageSource source, float amount) {
      return this.attackEntityFrom(source, amount);
   }

   public double distanceToSquared(Entity other) {
      return this.getDistanceSqToEntity(other);
   }

   public double squaredDistanceTo(Entity other) {
      return this.getDistanceSqToEntity(other);
   }

   // Whether the entity leaves trip wires and pressure-type blocks untouched.
   public boolean isSolid() {
      return false;
   }

   public boolean isInWeb;

   // Caught in a web: the fall ends there.
   public void onBlockDropped() {
      this.isInWeb = true;
      this.fallDistance = 0.0F;
   }
}
