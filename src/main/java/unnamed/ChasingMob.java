/*
 * Turns a block into a moving entity that falls under gravity and puts the block back where it
 * lands. On its first server tick it clears the source block, or dies if that block is already
 * gone. Each tick after that applies gravity and drag. On the ground it places the carried block
 * and merges any carried tile data into the new tile entity. If it cannot place the block, it may
 * drop it as an item. `fall` hurts the entities it lands in when `alerted` is set, and for one
 * block type it can raise a damage count kept in `rotationBits`. Once that count passes 2,
 * `finished` makes landing neither place nor drop anything.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ChasingMob extends Entity {
	private BlockBase          type;
	public int                 rotationBits;
	private boolean            alerted;
	public int                 age;
	private float              stepSpeed      = 2.0F;
	private int                cooldown       = 40;
	public CompoundTag         dataTags;
	public boolean             canRespawn     = true;
	private boolean            finished;

	private static final String emptyKey = "";

	public ChasingMob(World world) {
		super(world);
	}

	public void setAlerted(boolean alerted) {
		this.alerted = alerted;
	}

	/**
	 * The previous position is set equal to the start position so the first tick does not move
	 * from the origin; yOffset centres the 0.98 box on the given point.
	 */
	public ChasingMob(World world, double x, double y, double z, BlockBase block, int meta) {
		super(world);
		this.type = block;
		this.rotationBits = meta;
		this.preventEntitySpawning = true;
		this.setSize(0.98F, 0.98F);
		this.yOffset = this.height / 2.0F;
		this.setPosition(x, y, z);
		this.motionX = 0.0D;
		this.motionY = 0.0D;
		this.motionZ = 0.0D;
		this.prevPosX = x;
		this.prevPosY = y;
		this.prevPosZ = z;
	}

	public ChasingMob(World world, double x, double y, double z, BlockBase block) {
		this(world, x, y, z, block, 0);
	}

	public World getWorld() {
		return this.world;
	}

	/**
	 * base tick method for chasingmob
	 */
	@Override
	public void tick() {
		// A block of this material makes the entity die at once, before any movement or world
		// change.
		if (type.getMaterial() == BlockSettings.classMaterial) {
			this.setDead();
			return;
		}
		prevPosX = posX;
		prevPosY = posY;
		prevPosZ = posZ;
		++this.age;
		// Gravity of 0.04 per tick is added before moving; drag of 0.98 is applied after the move.
		motionY -= 0.03999999910593033D;
		this.move(this.motionX, this.motionY, this.motionZ);

		motionX *= 0.9800000190734863D;
		motionY *= 0.9800000190734863D;
		motionZ *= 0.9800000190734863D;

		// Placement, removal and drops happen only on the server side.
		if (!this.world.isRemote) {
			int blockX = MathHelper.floor(posX);
			int blockY = MathHelper.floor(posY);
			int blockZ = MathHelper.floor(posZ);

			// The age is raised before this test, so age 1 is the first tick; the source block
			// must still match the carried type or nothing is removed.
			if (age == 1) {
				if (this.world.getBlock(blockX, blockY, blockZ) != this.type) {
					this.setDead();
					return;
				}

				world.setBlockToAir(blockX, blockY, blockZ);
			}

			// On landing, horizontal speed is cut to 70% and vertical speed is reversed at half
			// strength.
			if (this.onGround) {
				motionX *= 0.699999988079071D;
				motionZ *= 0.699999988079071D;
				motionY *= -0.5D;

				if (this.world.getBlock(blockX, blockY, blockZ) != KeywordTokens.movingBlock) {
					this.setDead();

					// Placement needs all four tests in order: not finished, placeable here, the
					// cell below is not one it could keep falling into, and setBlock succeeds with
					// flag 3.
					if (!finished && world.canPlaceBlockAt(type, blockX, blockY, blockZ, true, 1, null, null) && !VineBlock.canFallInto(this.world, blockX, blockY - 1, blockZ) && this.world.setBlock(blockX, blockY, blockZ, this.type, this.rotationBits, 3)) {
						TileEntityBase tileentity;

						if (this.type instanceof VineBlock) {
							((VineBlock) this.type).onLanded(this.world, blockX, blockY, blockZ, this.rotationBits);
						}

						// copy the carried tile entity data onto the placed block
						if (dataTags != null && type instanceof BlockBehavior && (tileentity = world.getTileEntity(blockX, blockY, blockZ)) != null) {
							// The placed tile entity's own data is saved first, then carried
							// entries overwrite it, so keys found only in the new tile entity
							// survive.
							CompoundTag nbttagcompound = new CompoundTag();
							tileentity.saveToTag(nbttagcompound);
							Iterator iterator = dataTags.keySet().iterator();

							while (iterator.hasNext()) {
								String s = (String) iterator.next();
								NbtTag nbtbase = dataTags.getTag(s);

								// Keys equal to any of the three names returned by these calls are
								// not copied over.
								if (!s.equals(Smoother.decrypt("")) && !s.equals(Container.transformChars("")) && !s.equals(Smoother.decrypt(""))) {
									nbttagcompound.setTag(s, nbtbase.copy());
								}
							}

							// The merged tag is loaded back and marked dirty so the change is
							// saved.
							tileentity.loadFromTag(nbttagcompound);
							tileentity.markDirty();
						}
					} else if (this.canRespawn && !finished) {
						this.dropItem(new ItemStack4(this.type, 1, this.type.getDropMeta(this.rotationBits)), 0.0F);
					}
				}
			} else if (age > 100 && !world.isRemote && (blockY < 1 || blockY > 256) || age > 600) {
				if (this.canRespawn) {
					this.dropItem(new ItemStack4(this.type, 1, this.type.getDropMeta(this.rotationBits)), 0.0F);
				}

				this.setDead();
			}
		}
	}

	@Override
	public void entityInit() {}

	/**
	 * Reads this entity's data from a tag.
	 */
	@Override
	public void readEntityFromNBT(CompoundTag tag) {
		// Type 99 matches any numeric tag; the int id is preferred, and the byte form is masked to
		// 0..255.
		if (tag.hasKey(Container.transformChars(""), 99)) {
			this.type = BlockBase.byId(tag.getInt(Smoother.decrypt("")));
		} else {
			this.type = BlockBase.byId(tag.getByte(Container.transformChars("")) & 255);
		}

		this.rotationBits = tag.getByte(Smoother.decrypt("")) & 255;
		// Age is stored as a byte, so it reloads in 0..255.
		this.age = tag.getByte(Container.transformChars("")) & 255;

		// Without the stored damage settings, only the heavy block type defaults to alerted.
		if (tag.hasKey(Smoother.decrypt(""), 99)) {
			this.alerted = tag.getBoolean(Container.transformChars(""));
			this.stepSpeed = tag.getFloat(Smoother.decrypt(""));
			this.cooldown = tag.getInt(Container.transformChars(""));
		} else if (type == KeywordTokens.tokNbUpper) {
			this.alerted = true;
		}

		if (tag.hasKey(Smoother.decrypt(""), 99)) {
			this.canRespawn = tag.getBoolean(Container.transformChars(""));
		}

		if (tag.hasKey(Smoother.decrypt(""), 10)) {
			this.dataTags = tag.getCompound(Container.transformChars(""));
		}

		// A type with this material is replaced so that tick does not kill the entity straight
		// away.
		if (this.type.getMaterial() == BlockSettings.classMaterial) {
			this.type = KeywordTokens.tokIC;
		}
	}

	@Override
	public float getShadowSize() {
		return 0.0F;
	}

	@Override
	public void addCrashInfo(StackTraceReport report) {
		super.addCrashInfo(report);
		report.addEntry(Smoother.decrypt(""), BlockBase.getId(this.type));
		report.addEntry(Container.transformChars(""), this.rotationBits);
	}

	@Override
	public boolean canTriggerWalking() {
		return false;
	}

	@Override
	public boolean canRenderOnFire() {
		return false;
	}

	/**
	 * Writes this entity's data to a tag.
	 */
	@Override
	public void writeEntityToNBT(CompoundTag tag) {
		// The id is written both as a byte and as an int so that either branch of
		// readEntityFromNBT can read it.
		tag.setByte(Smoother.decrypt(""), (byte) BlockBase.getId(this.type));
		tag.setInt(Container.transformChars(""), BlockBase.getId(this.type));
		tag.setByte(Smoother.decrypt(""), (byte) this.rotationBits);
		tag.setByte(Container.transformChars(""), (byte) this.age);
		tag.setBoolean(Smoother.decrypt(""), this.canRespawn);
		tag.setBoolean(Container.transformChars(""), this.alerted);
		tag.setFloat(Smoother.decrypt(""), this.stepSpeed);
		tag.setInt(Container.transformChars(""), this.cooldown);

		if (this.dataTags != null) {
			tag.setTag(Smoother.decrypt(""), this.dataTags);
		}
	}

	@Override
	public void fall(float distance) {
		if (alerted) {
			// Example: a fall of 3.5 gives ceil(2.5) = 3 steps, and with the defaults each entity
			// takes min(floor(3 * 2.0), 40) = 6.
			int steps = MathHelper.ceil(distance - 1.0F);

			if (steps > 0) {
				ArrayList entities = new ArrayList(this.world.getEntitiesExcluding(this, this.boundingBox));
				boolean heavy = this.type == KeywordTokens.tokNbUpper;
				DamageSource source = heavy ? DamageSource.heavyBlock : DamageSource.fallingBlock;
				Iterator iterator = entities.iterator();

				while (iterator.hasNext()) {
					Entity entity = (Entity) iterator.next();
					entity.hurt(source, Math.min(MathHelper.floorFloat(steps * this.stepSpeed), this.cooldown));
				}

				// the bits above the lowest two count how often the block has been damaged
				if (heavy && this.random.nextFloat() < 0.05F + steps * 0.05) {
					int damageLevel = this.rotationBits >> 2;
					int orientation = this.rotationBits & 3;
					++damageLevel;

					if (damageLevel > 2) {
						this.finished = true;
					} else {
						// Example: rotationBits 5 (orientation 1, count 1) becomes 1 | 2 << 2 = 9;
						// one more hit would make the count 3 and set finished.
						this.rotationBits = orientation | damageLevel << 2;
					}
				}
			}
		}
	}

	public BlockBase getBlock() {
		return this.type;
	}

	@Override
	public boolean canBeCollidedWith() {
		// Collidable only while alive.
		return this.isDead ? false : true;
	}

	public BlockBase getType() {
		return this.getBlock();
	}
}
