package unnamed;

import java.util.List;
import java.util.Random;

public final class ScatterPiece extends BasePiece {
    private static final String EMPTY;
    /**
     * Set by the four-argument constructor or by load; the no-argument constructor leaves it 0
     * until load runs.
     */
    private int seed;
    
    @Override
    public void save(final CompoundTag compoundTag) {
        super.save(compoundTag);
        compoundTag.putInt(KeyStrings.decode(ScatterPiece.EMPTY), this.seed);
    }
    
    @Override
    public boolean generate(final World world, final Random rand, final IntBounds intBounds) {
        // The stored seed makes the scattered layout the same every time the piece is generated
        final Random random = new Random(this.seed);
        // The draw order fixes the layout for a seed: ten nextInt(8) for y 3..4, two more for y=5,
        // five nextInt(5) for y=2, then ten nextInt(3) for y 0..1. Reordering them changes the
        // shape produced for any stored seed.
        for (int i = 0; i <= 4; ++i) {
            for (int j = 3; j <= 4; ++j) {
                final int nextInt = random.nextInt(8);
                // Each run spans z from 0 through the drawn value inclusive, so nextInt(8) gives 1
                // to 8 cells; a draw of 0 fills only z=0.
                this.fillWithBlocks(world, intBounds, i, j, 0, i, j, nextInt, KeywordTokens.tokALower, KeywordTokens.tokALower, false);
            }
        }
        final int nextInt2 = random.nextInt(8);
        this.fillWithBlocks(world, intBounds, 0, 5, 0, 0, 5, nextInt2, KeywordTokens.tokALower, KeywordTokens.tokALower, false);
        final int nextInt3 = random.nextInt(8);
        this.fillWithBlocks(world, intBounds, 4, 5, 0, 4, 5, nextInt3, KeywordTokens.tokALower, KeywordTokens.tokALower, false);
        for (int k = 0; k <= 4; ++k) {
            final int nextInt4 = random.nextInt(5);
            this.fillWithBlocks(world, intBounds, k, 2, 0, k, 2, nextInt4, KeywordTokens.tokALower, KeywordTokens.tokALower, false);
        }
        for (int l = 0; l <= 4; ++l) {
            for (int n = 0; n <= 1; ++n) {
                final int nextInt5 = random.nextInt(3);
                this.fillWithBlocks(world, intBounds, l, n, 0, l, n, nextInt5, KeywordTokens.tokALower, KeywordTokens.tokALower, false);
            }
        }
        return true;
    }
    
    public static ScatterPiece create(final List list, final Random random, final int n, final int n2, final int n3, final int n4, final int n5) {
        // On failure null is returned before the constructor runs, so no seed is drawn from
        // random.
        final IntBounds rotate = IntBounds.rotate(n, n2, n3, -1, -3, 0, 5, 10, 8, n4);
        return BasePiece.isBoundsValid(rotate) && PieceCollection.findOverlapping(list, rotate) == null ? new ScatterPiece(n5, random, rotate, n4) : null;
    }
    
    @Override
    public void load(final CompoundTag compoundTag) {
        super.load(compoundTag);
        this.seed = compoundTag.getInt(GameLauncher2.decode(ScatterPiece.EMPTY));
    }
    
    public ScatterPiece() {
    }
    
    public ScatterPiece(final int n, final Random random, final IntBounds boundingBox, final int orientation) {
        super(n);
        this.orientation = orientation;
        this.boundingBox = boundingBox;
        this.seed = random.nextInt();
    }
    
    static {
        EMPTY = "";
    }
}
