/*
 * Turns one held item into a new filled map on right-click. It takes a fresh map id from the
 * world, stores new MapData under a key built from that id, and snaps the map centre to the scale
 * grid around the player. It then uses up one held item and gives the map to the player.
 */
package unnamed;

public final class MapItemCreator extends MobSpawnBase
{
    private static final String EMPTY = "";
    
    @Override
    public ItemStack4 onItemRightClick(final ItemStack4 itemStack4, final World world, final PlayerEntity3 playerEntity3) {
        final ItemStack4 itemStack5 = new ItemStack4(KeywordTokens2.FILLED_MAP, 1, world.getUniqueDataId(LaunchException.decodeString("")));
        final String s = new StringBuilder(NetUtils.decodeString("")).append(itemStack5.getMapKey()).toString();
        final MapData mapData = new MapData(s);
        world.setItemData(s, mapData);
        mapData.scale = 0;
        // Grid width for scale 0 is 128. For example, posX 200 gives 200/128 = 1.5625, which
        // rounds to 2, so centerX is 256.
        final int n = 128 * (1 << mapData.scale);
        mapData.centerX = (int)(Math.round(playerEntity3.posX / n) * n);
        mapData.centerZ = (int)(Math.round(playerEntity3.posZ / n) * n);
        mapData.dimension = (byte)world.provider.dimensionId;
        mapData.markDirty();
        --itemStack4.stackSize;
        // When the held stack runs out, the map takes its place in the hand. Otherwise the map is
        // dropped if the inventory call returns false.
        if (itemStack4.stackSize <= 0) {
            return itemStack5;
        }
        if (!playerEntity3.inventory.hasItemStack(itemStack5.copy())) {
            playerEntity3.dropItem(itemStack5, false);
        }
        return itemStack4;
    }
    
    public MapItemCreator() { this.setCreativeTab(KeywordToken.CONST_KEYWORD); }
}
