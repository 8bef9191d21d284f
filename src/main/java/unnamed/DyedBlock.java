/*
 * A block whose drop keeps its metadata.
 */
package unnamed;

// A full block dyed in the colour its metadata names.
public class DyedBlock extends BlockBase {

    public DyedBlock(BlockSettings settings) {
        super(settings);
        this.setConst(KeywordToken.CHAR_KEYWORD);
    }

    @Override
    public int damageDropped(int meta) {
        return meta;
    }
}
