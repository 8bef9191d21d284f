/*
 * Inverts a dye value's low four bits to get block metadata: dye 0 gives 15, dye 4 gives 11, and
 * any int lands in 0..15.
 */
package unnamed;

// Block colour metadata from a dye's damage value: the two run in opposite orders (as ColoredBlock's ~meta & 15).
public final class DyeColors {

    private DyeColors() {
    }

    public static int metaOf(int dye) {
        return ~dye & 15;
    }
}
