/*
 * A block built on BlockSettings.intMaterial, with KeywordToken.CHAR_KEYWORD set through setConst.
 */
package unnamed;

public class MelonBlock extends BlockBase {

    public MelonBlock() {
        super(BlockSettings.intMaterial);
        this.setConst(KeywordToken.CHAR_KEYWORD);
    }
}
