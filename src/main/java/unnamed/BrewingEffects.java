/*
 * Named string constants for ingredient effects, all empty. As compile-time constants they are
 * copied into every class that reads them, so a change here shows only after those classes are
 * recompiled too.
 */
package unnamed;

// The brewing-effect strings of the ingredient items; like FormatCodes' own codes they are blank in this project.
public final class BrewingEffects {

    public static final String GUNPOWDER = "";
    public static final String REDSTONE = "";
    public static final String GLOWSTONE = "";
    public static final String SUGAR = "";
    public static final String SPIDER_EYE = "";
    public static final String FERMENTED_SPIDER_EYE = "";
    public static final String BLAZE_POWDER = "";
    public static final String MAGMA_CREAM = "";
    public static final String SPECKLED_MELON = "";
    public static final String GOLDEN_CARROT = "";

    private BrewingEffects() {
    }
}
