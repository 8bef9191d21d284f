/*
 * Sets the CHAR_KEYWORD constant and drops an item whose damage equals the block's metadata, so
 * the kind carries over to the dropped item.
 */
package unnamed;

// A loose block that falls when nothing holds it up.
public class SandBlock extends VineBlock {

    public static final String[] TYPES = new String[] {null};

    public SandBlock() {
        super();
        this.setConst(KeywordToken.CHAR_KEYWORD);
    }

    @Override
    public int damageDropped(int meta) {
        return meta;
    }
}
