/*
 * Item that, used on a block face on the server, targets the block one step out from that face,
 * places a block there with a sound when it matches a fixed material, and uses up one item outside
 * creative mode.
 */
package unnamed;

public final class DirectionalBlockPlacer extends Item {
	public DirectionalBlockPlacer() {
		this.setType(KeywordToken.TOOLS);
	}

	@Override
	public boolean onItemUse(ItemStack4 stack, PlayerEntity3 e, World w, int i, int j, int k, int side, float hvX, float hvY, float hvZ) {
		boolean client;
		if ((client = w.isClient) == true) {
			return true;
		}
		// Sides 0 to 5 step down, up, -z, +z, -x and +x; side 1 clicked at (3,4,5) targets
		// (3,5,5).
		if (side == 0) {
			j--;
		}
		if (side == 1) {
			j++;
		}
		if (side == 2) {
			k--;
		}
		if (side == 3) {
			k++;
		}
		if (side == 4) {
			i--;
		}
		if (side == 5) {
			i++;
		}
		if (!e.canPlaceBlockAt(i, j, k, side, stack)) {
			return false;
		}
		if (w.getBlockAt(i, j, k).getWorld() == BlockSettings.classMaterial) {
			w.playSound(i + 0.5D, j + 0.5D, k + 0.5D,
					RingBuffer.unscramble(""), 1.0F, random.nextFloat() * 0.4F + 0.8F);
			w.setBlock(i, j, k, KeywordTokens.PLACED_BLOCK);
		}
		if (!e.abilities.creativeMode) {
			--stack.stackSize;
		}
		return true;
	}
}
