/*
 * PieceStart.joinPiece tries one family member through this; returning null makes it draw another
 * member.
 */
package unnamed;

import java.util.List;
import java.util.Random;

// Makes a piece of a piece family at an entry point and facing, or null when it does not fit
public interface PieceFactory {
    PieceCollection create(List pieces, Random random, int x, int y, int z, int orientation, int level);
}
