package unnamed;

// A brewing stand; its tile entity holds the ingredient and the bottles.
public class BrewingStandBlock extends AbstractSolidTile {

    public BrewingStandBlock() {
        super(BlockSettings.forMaterial);
    }

    @Override
    public TileEntityBase createTileEntity(World world, int meta) {
        return new HopperBlockEntity();
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public boolean renderAsNormalBlock() {
        return false;
    }
}
