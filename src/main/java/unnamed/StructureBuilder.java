/*
 * Static-only holder: registerBuilderParts passes the fixed PIECES array to
 * TypeRegistry2.registerSecondClasses in a single call, and the private constructor blocks
 * instances.
 */
package unnamed;

// Registers the settlement pieces for loading, each under its class name
public final class StructureBuilder {
    private static final Class[] PIECES = {Level.class, HousePiece.class, ChamberPiece.class, ShelterPiece.class, ShelterVariantPiece.class, StructurePieceRoomA.class, StructurePieceRoomB.class, FarmPiece.class};

    private StructureBuilder() {
    }

    public static void registerBuilderParts() {
        TypeRegistry2.registerSecondClasses(PIECES);
    }
}
