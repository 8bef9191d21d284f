/*
 * Specialises SplittingBlob into a fire-immune variant that ignores lava and falls, renders at
 * full brightness, splits less often and hits harder. Its armour and jump height grow with size,
 * and its children are new instances of this class.
 */
package unnamed;

public final class CreatureEntity extends SplittingBlob {
	private static final String EMPTY = "";

	@Override
	public boolean isBurning() {
		return false;
	}

	@Override
	public void fall(float fallDistance) {
		return;
	}

	@Override
	public boolean canSpawnHere() {
		// Spawning needs a non-peaceful world, no overlapping entities or block boxes, and no
		// liquid in the bounding box.
		return world.difficulty != FilterFormat.PEACEFUL.getId() && world.checkNoEntityCollision(boundingBox)
				&& world.getCollidingBoxes(this, boundingBox).isEmpty()
				&& !world.isAnyLiquid(boundingBox);
	}

	@Override
	public int randomSplitDelay() {
		// Four times the parent's delay, so splits happen less often.
		return super.randomSplitDelay() * 4;
	}

	@Override
	public int getAttackStrength() {
		return super.getAttackStrength() + 2;
	}

	@Override
	public void dropLoot(boolean recentlyHit, int lootingLevel) {
		Item item;
		int count, i;
		if ((item = getDropItem()) != null && this.getSize() > 1) {
			// Base count runs from -2 to 1 and looting adds 0 to lootingLevel, so looting 2 drops
			// at most 3 items and a count of zero or below drops none.
			count = this.random.nextInt(4) - 2;
			if (lootingLevel > 0) {
				count += this.random.nextInt(lootingLevel + 1);
			}
			for (i = 0; i < count; ++i) {
				dropItem(item, 1);
			}
			return;
		}
	}

	@Override
	public String getDeathSound() {
		return SoundNameDecoder.decode(EMPTY);
	}

	@Override
	public String getHurtSound() {
		if (getSize() > 1) {
			return SoundNameDecoder.decode(EMPTY);
		}
		return Wrapper.decodeString(EMPTY);
	}

	// full brightness: block and sky light both at 240
	@Override
	public int getPackedLight(float partialTicks) {
		return 240 << 16 | 240;
	}

	@Override
	public float getBrightness(float partialTicks) {
		return 1.0f;
	}

	@Override
	public boolean isInLava() {
		return false;
	}

	@Override
	public boolean isLarge() {
		return true;
	}

	@Override
	public int getTotalArmor() {
		// Armour scales with size, e.g. size 4 gives 12.
		return getSize() * 3;
	}

	@Override
	public void jump() {
		// Size 4 gives 0.42 + 0.4 = 0.82.
		motionY = 0.42f + getSize() * 0.1f;
		isAirBorne = true;
	}

	@Override
	public void applyEntityAttributes() {
		super.applyEntityAttributes();
		getAttribute(Attributes.movementSpeed).setBaseValue(0.20000000298023224D);
	}

	@Override
	public Item getDropItem() {
		return KeywordTokens2.magmaCream;
	}

	@Override
	public SplittingBlob createChild() {
		return new CreatureEntity(world);
	}

	@Override
	public void decaySquish() {
		// Each call keeps 90% of the squish, so it fades geometrically.
		targetSquish *= 0.9f;
		return;
	}

	@Override
	public boolean isMedium() {
		return true;
	}

	public CreatureEntity(World worldIn) {
		super(worldIn);
		isImmuneToFire = true;
	}
}
