/*
 * Stacks to 16, and a right click uses one unless the player is in creative mode.
 */
package unnamed;

// Thrown on use: spawns a snowball projectile from the player.
public class SnowballItem extends Item {

    public SnowballItem() {
        this.stackSize = 16;
        this.setType(KeywordToken.MISC);
    }

    @Override
    public ItemStack4 onItemRightClick(ItemStack4 stack, World world, PlayerEntity3 player) {
        if (!player.abilities.creativeMode) {
            --stack.stackSize;
        }
        // Only the server creates the entity; the client just updates its own stack.
        if (!world.isRemote) {
            world.spawnEntity(new PlayerEntity(world, player));
        }
        return stack;
    }
}
