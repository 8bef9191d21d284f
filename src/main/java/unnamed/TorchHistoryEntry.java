/*
 * Holds one torch toggle: the block position and the world's total time when it was logged, which
 * TorchBlock counts and drops once it is older than 60 ticks.
 */
package unnamed;

public final class TorchHistoryEntry
{
    public int posX;
    public int posY;
    public int posZ;
    public long timestamp;
    private static final String unusedTag = "";

    public TorchHistoryEntry(int x, int y, int z, long timestamp)
    {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
        this.timestamp = timestamp;
    }
}
