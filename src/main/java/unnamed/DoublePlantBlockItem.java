/*
 * Builds the multi-texture item for a block and tints each stack with the colour its delegate
 * block gives for the stack's damage value.
 */
package unnamed;

// The item of the two-block-high plants, showing the block's tint.
public class DoublePlantBlockItem extends MultiTextureBlockItem {

    public DoublePlantBlockItem(BlockBase block, BlockBase textureBlock, String[] names) {
        super(block, textureBlock, names);
    }

    @Override
    public int getColor(ItemStack4 stack, int pass) {
        return this.delegate.getRenderColor(stack.getItemDamage());
    }
}
