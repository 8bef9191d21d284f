/*
 * Builds a block on BlockSettings.iceMaterial with slipperiness 0.98 and sets
 * KeywordToken.CHAR_KEYWORD.
 */
package unnamed;

// A block of ice that does not melt; things slide on it.
public class PackedIceBlock extends BlockBase {

    public PackedIceBlock() {
        super(BlockSettings.iceMaterial);
        this.slipperiness = 0.98F;
        this.setConst(KeywordToken.CHAR_KEYWORD);
    }
}
