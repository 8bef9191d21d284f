/*
 * Builds a block on BlockSettings.fireMaterial and sets KeywordToken.CHAR_KEYWORD, adding nothing
 * else.
 */
package unnamed;

// A solid block of snow.
public class PackedSnowBlock extends BlockBase {

    public PackedSnowBlock() {
        super(BlockSettings.fireMaterial);
        this.setConst(KeywordToken.CHAR_KEYWORD);
    }
}
