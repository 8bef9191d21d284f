/*
 * A non-opaque block that holds a FloatingTileEntity and opens the enchanting screen when used.
 */
package unnamed;

public class EnchantmentTableBlock extends AbstractSolidTile {

    public EnchantmentTableBlock() {
        super(BlockSettings.nullMaterial);
        this.setConst(KeywordToken.DO_KEYWORD);
    }

    @Override
    public TileEntityBase createTileEntity(World world, int meta) {
        return new FloatingTileEntity();
    }

    @Override
    public boolean canConnect(World world, int x, int y, int z, PlayerEntity3 player, int side, float hitX, float hitY, float hitZ) {
        // Only the server opens the screen; returning true on both sides marks the use as handled.
        if (!world.isRemote) {
            player.openEnchantingScreen(x, y, z, null);
        }
        return true;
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
