/*
 * The fields hold the very arrays of LookupTables, not copies, so any write shows up in both.
 */
package unnamed;

// Unit steps of the four horizontal directions (the same tables as LookupTables.DX/DZ; i and i + 2 are opposite).
public final class DirectionOffsets {
    public static final int[] offsetX = LookupTables.DX;
    public static final int[] offsetZ = LookupTables.DZ;

    private DirectionOffsets() {
    }
}
