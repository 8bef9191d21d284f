/*
 * Holds one shared string constant; the private constructor blocks instantiation.
 */
package unnamed;

// The brewing-effect string of the fish kind whose raw form gives potion effects; blank like BrewingEffects' codes.
public final class ItemNames {

    public static final String baseVariant = "";

    private ItemNames() {
    }
}
