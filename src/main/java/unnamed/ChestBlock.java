package unnamed;

// A chest; its kind is handed to the chest tile entity it creates.
public class ChestBlock extends AbstractSolidTile {

    public final int chestType;

    public ChestBlock(int chestType) {
        super(BlockSettings.sourceMaterial);
        this.chestType = chestType;
        this.setConst(KeywordToken.DO_KEYWORD);
    }

    @Override
    public TileEntityBase createTileEntity(World world, int meta) {
        return new ChestTile(this.chestType);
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
