/*
 * Static helpers that split a block's metadata integer into a facing and a triggered flag.
 */
package unnamed;

// Metadata of the facing blocks with a power bit (hopper, dropper): the low three bits are the facing, bit 8 is set while powered.
public final class BlockStates {

    private BlockStates() {
    }

    public static int getDirection(int meta) {
        return meta & 7;
    }

    public static boolean isNotTriggered(int meta) {
        // Meta 13 (binary 1101) gives facing 5 and has the 8 bit set, so this returns false.
        return (meta & 8) != 8;
    }
}
