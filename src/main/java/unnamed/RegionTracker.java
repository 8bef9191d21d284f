/*
 * Gives outside callers BlockRenderer's renderBlockByType and setters for its flipFaces and
 * renderAllFaces flags, passing the region straight to the base.
 */
package unnamed;

public final class RegionTracker extends BlockRenderer {

    public RegionTracker(ChunkGenerator4 region) {
        super(region);
    }

    public boolean addFace(BlockBase block, int x, int y, int z) {
        return this.renderBlockByType(block, x, y, z);
    }

    // faces seen from inside the block, for a camera that stands in it
    public void setSkipBlocks(boolean flip) {
        this.flipFaces = flip;
    }

    public void setSkipFaces(boolean allFaces) {
        this.renderAllFaces = allFaces;
    }
}
