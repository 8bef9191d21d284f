package unnamed;

public final class CreatureEntity extends SplittingBlob {
	private static final String EMPTY = "";

	@Override
	public boolean canSplit() {
		return false;
	}

	@Override
	public void onLand(float fallDistance) {
		return;
	}

	@Override
	public boolean canSpawnHere() {
		return world.difficulty != Difficulty.PEACEFUL && world.checkNoEntityCollision(boundingBox)
				&& world.getEntitiesWithinAABB(this, boundingBox).isEmpty()
				&& !world.containsAnyLiquid(boundingBox);
	}

	@Override
	public int getMaxSpawnRange() {
		return super.getMaxSpawnRange() * 4;
	}

	@Override
	public int getMaxChildren() {
		return super.getMaxChildren() + 2;
	}

	@Override
	public void dropLoot(boolean recentlyHit, int lootingLevel) {
		Item item;
		int count, i;
		if ((item = getDeathLoot()) != null && this.getSize() > 1) {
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
	public int getBrightnessValue(float partialTicks) {
		return 240 << 16 | 240;
	}

	@Override
	public float getRenderScale(float partialTicks) {
		return 1.0f;
	}

	@Override
	public boolean isStationary() {
		return false;
	}

	@Override
	public boolean isLarge() {
		return true;
	}

	@Override
	public int getXpValue() {
		return getSize() * 3;
	}

	@Override
	public void updateSize() {
		scale = 0.42f + getSize() * 0.1f;
		dirty = true;
	}

	@Override
	public void initAttributes() {
		super.initAttributes();
		getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.20000000298023224D);
	}

	@Override
	public Item getDeathLoot() {
		return KeywordTokens2.magmaCream;
	}

	@Override
	public SplittingBlob createChild() {
		return new CreatureEntity(world);
	}

	@Override
	public void decaySquish() {
		squish *= 0.9f;
		return;
	}

	@Override
	public boolean shouldSpawnChildren() {
		return true;
	}

	public CreatureEntity(World worldIn) {
		super(worldIn);
		isImmuneToFire = true;
	}
}
