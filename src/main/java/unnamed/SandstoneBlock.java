/*
 * Built on nullMaterial with the CHAR_KEYWORD constant; a broken block drops an item whose damage
 * equals its metadata.
 */
package unnamed;

public class SandstoneBlock extends BlockBase {

    public static final String[] TYPES = new String[] {null};

    public SandstoneBlock() {
        super(BlockSettings.nullMaterial);
        this.setConst(KeywordToken.CHAR_KEYWORD);
    }

    @Override
    public int damageDropped(int meta) {
        return meta;
    }
}
