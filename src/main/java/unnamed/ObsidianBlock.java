/*
 * A plain block built with BlockSettings.nullMaterial and the constant KeywordToken.CHAR_KEYWORD.
 */
package unnamed;

public class ObsidianBlock extends BlockBase {

    public ObsidianBlock() {
        super(BlockSettings.nullMaterial);
        this.setConst(KeywordToken.CHAR_KEYWORD);
    }
}
