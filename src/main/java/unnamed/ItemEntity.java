/*
 * Models a dropped item stack in the world. The stack is kept in data-watcher slot 10 through
 * setItem and getItem. tick applies gravity, friction and bouncing, and pushes the entity out of
 * solid blocks. When the entity changes block, or on every 25th tick, the server merges it with
 * nearby item entities, and it dies at age 6000. Touching a player moves the stack into the
 * player's inventory, subject to the pickup delay and the name rule, and grants achievements.
 * Health, age, owner, custom name and stack are kept in NBT.
 */
package unnamed;

import java.util.Iterator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ItemEntity extends Entity
{
    private static final Logger LOGGER;
    private int health;
    private String customName;
    private String owner;

    public int age;
    public float hoverStart;
    public int pickupDelay;
    private static final String EMPTY = "";

    @Override
	public void travelToDimension(final int worldId) {
        super.travelToDimension(worldId);
        // After a dimension change the server merges this item with any items already at the
        // destination.
        if (!this.world.isRemote) {
            this.mergeNearby();
        }
    }

    public ItemEntity(final World world, final double x, final double y, final double z) {
        super(world);
        this.health = 5;
        // Random phase in [0, 2π), used for hover timing.
        this.hoverStart = (float)(Math.random() * 3.141592653589793 * 2.0);
        this.setSize(0.25f, 0.25f);
        // yOffset is half the height: 0.125 for the 0.25 box.
        this.yOffset = this.height / 2.0f;
        this.setPosition(x, y, z);
        this.rotationYaw = (float)(Math.random() * 360.0);
        // Horizontal speed is random in [-0.1, 0.1) on X and Z, with a fixed upward kick of 0.2.
        this.motionX = (float)(Math.random() * 0.20000000298023224 - 0.10000000149011612);
        this.motionY = 0.20000000298023224;
        this.motionZ = (float)(Math.random() * 0.20000000298023224 - 0.10000000149011612);
    }

    public ItemEntity(final World world) {
        super(world);
        this.health = 5;
        this.hoverStart = (float)(Math.random() * 3.141592653589793 * 2.0);
        this.setSize(0.25f, 0.25f);
        this.yOffset = this.height / 2.0f;
    }

    public ItemEntity(final World world, final double x, final double y, final double z, final ItemStack4 stack) {
        this(world, x, y, z);
        this.setItem(stack);
    }

    @Override
	public boolean updateFluidState() {
        return this.world.handleMaterialAcceleration(this.boundingBox, Blocks.falseMaterial, this);
    }

    @Override
	public void tick() {
		if (this.getItem() == null) {
            this.setDead();
            return;
        }
        super.tick();
        if (this.pickupDelay > 0) {
            --this.pickupDelay;
        }
        this.prevPosX = this.posX;
        this.prevPosY = this.posY;
        this.prevPosZ = this.posZ;
        // Gravity of 0.04 per tick is applied before the move.
        this.motionY -= 0.03999999910593033;
		// noClip is set while pushOutOfBlocks is shifting the entity, so moveEntity can carry it
		// out of the block it is stuck in.
		this.noClip = this.pushOutOfBlocks(this.posX, (this.boundingBox.minY + this.boundingBox.maxY) / 2.0, this.posZ);
        this.moveEntity(this.motionX, this.motionY, this.motionZ);
        boolean flag;
		// The cast to int truncates toward zero, so posX -0.5 and 0.5 both give 0 and count as no
		// change. When the position has not changed, only every 25th tick triggers the checks.
		if (!(flag = ((int)this.prevPosX != (int)this.posX || (int)this.prevPosY != (int)this.posY || (int)this.prevPosZ != (int)this.posZ))) {
            flag = (this.ticksExisted % 25 == 0);
        }
        if (flag) {
            // Inside a block of charMaterial, the item pops up at 0.2 with random horizontal speed
            // in (-0.2, 0.2) and plays a sound.
            if (this.world.getBlock(MathHelper.floor_double(this.posX), MathHelper.floor_double(this.posY), MathHelper.floor_double(this.posZ)).getMaterial() == Blocks.charMaterial) {
                this.motionY = 0.20000000298023224;
                this.motionX = (this.random.nextFloat() - this.random.nextFloat()) * 0.2f;
                this.motionZ = (this.random.nextFloat() - this.random.nextFloat()) * 0.2f;
                this.playSound(StringCodec.decode(""), 0.4f, 2.0f + this.random.nextFloat() * 0.4f);
            }
            if (!this.world.isRemote) {
                this.mergeNearby();
            }
        }
        // In the air, drag is 0.98. On the ground it is the slipperiness of the block below times
        // 0.98; for example, slipperiness 0.6 gives 0.588.
        float drag = 0.98f;
        if (this.onGround) {
            drag = this.world.getBlock(MathHelper.floor_double(this.posX), MathHelper.floor_double(this.boundingBox.minY) - 1, MathHelper.floor_double(this.posZ)).slipperiness * 0.98f;
        }
        this.motionX *= drag;
        this.motionY *= 0.9800000190734863;
        this.motionZ *= drag;
        if (this.onGround) {
            // On the ground, vertical speed is reversed and halved, which gives a small bounce.
            this.motionY *= -0.5;
        }
        ++this.age;
        // The server removes the item at age 6000. resetAge sets age to 4800, leaving 1200 ticks.
        if (!this.world.isRemote && this.age >= 6000) {
            this.setDead();
        }
    }

    private void mergeNearby() {
        // The search box grows 0.5 on X and Z only. The result can include this entity, which
        // mergeWith rejects.
        final Iterator iterator = this.world.getEntitiesWithinAABB(ItemEntity.class, this.boundingBox.expand(0.5, 0.0, 0.5)).iterator();
        while (iterator.hasNext()) {
            final ItemEntity other = (ItemEntity) iterator.next();
            this.mergeWith(other);
        }
    }

    /**
     * Returns true only when this entity's stack was added into other and this entity was killed.
     * Items must match, tag presence and contents must match, and damage must match for damageable
     * items.
     */
    public boolean mergeWith(final ItemEntity other) {
        if (other == this) {
            return false;
        }
        if (other.isAlive() && this.isAlive()) {
            final ItemStack4 itemstack;
            final ItemStack4 itemStack;
			if ((itemstack = this.getItem()).getItem() != (itemStack = other.getItem()).getItem()) {
                return false;
            }
            if (itemStack.hasTagCompound() ^ itemstack.hasTagCompound()) {
                return false;
            }
            if (itemStack.hasTagCompound() && !itemStack.getTagCompound().equals(itemstack.getTagCompound())) {
                return false;
            }
            if (itemStack.getItem() == null) {
                return false;
            }
            if (itemStack.getItem().isDamageable() && itemStack.getItemDamage() != itemstack.getItemDamage()) {
                return false;
            }
            // the smaller stack is always merged into the larger one
            if (itemStack.stackSize < itemstack.stackSize) {
                // The call with the roles swapped passes this check, since the sizes are then
                // ordered. For example, with this at 10 and other at 5, the 5-item entity is
                // merged into the 10-item one. Equal sizes fall through and merge this into other.
                return other.mergeWith(this);
            }
            // Stacks that would exceed the max do not merge; for example, 40 + 30 is over 64.
            if (itemStack.stackSize + itemstack.stackSize > itemStack.getMaxStackSize()) {
                return false;
            }
            final ItemStack4 itemStack2;
			(itemStack2 = itemStack).stackSize += itemstack.stackSize;
            final ItemEntity target = other;
			// The merged entity keeps the longer pickup delay and the younger age, so merging
			// never allows earlier pickup and never brings despawn closer.
			target.pickupDelay = Math.max(target.pickupDelay, this.pickupDelay);
            other.age = Math.min(other.age, this.age);
            other.setItem(itemStack2);
            this.setDead();
            return true;
        }
        return false;
    }

    public void resetAge() {
        this.age = 4800;
    }

    @Override
	public boolean attackEntityFrom(final DamageSource source, final float amount) {
        if (this.isInvulnerable()) {
            return false;
        }
        // A fireproof item ignores fire damage.
        if (this.getItem() != null && this.getItem().getItem() == Items.fireproofItem && source.isFireDamage()) {
            return false;
        }
        this.markVelocityChanged();
        // Health is an int, so the result is truncated: 5 - 2.5 gives 2. The method returns false
        // in every case.
        this.health = (int)(this.health - amount);
        if (this.health <= 0) {
            this.setDead();
        }
        return false;
    }

    @Override
	public void writeEntityToNBT(final CompoundTag tag) {
        // Health is stored through a byte cast, and the reader masks it with 0xFF, so values from
        // 0 to 255 come back as stored.
        tag.setShort(StringCodec.decode(""), (short)(byte)this.health);
        tag.setShort(TextCodec.decode(""), (short)this.age);
        if (this.getOwner() != null) {
            tag.setString(StringCodec.decode(""), this.owner);
        }
        if (this.getCustomName() != null) {
            tag.setString(TextCodec.decode(""), this.customName);
        }
        if (this.getItem() != null) {
            tag.setCompoundTag(StringCodec.decode(""), this.getItem().writeToNBT(new CompoundTag()));
        }
    }

    @Override
	public void readEntityFromNBT(final CompoundTag tag) {
        this.health = tag.getShort(StringCodec.decode("")) & 0xFF;
        this.age = tag.getShort(TextCodec.decode(""));
        if (tag.hasKey(StringCodec.decode(""))) {
            this.customName = tag.getString(TextCodec.decode(""));
        }
        if (tag.hasKey(StringCodec.decode(""))) {
            this.owner = tag.getString(TextCodec.decode(""));
        }
		this.setItem(ItemStack4.loadItemStackFromNBT(tag.getCompoundTag(StringCodec.decode(""))));
        if (this.getItem() == null) {
            this.setDead();
        }
    }

    @Override
	public void onCollideWithPlayer(final PlayerEntity3 entityhuman) {
        if (this.world.isRemote) {
            return;
        }
        final ItemStack4 itemstack;
		// The count is taken before the inventory call, and that original count is what
		// onItemPickup receives. The stack itself is checked for emptiness afterwards.
		final int itemstackStackSize = (itemstack = this.getItem()).stackSize;
        // Pickup needs a zero delay and inventory room. It also needs one of three things: no
        // custom name, at most 200 ticks left before despawn (age 5800 or more), or a player whose
        // name equals the custom name.
        if (this.pickupDelay == 0 && (this.customName == null || 6000 - this.age <= 200 || this.customName.equals(entityhuman.getName())) && entityhuman.inventory.addItemStackToInventory(itemstack)) {
            if (itemstack.getItem() == Item.getItemById(BlockIds.log)) {
                entityhuman.triggerAchievement(Keywords.mineWood);
            }
            if (itemstack.getItem() == Item.getItemById(BlockIds.log2)) {
                entityhuman.triggerAchievement(Keywords.mineWood);
            }
            if (itemstack.getItem() == Items.leather) {
                entityhuman.triggerAchievement(Keywords.killCow);
            }
            if (itemstack.getItem() == Items.diamond) {
                entityhuman.triggerAchievement(Keywords.diamonds);
            }
            if (itemstack.getItem() == Items.blazeRod) {
                entityhuman.triggerAchievement(Keywords.blazeRod);
            }
            // When a diamond is picked up, the owner, if found by name and not the picker, gets a
            // separate achievement.
            if (itemstack.getItem() == Items.diamond && this.getOwner() != null) {
                final PlayerEntity3 entityhuman2;
				if ((entityhuman2 = this.world.getPlayerEntityByName(this.getOwner())) != null && entityhuman2 != entityhuman) {
                    entityhuman2.triggerAchievement(Keywords.diamondsToYou);
                }
            }
            // Pitch is ((r1 - r2) * 0.7 + 1) * 2, which falls in (0.6, 3.4).
            this.world.playSoundAtEntity(entityhuman, TextCodec.decode(""), 0.2f, ((this.random.nextFloat() - this.random.nextFloat()) * 0.7f + 1.0f) * 2.0f);
            entityhuman.onItemPickup(this, itemstackStackSize);
            // Only a fully absorbed stack removes the entity; after a partial pickup the remainder
            // stays on the ground.
            if (itemstack.stackSize <= 0) {
                this.setDead();
            }
        }
    }

    @Override
	public boolean canBeCollidedWith() {
        return false;
    }

    @Override
	public boolean isInvulnerable() {
        return false;
    }

    public void setCustomName(final String customName) {
        this.customName = customName;
    }

    @Override
	public void entityInit() {
        // Registers slot 10, which getItem and setItem read and write.
        this.getDataWatcher().addObjectByDataType(10, 5);
    }

    @Override
	public String getName() {
        return StringUtils2.format(new StringBuilder().append(TextCodec.decode("")).append(this.getItem().getDisplayName()).toString());
    }

    @Override
	public void dealFireDamage(final int int1) {
        // This calls attackEntityFrom with the generic source, so the fire-damage exemption there
        // does not apply to this path.
        this.attackEntityFrom(DamageSource.generic, (float)int1);
    }

    public ItemStack4 getItem() {
        final ItemStack4 watchableObjectItemStack;
		// An empty slot yields a new stone stack, so this method never returns null.
		return ((watchableObjectItemStack = this.getDataWatcher().getWatchableObjectItemStack(10)) == null) ? new ItemStack4(BlockIds.stone) : watchableObjectItemStack;
    }

    public void setItem(final ItemStack4 stack) {
        this.getDataWatcher().updateObject(10, stack);
        // Marks slot 10 so the change is picked up for syncing.
        this.getDataWatcher().setObjectWatched(10);
    }

    public String getCustomName() {
        return this.customName;
    }

    public void setOwner(final String owner) {
        this.owner = owner;
    }

    public String getOwner() {
        return this.owner;
    }

    /**
     * getStack, getItemStack and setStack are aliases for getItem and setItem.
     */
    public ItemStack4 getStack() {
        return this.getItem();
    }

    public ItemStack4 getItemStack() {
        return this.getItem();
    }

    public void setStack(final ItemStack4 stack) {
        this.setItem(stack);
    }

    public void remove() {
        this.setDead();
    }

    static {
        LOGGER = LogManager.getLogger();
    }
}
