package unnamed;

public class LayerBlock extends BlockBase {
    private final BlockSettings layer;
    private static final String EMPTY_STRING = "";

    @Override
    public BlockSettings getLayer(int metadata) {
        return layer;
    }

    public LayerBlock(BlockSettings layer) {
        super(BlockMaterial.solid);
        this.layer = layer;
        setPointOffset(Parameter.common);
    }
}
