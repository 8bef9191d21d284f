/*
 * Right-click uses up one item and, on the server only, spawns a ParticleEntity from the player,
 * so clients don't make a second copy. Creative players get the stack back untouched and nothing
 * is thrown.
 */
package unnamed;

// Thrown on use: spawns the teleporting projectile that moves its thrower where it lands.
public class EnderPearlItem extends Item {

    public EnderPearlItem() {
        this.stackSize = 16;
        this.setType(KeywordToken.MISC);
    }

    @Override
    public ItemStack4 onItemRightClick(ItemStack4 stack, World world, PlayerEntity3 player) {
        if (player.abilities.creativeMode) {
            return stack;
        }
        --stack.stackSize;
        if (!world.isRemote) {
            world.spawnEntity(new ParticleEntity(world, player));
        }
        return stack;
    }
}
