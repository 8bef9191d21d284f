/*
 * Keeps up to 1024 compressed entries in one random-access file, each addressed by x and z from 0
 * to 31, using 4096-byte sectors. The first sector holds a packed location for each entry and the
 * second holds each entry's write time. The constructor reads both tables into memory and builds a
 * free list with one flag per sector. getInputStream reads and inflates an entry. getOutputStream
 * hands out a deflating buffer whose close calls write, which places the bytes in free or appended
 * sectors and then updates both tables on disk and in memory.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

// A file of 32x32 entries stored in 4096-byte sectors: one sector of offsets, one of timestamps, then the data.
public class RegionFile {
    /**
     * Every location and length on disk is a whole number of these sectors, and the two header
     * tables take up the first two.
     */
    private static final int SECTOR_SIZE = 4096;
    /**
     * Written as the byte after each entry's length, and the only compression value getInputStream
     * accepts.
     */
    private static final byte COMPRESSION_DEFLATE = 2;
    private final RandomAccessFile data;
    /**
     * Per entry, indexed x + z * 32: the start sector shifted left 8 bits, OR'd with the sector
     * count. For example 0x503 means 3 sectors starting at sector 5, and 0 means no entry.
     */
    private final int[] offsets = new int[1024];
    /**
     * Per entry, the seconds since the epoch of its last write, mirrored in the second header
     * sector.
     */
    private final int[] timestamps = new int[1024];
    /**
     * One Boolean per sector of the file, TRUE when free. Its size is also the file's length in
     * sectors, which reads use to reject locations past the end.
     */
    private final List freeSectors;

    public RegionFile(File file) {
        RandomAccessFile opened = null;
        List free = new ArrayList();
        try {
            opened = new RandomAccessFile(file, "rw");
            // A new or truncated file gets two zeroed header sectors, so every table slot then
            // reads as 0, meaning absent.
            if (opened.length() < SECTOR_SIZE * 2) {
                opened.seek(0L);
                opened.write(new byte[SECTOR_SIZE * 2]);
            }
            // Rounds the length up to a whole sector: a 9000-byte file has 9000 & 4095 = 808 bytes
            // over, so 3288 zero bytes are appended to reach 12288.
            if ((opened.length() & SECTOR_SIZE - 1) != 0L) {
                opened.seek(opened.length());
                opened.write(new byte[(int) (SECTOR_SIZE - (opened.length() & SECTOR_SIZE - 1))]);
            }
            int sectorCount = (int) (opened.length() / SECTOR_SIZE);
            for (int i = 0; i < sectorCount; ++i) {
                free.add(Boolean.TRUE);
            }
            // The two header sectors are never handed out for entry data.
            free.set(0, Boolean.FALSE);
            free.set(1, Boolean.FALSE);
            opened.seek(0L);
            for (int i = 0; i < 1024; ++i) {
                int offset = opened.readInt();
                this.offsets[i] = offset;
                // Only locations that lie wholly inside the file mark their sectors as used;
                // others are still kept in offsets and are rejected when read.
                if (offset != 0 && (offset >> 8) + (offset & 255) <= free.size()) {
                    for (int s = 0; s < (offset & 255); ++s) {
                        free.set((offset >> 8) + s, Boolean.FALSE);
                    }
                }
            }
            for (int i = 0; i < 1024; ++i) {
                this.timestamps[i] = opened.readInt();
            }
        } catch (IOException e) {
            // The object is still built after a failure; if the file never opened, data stays null
            // and getInputStream returns null for every entry.
            e.printStackTrace();
        }
        this.data = opened;
        this.freeSectors = free;
    }

    private static boolean outOfBounds(int x, int z) {
        return x < 0 || x >= 32 || z < 0 || z >= 32;
    }

    /**
     * Returns null for coordinates outside 0..31, an unopened file, an absent entry, a bad length,
     * a compression byte other than 2, or a read error. Otherwise the whole entry is read into
     * memory under the lock before the stream is returned.
     */
    public synchronized DataInputStream getInputStream(int x, int z) {
        if (outOfBounds(x, z) || this.data == null) {
            return null;
        }
        int offset = this.offsets[x + z * 32];
        if (offset == 0) {
            return null;
        }
        int sector = offset >> 8;
        int count = offset & 255;
        if (sector + count > this.freeSectors.size()) {
            return null;
        }
        try {
            this.data.seek((long) sector * SECTOR_SIZE);
            int length = this.data.readInt();
            // The stored length counts the compression byte plus the payload and must fit inside
            // the entry's allotted sectors, so it is at most 8192 for a two-sector entry.
            if (length <= 0 || length > SECTOR_SIZE * count) {
                return null;
            }
            byte compression = this.data.readByte();
            if (compression != COMPRESSION_DEFLATE) {
                return null;
            }
            // One less than the stored length, because the compression byte has already been read.
            byte[] bytes = new byte[length - 1];
            this.data.readFully(bytes);
            return new DataInputStream(new BufferedInputStream(new InflaterInputStream(new ByteArrayInputStream(bytes))));
        } catch (IOException e) {
            return null;
        }
    }

    public DataOutputStream getOutputStream(int x, int z) {
        if (outOfBounds(x, z)) {
            return null;
        }
        // Nothing touches the file here, so no lock is needed; the entry reaches disk only when
        // the returned stream is closed.
        return new DataOutputStream(new DeflaterOutputStream(new PendingEntry(x, z)));
    }

    /**
     * Called from PendingEntry.close with already-deflated bytes. It holds the same lock as
     * getInputStream, so tables and sectors do not change during a read.
     */
    private synchronized void write(int x, int z, byte[] bytes, int length) throws IOException {
        int index = x + z * 32;
        int offset = this.offsets[index];
        int sector = offset >> 8;
        int oldCount = offset & 255;
        // Five header bytes (four for the length, one for the compression byte) plus the data, in
        // whole sectors. 100 bytes need 105 / 4096 + 1 = 1 sector; 5000 bytes need 5005 / 4096 + 1
        // = 2.
        int needed = (length + 5) / SECTOR_SIZE + 1;
        // The count must fit in the low 8 bits of the location, so an entry needing 256 or more
        // sectors is not stored, and the old data and timestamp stay as they were.
        if (needed >= 256) {
            return;
        }
        // With the same sector count as before, the entry is overwritten in place and the location
        // table is left untouched.
        if (sector != 0 && oldCount == needed) {
            this.writeSectors(sector, bytes, length);
        } else {
            // Freeing the old sectors first lets the search below reuse them; for a new entry
            // oldCount is 0 and nothing is freed.
            for (int i = 0; i < oldCount; ++i) {
                this.freeSectors.set(sector + i, Boolean.TRUE);
            }
            // First-fit scan: run counts consecutive free sectors from start, restarts at the next
            // free one after a used sector, and stops at the first run of the needed length.
            int start = this.freeSectors.indexOf(Boolean.TRUE);
            int run = 0;
            if (start != -1) {
                for (int i = start; i < this.freeSectors.size(); ++i) {
                    if (run != 0) {
                        run = ((Boolean) this.freeSectors.get(i)).booleanValue() ? run + 1 : 0;
                    } else if (((Boolean) this.freeSectors.get(i)).booleanValue()) {
                        start = i;
                        run = 1;
                    }
                    if (run >= needed) {
                        break;
                    }
                }
            }
            if (run >= needed) {
                sector = start;
            } else {
                // When no run is long enough, zeroed sectors are appended to the file and added to
                // the list as used, and the entry starts at the old sector count.
                this.data.seek(this.data.length());
                sector = this.freeSectors.size();
                for (int i = 0; i < needed; ++i) {
                    this.data.write(new byte[SECTOR_SIZE]);
                    this.freeSectors.add(Boolean.FALSE);
                }
            }
            for (int i = 0; i < needed; ++i) {
                this.freeSectors.set(sector + i, Boolean.FALSE);
            }
            // The location goes to the header before the data is written; sector 7 with 2 sectors
            // becomes 7 << 8 | 2 = 0x702.
            this.setOffset(index, sector << 8 | needed);
            this.writeSectors(sector, bytes, length);
        }
        // Set on both paths, in whole seconds since the epoch.
        this.setTimestamp(index, (int) (System.currentTimeMillis() / 1000L));
    }

    private void writeSectors(int sector, byte[] bytes, int length) throws IOException {
        this.data.seek((long) sector * SECTOR_SIZE);
        // The data length plus 1 for the compression byte, which getInputStream subtracts again.
        this.data.writeInt(length + 1);
        this.data.writeByte(COMPRESSION_DEFLATE);
        this.data.write(bytes, 0, length);
    }

    private void setOffset(int index, int offset) throws IOException {
        this.offsets[index] = offset;
        // Each location takes four bytes, so entry 35 (x 3, z 1) sits at byte 140 of the first
        // sector.
        this.data.seek((long) index * 4);
        this.data.writeInt(offset);
    }

    private void setTimestamp(int index, int time) throws IOException {
        this.timestamps[index] = time;
        // Same slot layout one sector further on, so entry 35's time sits at byte 4096 + 140.
        this.data.seek(SECTOR_SIZE + (long) index * 4);
        this.data.writeInt(time);
    }

    public void close() throws IOException {
        if (this.data != null) {
            this.data.close();
        }
    }

    /**
     * Collects the deflated bytes in memory, starting with room for 8096.
     * DeflaterOutputStream.close finishes the deflate stream and then closes this buffer, and that
     * close writes the entry.
     */
    private class PendingEntry extends ByteArrayOutputStream {
        private final int x;
        private final int z;

        PendingEntry(int x, int z) {
            super(8096);
            this.x = x;
            this.z = z;
        }

        @Override
        public void close() throws IOException {
            // buf can be longer than the data, so count says how many bytes are real; write sends
            // exactly those to the file.
            RegionFile.this.write(this.x, this.z, this.buf, this.count);
        }
    }
}
