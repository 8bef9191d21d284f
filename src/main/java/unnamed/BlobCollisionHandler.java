/*
 * Right-clicking uses up one item unless the player is in creative mode, plays a sound with a
 * randomized pitch, and spawns a SpawnTask entity only on the server.
 */
package unnamed;

public final class BlobCollisionHandler extends Item {

	private static final String EMPTY = "";

	public BlobCollisionHandler() {
		this.stackSize = 16;
		this.setCreativeTab(KeywordToken.MISC);
	}

	@Override
	public ItemStack4 onItemRightClick(ItemStack4 itemstack, World world, PlayerEntity3 player) {
		if (!player.abilities.creativeMode) {
			--itemstack.stackSize;
		}
		world.playSoundAtEntity(player, JsonParser2.decrypt(""), 0.5F, 0.4F / (this.random.nextFloat() * 0.4F + 0.8F));
		if (!world.isRemote) {
			world.spawnEntity(new SpawnTask(world, player));
		}
		return itemstack;
	}
}
