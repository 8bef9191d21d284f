/*
 * A block with a null material whose dropped item keeps the metadata of the broken block; TYPES
 * holds one null entry.
 */
package unnamed;

public class SilverfishBlock extends BlockBase {

    public static final String[] TYPES = new String[] {null};

    public SilverfishBlock() {
        super(BlockSettings.nullMaterial);
        this.setConst(KeywordToken.DO_KEYWORD);
    }

    @Override
    public int damageDropped(int meta) {
        return meta;
    }
}
