/*
 * Hands the fixed class array, built once when the class loads, to
 * TypeRegistry2.registerSecondClasses each time registerPieces is called.
 */
package unnamed;

// Registers the halls and corridors pieces for loading, each under its class name
public final class PieceSetRegistry {
    private static final Class[] PIECES = {SmallHallPiece.class, CrossCorridorPiece.class, ThreeStoryPiece.class, TallHallPiece.class, ScatterPiece.class};

    private PieceSetRegistry() {
    }

    public static void registerPieces() {
        TypeRegistry2.registerSecondClasses(PIECES);
    }
}
