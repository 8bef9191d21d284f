/*
 * Declares a block made from BlockSettings.shortMaterial and set with KeywordToken.CHAR_KEYWORD
 * through setConst.
 */
package unnamed;

public class SpongeBlock extends BlockBase {

    public SpongeBlock() {
        super(BlockSettings.shortMaterial);
        this.setConst(KeywordToken.CHAR_KEYWORD);
    }
}
