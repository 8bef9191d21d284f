/*
 * A block whose dropped item keeps the placed block's metadata, since damageDropped returns that
 * metadata as is.
 */
package unnamed;

public class QuartzBlock extends BlockBase {

    public static final String[] TYPES = new String[] {null};

    public QuartzBlock() {
        super(BlockSettings.nullMaterial);
        this.setConst(KeywordToken.CHAR_KEYWORD);
    }

    @Override
    public int damageDropped(int meta) {
        return meta;
    }
}
