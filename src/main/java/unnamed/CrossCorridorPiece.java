/*
 * Builds a sloped corridor ten slices long along z, where each slice's floor top and ceiling row
 * depend on its index. create tests the rotated bounds for validity and for overlap with every
 * piece already in the list before constructing. generate writes each slice inside the given
 * clipping bounds, and addPieces continues the structure through addCrossing.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public final class CrossCorridorPiece extends BasePiece {
    private static final String EMPTY;
    
    public static CrossCorridorPiece create(final List list, final Random random, final int n, final int n2, final int n3, final int n4, final int n5) {
        // The bounds come from position n, n2, n3 and orientation n4. The piece is built only if
        // they pass isBoundsValid and overlap no piece in list; otherwise null is returned.
        final IntBounds rotate = IntBounds.rotate(n, n2, n3, -1, -7, 0, 5, 14, 10, n4);
        return BasePiece.isBoundsValid(rotate) && PieceCollection.findOverlapping(list, rotate) == null ? new CrossCorridorPiece(n5, random, rotate, n4) : null;
    }
    
    public CrossCorridorPiece() {
    }
    
    @Override
    public boolean generate(final World world, final Random random, final IntBounds intBounds) {
        // Computed once before the loop and reused for every synchronizedKeyword placement in
        // every slice.
        final int baseY = this.getBaseY(KeywordTokens.synchronizedKeyword, 2);
        for (int i = 0; i <= 9; ++i) {
            // For slice i, max is the floor top and min the ceiling row, with interior rows
            // max+1..min-1: i=0 gives max=7, min=13 (5 rows); i=6 gives max=1, min=8 (6 rows); i=9
            // gives max=1, min=6 (4 rows).
            final int max = Math.max(1, 7 - i);
            final int min = Math.min(Math.max(max + 5, 14 - i), 13);
            final int n = i;
            this.fillWithBlocks(world, intBounds, 0, 0, i, 4, max, i, KeywordTokens.tokALower, KeywordTokens.tokALower, false);
            this.fillWithBlocks(world, intBounds, 1, max + 1, i, 3, min - 1, i, KeywordTokens.instanceofKeyword, KeywordTokens.instanceofKeyword, false);
            if (i <= 6) {
                // Only slices 0 to 6 get synchronizedKeyword on the lowest interior row, y=max+1,
                // placed after the interior fill.
                this.placeBlock(world, KeywordTokens.synchronizedKeyword, baseY, 1, max + 1, i, intBounds);
                this.placeBlock(world, KeywordTokens.synchronizedKeyword, baseY, 2, max + 1, i, intBounds);
                this.placeBlock(world, KeywordTokens.synchronizedKeyword, baseY, 3, max + 1, i, intBounds);
            }
            this.fillWithBlocks(world, intBounds, 0, min, i, 4, min, i, KeywordTokens.tokALower, KeywordTokens.tokALower, false);
            this.fillWithBlocks(world, intBounds, 0, max + 1, i, 0, min - 1, i, KeywordTokens.tokALower, KeywordTokens.tokALower, false);
            this.fillWithBlocks(world, intBounds, 4, max + 1, i, 4, min - 1, i, KeywordTokens.tokALower, KeywordTokens.tokALower, false);
            // Even slices add tokLc to both sides at y=max+2..max+3, written after the side fills.
            if ((i & 0x1) == 0x0) {
                this.fillWithBlocks(world, intBounds, 0, max + 2, i, 0, max + 3, i, KeywordTokens.tokLc, KeywordTokens.tokLc, false);
                this.fillWithBlocks(world, intBounds, 4, max + 2, i, 4, max + 3, i, KeywordTokens.tokLc, KeywordTokens.tokLc, false);
            }
            // Calls placeColumn at y=-1 under each of the five x positions of this slice, using n,
            // the slice's z.
            for (int j = 0; j <= 4; ++j) {
                this.placeColumn(world, KeywordTokens.tokALower, 0, j, -1, n, intBounds);
            }
        }
        return true;
    }
    
    public CrossCorridorPiece(final int n, final Random random, final IntBounds boundingBox, final int orientation) {
        super(n);
        this.orientation = orientation;
        this.boundingBox = boundingBox;
    }
    
    @Override
    public void addPieces(final PieceCollection pieceCollection, final List list, final Random random) {
        // The cast requires the collection passed in to be a ChunkContext; any other type throws
        // ClassCastException.
        this.addCrossing((ChunkContext)pieceCollection, list, random, 1, 0, true);
    }
    
    static {
        EMPTY = "";
    }
}
