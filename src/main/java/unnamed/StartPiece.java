/*
 * Both constructors pass one static factory array to PieceStart, so every start picks among
 * WideRoomPiece, CompactRoomPiece and TallRoomPiece2.
 */
package unnamed;

import java.util.Random;

// Start of a structure of the rooms family
public final class StartPiece extends PieceStart {
    private static final PieceFactory[] FAMILY = {WideRoomPiece::createPiece, CompactRoomPiece::createPiece, TallRoomPiece2::createPiece};

    public StartPiece() {
        super(FAMILY);
    }

    public StartPiece(Random random, int x, int y, int z) {
        super(FAMILY, random, x, y, z);
    }
}
