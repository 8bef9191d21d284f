/*
 * Name lookups search YELLOW_TYPES first, then RED_TYPES. fromName returns the matching kind's
 * block, and indexOfName returns the name's position, which is used as metadata.
 */
package unnamed;

// A flower; the registration makes one block for each flower kind.
public class FlowerPlant extends SproutBlock {

    public static final String[] YELLOW_TYPES = new String[] {null};
    public static final String[] RED_TYPES = new String[] {null};
    public final int flowerKind;

    public FlowerPlant(int flowerKind) {
        super();
        this.flowerKind = flowerKind;
    }

    // The registered flower block whose kind has the given variant name (kind 0 is block 37, kind 1 block 38), or null.
    public static FlowerPlant fromName(String name) {
        if (indexIn(YELLOW_TYPES, name) >= 0) {
            return flowerOfId(37);
        }
        if (indexIn(RED_TYPES, name) >= 0) {
            return flowerOfId(38);
        }
        return null;
    }

    // The metadata of the given variant name within its flower kind (0 when the name is unknown).
    public static int indexOfName(String name) {
        int index = indexIn(YELLOW_TYPES, name);
        if (index < 0) {
            index = indexIn(RED_TYPES, name);
        }
        // An unknown name gives 0, the same as the first variant, so callers cannot tell the two
        // apart.
        return Math.max(index, 0);
    }

    private static int indexIn(String[] names, String name) {
        for (int i = 0; i < names.length; ++i) {
            // Null entries are skipped, and a null name never matches.
            if (names[i] != null && names[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private static FlowerPlant flowerOfId(int id) {
        BlockBase block = BlockBase.fromId(id);
        // If the block at that id is of another class, the result is null instead of a failed
        // cast.
        return block instanceof FlowerPlant ? (FlowerPlant) block : null;
    }

    @Override
    public int damageDropped(int meta) {
        // The dropped item keeps the block's metadata, so the variant is preserved in the drop.
        return meta;
    }

    // The kinds' names as the biome files index them: the second flower's (the forest picks among nine of its kinds)
    // and the first flower's
    public static final String[] charNames = java.util.Arrays.copyOf(RED_TYPES, Math.max(RED_TYPES.length, 9));
    /**
     * doNames is the same array object as YELLOW_TYPES, not a copy.
     */
    public static final String[] doNames = YELLOW_TYPES;
}
