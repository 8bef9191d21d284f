/*
 * Builds a block from the nullMaterial settings and sets one constant.
 */
package unnamed;

public class HardenedClayBlock extends BlockBase {

    public HardenedClayBlock() {
        super(BlockSettings.nullMaterial);
        this.setConst(KeywordToken.CHAR_KEYWORD);
    }
}
