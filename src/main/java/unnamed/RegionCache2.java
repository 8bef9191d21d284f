/*
 * Caches, per chunk column, the 256 tiles produced by TerrainSampler.fillTiles. Tiles are created
 * on the first request, and every request stamps the access time. Entries live both in a map keyed
 * by packed chunk coordinates and in a list. evictStale walks the list and removes from both,
 * which keeps the two in step.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// Keeps the tiles of recently asked chunk columns, so that the layers need not be run again for them
public final class RegionCache2
{
    private final TerrainSampler sampler;
    private final Map entries = new HashMap();
    private final List entryList = new ArrayList();
    /**
     * Starts at 0, so the first evictStale call always runs a sweep.
     */
    private long lastEviction;

    public RegionCache2(TerrainSampler sampler)
    {
        this.sampler = sampler;
    }

    // Holder of the program's hidden strings: they are not decoded here.
    public static String unscramble(String s)
    {
        return s;
    }

    public Tile getBlock(int x, int z)
    {
        // The index is the low 4 bits of x plus 16 times the low 4 bits of z. For example, x -1
        // and z 17 give 15 + 16 = 31.
        return this.getEntry(x, z).tiles[(x & 15) | (z & 15) << 4];
    }

    // The 16x16 tiles of the chunk column holding the block
    public Tile[] getBlocks(int x, int z)
    {
        // This is the cached array itself, so writing into it changes the cache.
        return this.getEntry(x, z).tiles;
    }

    // Drops the columns not asked for in the last 30 seconds
    public void evictStale()
    {
        long now = System.currentTimeMillis();
        long elapsed = now - this.lastEviction;
        // Sweeps at most every 7.5 seconds. A negative gap, from the clock going back, forces a
        // sweep as well.
        if (elapsed > 7500L || elapsed < 0L)
        {
            this.lastEviction = now;
            Iterator it = this.entryList.iterator();
            while (it.hasNext())
            {
                Entry entry = (Entry) it.next();
                long idle = now - entry.lastAccess;
                // Entries idle for over 30 seconds, or stamped in the future, are dropped.
                if (idle > 30000L || idle < 0L)
                {
                    it.remove();
                    this.entries.remove(Long.valueOf(key(entry.chunkX, entry.chunkZ)));
                }
            }
        }
    }

    private Entry getEntry(int x, int z)
    {
        // Shifting right by 4 rounds down, so x -1 falls in chunk -1, not chunk 0.
        int chunkX = x >> 4;
        int chunkZ = z >> 4;
        Long key = Long.valueOf(key(chunkX, chunkZ));
        Entry entry = (Entry) this.entries.get(key);
        if (entry == null)
        {
            entry = new Entry(chunkX, chunkZ);
            this.entries.put(key, entry);
            this.entryList.add(entry);
        }
        entry.lastAccess = System.currentTimeMillis();
        return entry;
    }

    private static long key(int chunkX, int chunkZ)
    {
        // chunkX fills the low 32 bits and chunkZ the high 32. Masking stops a negative chunkX
        // from spreading its sign bits over the z half, so (-1, 2) gives 0x00000002FFFFFFFF.
        return (long) chunkX & 4294967295L | ((long) chunkZ & 4294967295L) << 32;
    }

    private final class Entry
    {
        final int chunkX;
        final int chunkZ;
        final Tile[] tiles;
        long lastAccess;

        Entry(int chunkX, int chunkZ)
        {
            this.chunkX = chunkX;
            this.chunkZ = chunkZ;
            // Fills a 16x16 area starting at the chunk's first block, with the last argument
            // passed as false.
            this.tiles = RegionCache2.this.sampler.fillTiles(new Tile[256], chunkX << 4, chunkZ << 4, 16, 16, false);
        }
    }
}
