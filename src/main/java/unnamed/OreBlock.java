/*
 * Builds a block on BlockSettings.nullMaterial and sets KeywordToken.CHAR_KEYWORD; it adds no
 * behaviour of its own.
 */
package unnamed;

// An ore block: a block of rock that drops itself.
public class OreBlock extends BlockBase {

    public OreBlock() {
        super(BlockSettings.nullMaterial);
        this.setConst(KeywordToken.CHAR_KEYWORD);
    }
}
