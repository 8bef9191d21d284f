/*
 * Block built on the sand material settings, with a keyword constant set.
 */
package unnamed;

public class ClayBlock extends BlockBase {

    public ClayBlock() {
        super(BlockSettings.sandMaterial);
        this.setConst(KeywordToken.CHAR_KEYWORD);
    }
}
