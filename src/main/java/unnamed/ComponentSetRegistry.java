/*
 * registerComponents hands all three piece classes in PIECES to
 * TypeRegistry2.registerSecondClasses in one call; the class holds no state.
 */
package unnamed;

// Registers the rooms pieces for loading, each under its class name
public final class ComponentSetRegistry {
    private static final Class[] PIECES = {WideRoomPiece.class, CompactRoomPiece.class, TallRoomPiece2.class};

    private ComponentSetRegistry() {
    }

    public static void registerComponents() {
        TypeRegistry2.registerSecondClasses(PIECES);
    }
}
