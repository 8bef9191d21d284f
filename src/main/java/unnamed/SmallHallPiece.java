package unnamed;

import java.util.List;
import java.util.Random;

public final class SmallHallPiece extends BasePiece {
    private static final String EMPTY;
    
    @Override
    public void addPieces(final PieceCollection pieceCollection, final List list, final Random random) {
        // The cast requires the passed collection to be a ChunkContext, or a ClassCastException is
        // thrown.
        this.addCrossing((ChunkContext)pieceCollection, list, random, 1, 0, true);
    }
    
    public static SmallHallPiece create(final List list, final Random random, final int n, final int n2, final int n3, final int n4, final int n5) {
        final IntBounds rotate = IntBounds.rotate(n, n2, n3, -1, 0, 0, 5, 7, 5, n4);
        return BasePiece.isBoundsValid(rotate) && PieceCollection.findOverlapping(list, rotate) == null ? new SmallHallPiece(n5, random, rotate, n4) : null;
    }
    
    @Override
    public boolean generate(final World world, final Random random, final IntBounds intBounds) {
        this.fillWithBlocks(world, intBounds, 0, 0, 0, 4, 1, 4, KeywordTokens.tokALower, KeywordTokens.tokALower, false);
        // The whole interior is filled with instanceofKeyword first; the side fills and tokLc
        // patches that follow are written over parts of it.
        this.fillWithBlocks(world, intBounds, 0, 2, 0, 4, 5, 4, KeywordTokens.instanceofKeyword, KeywordTokens.instanceofKeyword, false);
        this.fillWithBlocks(world, intBounds, 0, 2, 0, 0, 5, 4, KeywordTokens.tokALower, KeywordTokens.tokALower, false);
        this.fillWithBlocks(world, intBounds, 4, 2, 0, 4, 5, 4, KeywordTokens.tokALower, KeywordTokens.tokALower, false);
        // Two tokLc patches on each side, at z=1 and z=3, rows y 3..4.
        this.fillWithBlocks(world, intBounds, 0, 3, 1, 0, 4, 1, KeywordTokens.tokLc, KeywordTokens.tokLc, false);
        this.fillWithBlocks(world, intBounds, 0, 3, 3, 0, 4, 3, KeywordTokens.tokLc, KeywordTokens.tokLc, false);
        this.fillWithBlocks(world, intBounds, 4, 3, 1, 4, 4, 1, KeywordTokens.tokLc, KeywordTokens.tokLc, false);
        this.fillWithBlocks(world, intBounds, 4, 3, 3, 4, 4, 3, KeywordTokens.tokLc, KeywordTokens.tokLc, false);
        this.fillWithBlocks(world, intBounds, 0, 6, 0, 4, 6, 4, KeywordTokens.tokALower, KeywordTokens.tokALower, false);
        // Calls placeColumn at y=-1 under each of the 25 cells of the 5x5 footprint.
        for (int i = 0; i <= 4; ++i) {
            for (int j = 0; j <= 4; ++j) {
                this.placeColumn(world, KeywordTokens.tokALower, 0, i, -1, j, intBounds);
            }
        }
        return true;
    }
    
    public SmallHallPiece(final int n, final Random random, final IntBounds boundingBox, final int orientation) {
        super(n);
        this.orientation = orientation;
        this.boundingBox = boundingBox;
    }
    
    public SmallHallPiece() {
    }
    
    static {
        EMPTY = "";
    }
}
