/*
 * A plain block built with BlockSettings.nullMaterial and the constant KeywordToken.CHAR_KEYWORD.
 */
package unnamed;

public class NetherrackBlock extends BlockBase {

    public NetherrackBlock() {
        super(BlockSettings.nullMaterial);
        this.setConst(KeywordToken.CHAR_KEYWORD);
    }
}
