/*
 * A plain block built with BlockSettings.gotoMaterial and the constant KeywordToken.CHAR_KEYWORD.
 */
package unnamed;

public class MyceliumBlock extends BlockBase {

    public MyceliumBlock() {
        super(BlockSettings.gotoMaterial);
        this.setConst(KeywordToken.CHAR_KEYWORD);
    }
}
