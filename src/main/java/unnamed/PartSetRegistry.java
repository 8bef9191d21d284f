/*
 * Hands two schematic piece classes to TypeRegistry2.registerSecondClasses in one call. The class
 * holds only static members and cannot be instantiated.
 */
package unnamed;

// Registers the schematic rooms pieces for loading, each under its class name
public final class PartSetRegistry {
    private static final Class[] PIECES = {SchematicPieceOne.class, SchematicPieceTwo.class};

    private PartSetRegistry() {
    }

    public static void registerParts() {
        TypeRegistry2.registerSecondClasses(PIECES);
    }
}
