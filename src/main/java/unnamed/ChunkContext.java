/*
 * Structure start whose piece factory list is always the same five factories; both constructors
 * pass that one shared array, and the second also passes the random source and start position.
 */
package unnamed;

import java.util.Random;

// Start of a structure of the halls and corridors family
public final class ChunkContext extends PieceStart {
    private static final PieceFactory[] FAMILY = {SmallHallPiece::create, CrossCorridorPiece::create, ThreeStoryPiece::create, TallHallPiece::create, ScatterPiece::create};

    public ChunkContext() {
        super(FAMILY);
    }

    public ChunkContext(Random random, int x, int y, int z) {
        super(FAMILY, random, x, y, z);
    }
}
