/*
 * The full flag goes to ConnectableBlock, and getStateName ignores metadata, so every variant
 * shows the same localized name.
 */
package unnamed;

// A stone slab: half a block, or two halves stacked into a full block.
public class StoneSlabBlock extends ConnectableBlock {

    public StoneSlabBlock(boolean full) {
        super(full, BlockSettings.nullMaterial);
        this.setConst(KeywordToken.CHAR_KEYWORD);
    }

    @Override
    public String getStateName(int meta) {
        return this.getLocalizedName();
    }
}
