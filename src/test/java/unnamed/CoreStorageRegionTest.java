/*
 * Checks region storage end to end: chunk tags are queued through ChunkCache, written on the
 * background WorkerThread, and read back through RegionCache or straight from a RegionFile once it
 * is reopened. A write only counts once WorkerThread has been flushed and the regions closed, so
 * each test follows that order before it reads. RegionCache is reached through static calls, so
 * what it holds lasts from one test to the next unless closeRegions clears it. The tests cover
 * sector reuse, entries that read as absent when they are damaged, and a chunk being loaded at the
 * coordinates it was asked for.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Random;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CoreStorageRegionTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * RegionCache is static, so regions one test opens would stay open in the next test and in the
     * temporary folder; closing them all after each test gives every test a fresh start.
     */
    @After
    public void closeRegions()
    {
        RegionCache.closeAll();
    }

    @Test
    public void writesChunkTagsInTheBackgroundAndReadsThemAfterReopening() throws Exception
    {
        File directory = this.folder.getRoot();
        ChunkCache storage = new ChunkCache(directory);
        storage.queueWrite(new GridPosition2(3, 4), chunkTag(3, 100));
        storage.queueWrite(new GridPosition2(-1, 40), chunkTag(-1, 100));
        // queueWrite only hands the tag to the background thread, and flush waits for it; closing
        // the regions afterwards makes the reads below reopen the files from disk.
        WorkerThread.INSTANCE.flush();
        RegionCache.closeAll();

        assertEquals(chunkTag(3, 100), CompressedTagIo.readTagStream(RegionCache.getInputStream(directory, 3, 4)));
        assertEquals(chunkTag(-1, 100), CompressedTagIo.readTagStream(RegionCache.getInputStream(directory, -1, 40)));
        // The swapped coordinates 4, 3 were never written, so x and z must not be interchangeable
        // in the lookup.
        assertNull(RegionCache.getInputStream(directory, 4, 3));
    }

    @Test
    public void movesAGrownEntryAndReusesTheSectorsItLeft() throws IOException
    {
        File file = new File(this.folder.getRoot(), "region");
        RegionFile region = new RegionFile(file);
        write(region, 0, 0, chunkTag(0, 10));
        write(region, 1, 0, chunkTag(1, 10));
        // 20000 random bytes barely compress, so the rewritten 0,0 entry needs several sectors and
        // cannot stay in its first single sector.
        write(region, 0, 0, chunkTag(0, 20000));
        write(region, 2, 0, chunkTag(2, 10));
        region.close();

        region = new RegionFile(file);
        assertEquals(chunkTag(0, 20000), read(region, 0, 0));
        assertEquals(chunkTag(1, 10), read(region, 1, 0));
        assertEquals(chunkTag(2, 10), read(region, 2, 0));
        // Two 4096-byte header sectors plus seven data sectors means 1 for 1,0, 5 for the grown
        // 0,0 and 1 for 2,0. The total only fits if 2,0 reused the sector 0,0 gave up, not a new
        // sector at the end.
        assertEquals(8192L + 7 * 4096L, file.length());
        // An x of 32 yields no stream rather than an exception.
        assertNull(region.getInputStream(32, 0));
        region.close();
    }

    @Test
    public void skipsEntriesWhoseHeaderOrSectorIsCorrupt() throws IOException
    {
        File file = new File(this.folder.getRoot(), "region");
        RegionFile region = new RegionFile(file);

        for (int x = 0; x < 4; ++x)
        {
            write(region, x, 0, chunkTag(x, 10));
        }

        region.close();
        RandomAccessFile raw = new RandomAccessFile(file, "rw");
        raw.seek(0L);
        // This replaces entry 0's header word with sector 500 and a count of 1, a sector far past
        // the end of this small file.
        raw.writeInt(500 << 8 | 1);
        raw.seek(sectorOf(raw, 1) * 4096L + 4L);
        raw.writeByte(7);
        raw.seek(sectorOf(raw, 2) * 4096L);
        raw.writeInt(0);
        raw.close();

        region = new RegionFile(file);
        assertNull(region.getInputStream(0, 0));
        assertNull(region.getInputStream(1, 0));
        assertNull(region.getInputStream(2, 0));
        // Entry 3 was not touched, so damage to the other three entries must not stop it from
        // reading.
        assertEquals(chunkTag(3, 10), read(region, 3, 0));
        region.close();
    }

    // A chunk saved under other coordinates than its place is read again at the place it was asked for; the
    // hidden keys are all empty, so the saved level holds one entry, which both coordinates are read from
    @Test
    public void chunkSavedUnderOtherCoordinatesIsLoadedAtItsPlace() throws Exception
    {
        File directory = this.folder.getRoot();
        ChunkCache storage = new ChunkCache(directory);
        CompoundTag level = new CompoundTag();
        level.setTag("", new ListTag());
        CompoundTag saved = new CompoundTag();
        saved.setTag("", level);
        storage.queueWrite(new GridPosition2(3, 3), saved);
        // The flush ensures the background write has run before loadChunk looks for the tag.
        WorkerThread.INSTANCE.flush();

        Chunk chunk = storage.loadChunk(new ClientWorld(null, new RenderOptions(0L, null, false, false, null), 0, 0, new Profiler()), 3, 3);
        assertEquals(3, chunk.xPosition);
        assertEquals(3, chunk.zPosition);
    }

    /**
     * Reads entry index's 4-byte header word from the table at the start of the file and shifts
     * off its low byte, leaving the sector number. For example, 500 << 8 | 1 gives 500; multiplied
     * by 4096 it is the byte offset of that sector.
     */
    private static long sectorOf(RandomAccessFile raw, int index) throws IOException
    {
        raw.seek(index * 4L);
        return raw.readInt() >> 8;
    }

    /**
     * The noise is seeded with x, so calling this again with the same x and size builds an equal
     * tag, which lets the assertions compare a fresh tag with the one read back.
     */
    private static CompoundTag chunkTag(int x, int size)
    {
        byte[] noise = new byte[size];
        new Random(x).nextBytes(noise);
        CompoundTag tag = new CompoundTag();
        tag.putInt("x", x);
        tag.putByteArray("blocks", noise);
        return tag;
    }

    /**
     * Each call opens a new stream for x, z, writes the whole compressed tag and closes it, so a
     * second call for the same place replaces the entry, as the 0,0 rewrite relies on.
     */
    private static void write(RegionFile region, int x, int z, CompoundTag tag) throws IOException
    {
        DataOutputStream output = region.getOutputStream(x, z);
        CompressedTagIo.writeTag(tag, output);
        output.close();
    }

    private static CompoundTag read(RegionFile region, int x, int z) throws IOException
    {
        DataInputStream input = region.getInputStream(x, z);
        return CompressedTagIo.readTagStream(input);
    }
}
