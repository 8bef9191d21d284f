/*
 * Builds a block from the given settings and sets one constant on it.
 */
package unnamed;

// A block that gives off light (set by the registration).
public class GlowstoneBlock extends BlockBase {

    public GlowstoneBlock(BlockSettings settings) {
        super(settings);
        this.setConst(KeywordToken.CHAR_KEYWORD);
    }
}
