/*
 * Block that stays only while none of its four horizontal neighbours is solid and an allowed
 * ground block lies beneath, and destroys itself when a neighbour change breaks that rule. Random
 * ticks raise its metadata up to 15; the next tick sets a new block of the same kind above and
 * resets the counter, until the stack is three tall. It damages colliding entities and uses boxes
 * inset by a sixteenth on each side.
 */
package unnamed;

import java.util.Random;

public final class CactusBlock extends BlockBase
{
	private Icon sideIcon;
	private Icon bottomIcon;

	private static final String EMPTY_TEXT;

	@Override
	public boolean isOpaque()
	{
		return false;
	}

	/**
	 * Checks the four horizontal neighbours first and the block below last, returning false at the
	 * first failure. onNeighborBlockChange and canPlaceBlockAt both use it as the survival test.
	 */
	@Override
	public boolean canBeReplaced(final World world, final int x, final int y, final int z)
	{
		BlockBase o;
		if (world.getBlockState(x - 1, y, z).getWorld().isSolid()) {
			return false;
		}
		if (world.getBlockState(x + 1, y, z).getWorld().isSolid()) {
			return false;
		}
		if (world.getBlockState(x, y, z - 1).getWorld().isSolid()) {
			return false;
		}
		if (world.getBlockState(x, y, z + 1).getWorld().isSolid()) {
			return false;
		}
		// The block below has to be one of the two allowed ground blocks
		o = world.getBlockState(x, y - 1, z);
		if (o != KeywordTokens.SOIL_PRIMARY && o != KeywordTokens.SOIL_SECONDARY) {
			return false;
		}
		return true;
	}

	@Override
	public void onEntityCollided(final World world, final int x, final int y, final int z, final Entity entity) {
		entity.damage(DamageSource.CACTUS, 1.0f);
	}

	@Override
	public void onNeighborBlockChange(final World world, final int x, final int y, final int z, final BlockBase block) {
		// randomTick also calls this for a freshly grown top block, so a new block that cannot
		// stay is destroyed at once.
		if (!this.canBeReplaced(world, x, y, z)) {
			world.destroyBlock(x, y, z, true);
		}
	}

	@Override
	public boolean canPlaceBlockAt(final World world, final int x, final int y, final int z) {
		return super.canPlaceBlockAt(world, x, y, z) && this.canBeReplaced(world, x, y, z);
	}

	@Override
	public void randomTick(final World world, final int x, final int y, final int z, final Random random) {
		if (world.isAir(x, y + 1, z)) {
			// Count how many blocks of this kind are stacked at this position
			int height = 1;
			World worldRef = world;
			// Example: with two more of this block directly below, height ends at 3 and growth
			// stops.
			while (worldRef.getBlockState(x, y - height, z) == this) {
				++height;
				worldRef = world;
			}
			if (height < 3) {
				final int meta;
				// Growth happens only when meta is already 15. Otherwise meta goes up by one, so a
				// block starting at 0 needs 16 random ticks to grow one new block.
				if ((meta = world.getMeta(x, y, z)) == 15) {
					world.setBlock(x, y + 1, z, this);
					world.setBlockMeta(x, y, z, 0, 4);
					this.onNeighborBlockChange(world, x, y + 1, z, this);
				}
				else {
					world.setBlockMeta(x, y, z, meta + 1, 4);
				}
			}
		}
	}

	@Override
	public BoundingBox getBoundingBox(final World world, final int x, final int y, final int z) {
		final float inset;
		// 0.0625 is one sixteenth. This box also stops a sixteenth below the top, while the
		// collision box reaches y + 1.
		return BoundingBox.create(x + (inset = 0.0625f), y, z + inset, x + 1 - inset, y + 1 - inset, z + 1 - inset);
	}

	@Override
	public BoundingBox getCollisionBox(final World world, final int x, final int y, final int z) {
		final float inset;
		return BoundingBox.create(x + (inset = 0.0625f), y, z + inset, x + 1 - inset, y + 1, z + 1 - inset);
	}

	@Override
	public void registerIcons(final Resolver iconRegister) {
		this.blockState = iconRegister.register(new StringBuilder(String.valueOf(this.getDisplayName())).append(Localization.decryptString(CactusBlock.EMPTY_TEXT)).toString());
		this.sideIcon = iconRegister.register(new StringBuilder(String.valueOf(this.getDisplayName())).append(KeyValue.decryptString(CactusBlock.EMPTY_TEXT)).toString());
		this.bottomIcon = iconRegister.register(new StringBuilder(String.valueOf(this.getDisplayName())).append(Localization.decryptString(CactusBlock.EMPTY_TEXT)).toString());
	}

	@Override
	public boolean isFullCube() {
		return false;
	}

	@Override
	public int getRenderType() {
		return 13;
	}

	@Override
	public Icon getIcon(final int i, final int j) {
		// Index 1 returns sideIcon, 0 returns bottomIcon, and every other index returns the
		// inherited blockState icon set in registerIcons.
		if (i == 1) {
			return this.sideIcon;
		}
		if (i == 0) {
			return this.bottomIcon;
		}
		return this.blockState;
	}

	static {
		EMPTY_TEXT = "";
	}

	public CactusBlock() {
		super(BlockSettings.CACTUS);
		// Without this, randomTick and its growth would not be called.
		this.setTicksRandomly(true);
		this.setCategory(KeywordToken.PLANT);
	}
}
