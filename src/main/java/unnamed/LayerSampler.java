/*
 * Static helpers that read the block, its numeric id and its metadata at given coordinates. They
 * all go through the world of the DrawContext instance captured when the class loads.
 */
package unnamed;

public final class LayerSampler {
    private static DrawContext sampler;
    
    static {
        LayerSampler.sampler = DrawContext.getInstance();
    }
    
    /**
     * Converts the block found by getLayerSource into its numeric id.
     */
    public static int sampleLayer(final int n, final int n2, final int n3) {
        return BlockBase.getNumericId(getLayerSource(n, n2, n3));
    }
    
    public static BlockBase getLayerSource(final int n, final int n2, final int n3) {
        return LayerSampler.sampler.world.getBlock(n, n2, n3);
    }
    
    public static int sampleBiomeId(final int n, final int n2, final int n3) {
        return LayerSampler.sampler.world.getBlockMetadata(n, n2, n3);
    }
}
