/*
 * mix passes both values straight to ColorTable.lookup and returns its int colour unchanged; the
 * private constructor prevents instances.
 */
package unnamed;

// Grass colour at a temperature and rainfall, from the grass colour map (ColorTable, the one biomes tint grass with).
public final class ColorUtil {

    private ColorUtil() {
    }

    public static int mix(double temperature, double rainfall) {
        return ColorTable.lookup(temperature, rainfall);
    }
}
