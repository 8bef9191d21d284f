/*
 * An item flagged special whose createEntity returns no packet, as a base for subclasses.
 */
package unnamed;

public class MobSpawnBase extends Item {

    private static final String emptyText = "";

    @Override
    public boolean isSpecial() {
        return true;
    }
    
    public Packet createEntity(ItemStack4 stack, World world, PlayerEntity3 player) {
        return null;
    }

}
