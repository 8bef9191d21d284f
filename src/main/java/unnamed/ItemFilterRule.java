/*
 * A single-stack tool with 238 durability. It breaks web and leaves at speed 15 and wool at 5, and
 * it can harvest web, redstone wire and trip wire. Breaking leaves, web, tall grass, vine or trip
 * wire costs one use and returns true, while other blocks fall back to the superclass.
 */
package unnamed;

public final class ItemFilterRule extends Item {

    public ItemFilterRule() {
        this.setMaxStack(1);
        this.setMaxDamage(238);
        this.setCreativeTab(KeywordToken.TOOLS);
    }

    @Override
    public float getStrVsBlock(ItemStack4 itemstack, BlockBase block) {
        return block == KeywordTokens.web || block.getWorld() == Blocks.leaves ? 15.0F : (block == KeywordTokens.wool ? 5.0F : super.getStrVsBlock(itemstack, block));
    }

    @Override
    public boolean canHarvest(BlockBase block) {
        return block == KeywordTokens.web || block == KeywordTokens.redstoneWire || block == KeywordTokens.tripWire;
    }

    @Override
    public boolean onBlockDestroyed(ItemStack4 itemstack, World world, BlockBase block, int x, int y, int z, Mob player) {
        if (block.getWorld() == Blocks.leaves || block == KeywordTokens.web || block == KeywordTokens.tallGrass || block == KeywordTokens.vine || block == KeywordTokens.tripWire) {
            itemstack.useOneFromSlot(1, player);
            return true;
        }
        return super.onBlockDestroyed(itemstack, world, block, x, y, z, player);
    }
    private static final String EMPTY = "";

}
