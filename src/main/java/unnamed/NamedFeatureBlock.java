/*
 * A block that is not a full cube, whose icon is resolved by name when icons are registered. Its
 * side culling hides faces against another copy of itself unless allowSelf is set. For two
 * particular variant blocks it also shows any face where the metadata differs across the boundary.
 */
package unnamed;

public class NamedFeatureBlock
        extends BlockBase {

    @Override
    public boolean isFullCube() {
        return false;
    }

    @Override
    public void registerIcons(Resolver IIconRegister) {
        blockState = IIconRegister.resolve(targetName);
    }

    @Override
    public boolean shouldSideBeRendered(ChunkGenerator4 chunkgenerator, int x, int y, int z, int side) {
        // x, y, z is the neighbour's position. The offset tables are subtracted to find the
        // position one step back along side, whose metadata is compared with the neighbour's.
        BlockBase block = chunkgenerator.getTerrainAt(x, y, z);
        if (this == KeywordTokens.metaVariantBlock || this == KeywordTokens.altMetaVariantBlock) {
            int l = chunkgenerator.getBlockMetadata(x, y, z);
            int i1 = chunkgenerator.getBlockMetadata(x - BlockTables.offsetX[side],
                    y - BlockTables.offsetY[side], z - BlockTables.offsetZ[side]);
            if (l != i1)
                return true;
            if (block == this) {
                return false;
            }
        }
        if (!allowSelf && block == this)
            return false;
        return super.shouldSideBeRendered(chunkgenerator, x, y, z, side);
    }

    private boolean allowSelf;
    private String targetName;
    private static final String emptyName = "";

    public NamedFeatureBlock(String texture_name, BlockSettings material_, boolean allowSelfConnect) {
        super(material_);
        allowSelf = allowSelfConnect;
        targetName = texture_name;
    }
}
