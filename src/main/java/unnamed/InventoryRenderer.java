/*
 * Shared renderer that picks the model for an inventory block by comparing the block against two
 * known entries and falls back to the default chest tile for every other block.
 */
package unnamed;

public final class InventoryRenderer {

    private ChestTile inventory = new ChestTile(0);
    private ChestTile altInventory;
    private PoweredRedstoneMob chestInventory;

    public void drawInventory(BlockBase block, int meta, float f) {
        // This is a reference comparison, so only these exact instances select the alternate
        // models.
        if (block == KeywordTokens.tokILower) {
            RenderManager.INSTANCE.renderModel(this.chestInventory, 0, 0, 0, 0);
        } else if(block == KeywordTokens.tokJLower) {
        	RenderManager.INSTANCE.renderModel(this.altInventory, 0, 0, 0, 0);
        } else {
            RenderManager.INSTANCE.renderModel(this.inventory, 0, 0, 0, 0);
        }
    }

    public InventoryRenderer() {
    	this.altInventory = new ChestTile(1);
        this.chestInventory = new PoweredRedstoneMob();
    }
    public static InventoryRenderer INSTANCE = new InventoryRenderer();
}
