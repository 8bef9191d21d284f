/*
 * Block whose map color is the one passed to the constructor, whatever the metadata.
 */
package unnamed;

public class LayerBlock extends BlockBase {
    private final MapColor layer;
    private static final String EMPTY_STRING = "";

    @Override
    public MapColor getMapColor(int metadata) {
        return layer;
    }

    public LayerBlock(MapColor layer) {
        super(BlockSettings.forMaterial);
        this.layer = layer;
        setConst(KeywordToken.BLOCKS);
    }
}
