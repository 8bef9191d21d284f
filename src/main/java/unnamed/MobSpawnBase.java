package unnamed;

public class MobSpawnBase extends GameItem {

    private static final String emptyText = "";

    @Override
    public boolean isSpawnItem() {
        return true;
    }
    
    public SpawnedEntity createEntity(ItemStack stack, World world, Player player) {
        return null;
    }

}
