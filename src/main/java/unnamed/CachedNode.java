/*
 * Holds a position found by GridPathfinder with the tick of its last use, which pruneCache
 * compares against to drop stale entries.
 */
package unnamed;

public final class CachedNode extends BlockPosition2
{
    public long lastUsedTick;
    public final GridPathfinder owner;
    private static final String classId = "CL_00000154";

    public CachedNode(GridPathfinder pathfinder, int x, int y, int z, long tick)
    {
        super(x, y, z);
        owner = pathfinder;
        lastUsedTick = tick;
    }
}
