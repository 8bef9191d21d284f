package unnamed;

import java.util.List;
import java.util.Random;

public final class TallHallPiece extends BasePiece {
    private static final String EMPTY;
    
    @Override
    public void addPieces(final PieceCollection pieceCollection, final List list, final Random random) {
        this.addFarRoom((ChunkContext)pieceCollection, list, random, 6, 2, false);
    }
    
    public TallHallPiece() {
    }
    
    public TallHallPiece(final int n, final Random random, final IntBounds boundingBox, final int orientation) {
        super(n);
        this.orientation = orientation;
        this.boundingBox = boundingBox;
    }
    
    public static TallHallPiece create(final List list, final Random random, final int n, final int n2, final int n3, final int n4, final int n5) {
        // Offset -2 on the first axis, against -1 for the five-wide pieces, with sizes 7, 11, 7.
        final IntBounds rotate = IntBounds.rotate(n, n2, n3, -2, 0, 0, 7, 11, 7, n4);
        return BasePiece.isBoundsValid(rotate) && PieceCollection.findOverlapping(list, rotate) == null ? new TallHallPiece(n5, random, rotate, n4) : null;
    }
    
    @Override
    public boolean generate(final World world, final Random random, final IntBounds intBounds) {
        this.fillWithBlocks(world, intBounds, 0, 0, 0, 6, 1, 6, KeywordTokens.tokALower, KeywordTokens.tokALower, false);
        // The interior fill reaches y=10, above the sides, which stop at y=8.
        this.fillWithBlocks(world, intBounds, 0, 2, 0, 6, 10, 6, KeywordTokens.instanceofKeyword, KeywordTokens.instanceofKeyword, false);
        // The z=0 side is built in two parts, x 0..1 and x 5..6, leaving x 2..4 to be filled
        // later, only from y=5 upward.
        this.fillWithBlocks(world, intBounds, 0, 2, 0, 1, 8, 0, KeywordTokens.tokALower, KeywordTokens.tokALower, false);
        this.fillWithBlocks(world, intBounds, 5, 2, 0, 6, 8, 0, KeywordTokens.tokALower, KeywordTokens.tokALower, false);
        this.fillWithBlocks(world, intBounds, 0, 2, 1, 0, 8, 6, KeywordTokens.tokALower, KeywordTokens.tokALower, false);
        this.fillWithBlocks(world, intBounds, 6, 2, 1, 6, 8, 6, KeywordTokens.tokALower, KeywordTokens.tokALower, false);
        this.fillWithBlocks(world, intBounds, 1, 2, 6, 5, 8, 6, KeywordTokens.tokALower, KeywordTokens.tokALower, false);
        // tokLc covers z 2..4 as one patch on the x=0 side, but only z=2 and z=4 on the x=6 side.
        this.fillWithBlocks(world, intBounds, 0, 3, 2, 0, 5, 4, KeywordTokens.tokLc, KeywordTokens.tokLc, false);
        this.fillWithBlocks(world, intBounds, 6, 3, 2, 6, 5, 2, KeywordTokens.tokLc, KeywordTokens.tokLc, false);
        this.fillWithBlocks(world, intBounds, 6, 3, 4, 6, 5, 4, KeywordTokens.tokLc, KeywordTokens.tokLc, false);
        // With the four fills below, this forms a run at z=5 whose top rises one row per step
        // toward x=1: x=5 to y=2, x=4 to y=3, x=3 to y=4, x=2 to y=5, x=1 to y=6.
        this.placeBlock(world, KeywordTokens.tokALower, 0, 5, 2, 5, intBounds);
        this.fillWithBlocks(world, intBounds, 4, 2, 5, 4, 3, 5, KeywordTokens.tokALower, KeywordTokens.tokALower, false);
        this.fillWithBlocks(world, intBounds, 3, 2, 5, 3, 4, 5, KeywordTokens.tokALower, KeywordTokens.tokALower, false);
        this.fillWithBlocks(world, intBounds, 2, 2, 5, 2, 5, 5, KeywordTokens.tokALower, KeywordTokens.tokALower, false);
        this.fillWithBlocks(world, intBounds, 1, 2, 5, 1, 6, 5, KeywordTokens.tokALower, KeywordTokens.tokALower, false);
        this.fillWithBlocks(world, intBounds, 1, 7, 1, 5, 7, 4, KeywordTokens.tokALower, KeywordTokens.tokALower, false);
        // Written after the x=6 side, replacing its top row, y=8 at z 2..4, with
        // instanceofKeyword.
        this.fillWithBlocks(world, intBounds, 6, 8, 2, 6, 8, 4, KeywordTokens.instanceofKeyword, KeywordTokens.instanceofKeyword, false);
        // Fills the z=0 gap at x 2..4 from y=6 to y=8, and tokLc then goes at y=5. Rows y 2..4
        // there keep the interior fill.
        this.fillWithBlocks(world, intBounds, 2, 6, 0, 4, 8, 0, KeywordTokens.tokALower, KeywordTokens.tokALower, false);
        this.fillWithBlocks(world, intBounds, 2, 5, 0, 4, 5, 0, KeywordTokens.tokLc, KeywordTokens.tokLc, false);
        // Forty-nine placeColumn calls at y=-1, one under each cell of the 7x7 footprint.
        for (int i = 0; i <= 6; ++i) {
            for (int j = 0; j <= 6; ++j) {
                this.placeColumn(world, KeywordTokens.tokALower, 0, i, -1, j, intBounds);
            }
        }
        return true;
    }
    
    static {
        EMPTY = "";
    }
}
