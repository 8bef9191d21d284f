/*
 * Defines an item that places a RailCart carrying its level, either when used on an air block or
 * when a block that WireBlock.registry links to it acts on the item. The constructor registers one
 * shared ItemSpawner for each instance. Both placement paths copy the stack's custom data onto the
 * new entity.
 */
package unnamed;

public final class SpreadingEffect extends Item {
	private static final ItemSpawner spreadAction;
	public int level;

	static {
		spreadAction = new ItemSpawner() {
			@Override
			public void sendWindowProperty(final TerrainSampler2 e) {
				e.getWorld().spawnParticle(1000, e.getBlockX(), e.getBlockY(), e.getBlockZ(),
						0);
			}

			@Override
			public ItemStack4 processSlots(final TerrainSampler2 inter,
					final ItemStack4 itemStack) {
				final Direction b = WireBlock.getDirectionFromMeta(inter
						.getBlockId());
				final World world = inter.getWorld();
				final double x = inter.getPosX();
				final double y = inter.getPosY();
				final double z = inter.getPosZ();
				// The spawn point lies 1.125 blocks along the facing read from the block's
				// metadata, while the checked target is the neighbor one step that way.
				final double offX = b.getOffsetX() * 1.125f;
				final double offY = b.getOffsetY() * 1.125f;
				final double offZ = b.getOffsetZ() * 1.125f;
				final int blockX = inter.getBlockX() + b.getOffsetX();
				final int blockY = inter.getBlockY() + b.getOffsetY();
				final int blockZ = inter.getBlockZ() + b.getOffsetZ();
				final BlockBase bb = world.getBlock(blockX, blockY, blockZ);
				double yShift;
				if (BlockPredicates.isAir(bb)) {
					yShift = 0.0;
				} else {
					// only spawn one block lower when the target holds this material over air
					if (bb.getMaterial() != Blocks.FLUID
							|| !BlockPredicates.isAir(world.getBlock(blockX, blockY - 1,
									blockZ))) {
						// Any other occupied target goes to BAD_IDEA's dispense instead of
						// spawning.
						return BAD_IDEA.dispense(inter, itemStack);
					}
					yShift = -1.0;
				}
				final RailCart entity = RailCart.create(
						world, x + offX, y + offY + yShift, z + offZ,
						((SpreadingEffect) itemStack.getItem()).level);
				if (itemStack.hasCustomData()) {
					entity.setCustomData(itemStack.getCustomData());
				}
				world.addEffect(entity);
				// One item is taken off the stack before it is returned.
				itemStack.split(1);
				return itemStack;
			}
		};
	}

	public SpreadingEffect(final int level) {
		this.stackSize = 1;
		this.setType(KeywordToken.CASE_KEYWORD);
		this.level = level;
		WireBlock.registry.register(this, SpreadingEffect.spreadAction);
	}

	@Override
	public boolean onItemUse(final ItemStack4 stack,
			final PlayerEntity3 player, final World world, final int x, final int y,
			final int z, final int side, final float sx, final float sy, final float sz) {
		// Only an air block at the clicked spot accepts placement. The entity, centered in that
		// block, is created only when the world is not remote, but the stack shrinks on both
		// sides.
		if (BlockPredicates.isAir(world.getBlock(x, y, z))) {
			if (!world.isRemote) {
				final RailCart ent = RailCart.create(world,
						x + 0.5f, y + 0.5f, z + 0.5f, this.level);
				if (stack.hasCustomData()) {
					ent.setCustomData(stack.getCustomData());
				}
				world.addEffect(ent);
			}
			--stack.stackSize;
			return true;
		}
		return false;
	}
}
