package unnamed;

// The block standing where a piston moves a block; its tile entity carries the moving block.
public class PistonMovingBlock extends BlockBase implements BlockBehavior {

    public PistonMovingBlock() {
        super(BlockSettings.nullMaterial);
        this.setEnum(-1.0F);
    }

    public static TileEntityBase createPistonHead(BlockBase block, int meta, int facing, boolean extending, boolean renderHead) {
        return new ParticleBurst(block, meta, facing, extending, renderHead);
    }

    @Override
    public TileEntityBase createTileEntity(World world, int meta) {
        return new ParticleBurst();
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public boolean renderAsNormalBlock() {
        return false;
    }

    @Override
    public int getDropCount(java.util.Random random) {
        return 0;
    }
}
