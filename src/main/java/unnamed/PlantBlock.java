/*
 * LayerBlock in the decorations category that reports signal 15 at any position and metadata and
 * counts as air.
 */
package unnamed;

public final class PlantBlock extends LayerBlock {
    
    @Override
    public int getSignal(final ChunkGenerator4 world, final int x, final int y, final int z, final int metadata) {
        return 15;
    }
    
    @Override
    public boolean isAir() {
        return true;
    }
    
    public PlantBlock(final MapColor material) {
        super(material);
        this.setConst(KeywordToken.DECORATIONS);
    }
    
}
