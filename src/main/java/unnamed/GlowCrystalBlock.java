package unnamed;

import java.util.Random;

public final class GlowCrystalBlock extends AbstractSolidTile {

    public GlowCrystalBlock() {
        super(BlockSettings.nullMaterial);
        setConst(KeywordToken.DO_KEYWORD);
        setBlockBounds(0.0625F, 0.0F, 0.0625F, 0.9375F, 0.875F, 0.9375F);
    }

    @Override
    public void randomDisplayTick(World world, int iX, int iY, int iZ, Random random) {
        for(int l = 0; l < 3; ++l) {
            double d0 = (double)((float)iX + random.nextFloat());
            double d1 = (double)((float)iY + random.nextFloat());
            double d2 = (double)((float)iZ + random.nextFloat());
            double d3 = 0.0D;
            double d4 = 0.0D;
            double d5 = 0.0D;
            int i1 = random.nextInt(2) * 2 - 1;
            int j1 = random.nextInt(2) * 2 - 1;
            d3 = ((double)random.nextFloat() - 0.5D) * 0.125D;
            d4 = ((double)random.nextFloat() - 0.5D) * 0.125D;
            d5 = ((double)random.nextFloat() - 0.5D) * 0.125D;
            double d6 = (double)iZ + 0.5D + 0.25D * (double)j1;
            d5 = (double)(random.nextFloat() * 1.0F * (float)j1);
            double d7 = (double)iX + 0.5D + 0.25D * (double)i1;
            d3 = (double)(random.nextFloat() * 1.0F * (float)i1);
            world.spawnParticle(StringCodec.decode(""), d7, d1, d6, d3, d4, d5);
        }

    }

    @Override
    public TileEntityBase createTileEntity(World world, int meta) {
        return new PoweredRedstoneMob();
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public boolean isFullCube() {
        return false;
    }

    @Override
    public Item getItemDropped(int meta, Random random, int fortune) {
        return Item.forBlock(KeywordTokens.glowCrystalDrop);
    }

    @Override
    public void onBlockPlacedBy(World world, int iX, int iY, int iZ, Mob mob, ItemStack4 itemstack) {
        int f = MathHelper.floor((double)(mob.rotationYaw * 4.0F / 360.0F) + 0.5D) & 3;
        int l = f == 0 ? 2 : (f == 1 ? 5 : (f == 2 ? 3 : (f == 3 ? 4 : 0)));
        world.setBlockMetadata(iX, iY, iZ, l, 2);
    }

    @Override
    public boolean shouldDropSelf() {
        return true;
    }

    @Override
    public int getRenderType() {
        return 22;
    }

    @Override
    public int quantityDropped(Random random) {
        return 8;
    }

    @Override
    public boolean canConnect(World world, int iX, int iY, int iZ, PlayerEntity3 player, int j, float j1, float k, float l) {
        Inventory connector = player.getConnector();
        PoweredRedstoneMob mob = (PoweredRedstoneMob)world.getTileEntity(iX, iY, iZ);

        if (connector == null || mob == null) {
            return true;
        }

        if (world.getBlock(iX, iY + 1, iZ).isSolid()) {
            return true;
        }

        if (world.publicFlag) {
            return true;
        }

        connector.connect(mob);
        player.setConnector(connector);
        return true;
    }

    private static final String EMPTY = "";

    @Override
    public void registerIcons(Resolver resolver) {
        blockState = resolver.resolve(RenderHolder.decodeText(""));
    }

}
