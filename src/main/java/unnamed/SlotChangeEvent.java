/*
 * Holds three ints fixed at construction. Nothing changes them afterwards, and each getter returns
 * one of them.
 */
package unnamed;

// Cheat-client event: the player starts digging the block at x, y, z (getRed/getGreen/getBlue).
public final class SlotChangeEvent extends Module {
    private final int x;
    private final int y;
    private final int z;

    public SlotChangeEvent(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getRed() {
        return this.x;
    }

    public int getGreen() {
        return this.y;
    }

    public int getBlue() {
        return this.z;
    }
}
