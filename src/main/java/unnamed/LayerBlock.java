package unnamed;

public class LayerBlock extends BlockBase {
    private final Material layer;
    private static final String EMPTY_STRING = "";

    @Override
    public Material getLayer(int metadata) {
        return layer;
    }

    public LayerBlock(Material layer) {
        super(BlockMaterial.solid);
        this.layer = layer;
        setPointOffset(Parameter.common);
    }
}
