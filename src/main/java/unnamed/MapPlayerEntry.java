/*
 * For each of the 128 columns it keeps the lowest and highest dirty row, -1 meaning clean; a new
 * entry starts all dirty so the whole map goes out. MapData widens ranges through markColumn, and
 * getNextPacket interleaves marker packets (first byte 1) with column packets (first byte 0).
 */
package unnamed;

// What one player holding a map has been sent of it: the columns changed since, and a tick count.
public class MapPlayerEntry {
    public final PlayerEntity3 player;
    public int count;
    private final MapData data;
    private final int[] minDirtyZ = new int[128];
    private final int[] maxDirtyZ = new int[128];
    private int nextColumn;
    private int markerDelay;

    public MapPlayerEntry(MapData data, PlayerEntity3 player) {
        this.data = data;
        this.player = player;
        for (int x = 0; x < 128; ++x) {
            this.minDirtyZ[x] = 0;
            this.maxDirtyZ[x] = 127;
        }
    }

    public void markColumn(int x, int minZ, int maxZ) {
        // A clean column takes the new bounds as given; otherwise the range only widens, e.g.
        // 10..20 marked with 5..15 becomes 5..20.
        if (this.minDirtyZ[x] < 0 || this.minDirtyZ[x] > minZ) {
            this.minDirtyZ[x] = minZ;
        }
        if (this.maxDirtyZ[x] < 0 || this.maxDirtyZ[x] < maxZ) {
            this.maxDirtyZ[x] = maxZ;
        }
    }

    // Every fifth call sends the markers; otherwise the next changed column, or null when nothing changed.
    public byte[] getNextPacket(ItemStack4 stack) {
        // Starts at 0, so the first call sends markers; resetting to 4 then lets four column calls
        // pass before the next marker packet.
        if (--this.markerDelay < 0) {
            this.markerDelay = 4;
            byte[] packet = new byte[this.data.markers.size() * 3 + 1];
            packet[0] = 1;
            int i = 0;
            for (MapMarker marker : this.data.markers.values()) {
                // Icon in the high nibble, rotation in the low: icon 1 with rotation 14 gives
                // 0x1E.
                packet[i * 3 + 1] = (byte) (marker.icon << 4 | marker.rotation & 15);
                packet[i * 3 + 2] = marker.x;
                packet[i * 3 + 3] = marker.y;
                ++i;
            }
            return packet;
        }
        for (int step = 0; step < 128; ++step) {
            // The scan resumes after the last column checked, wrapping by & 127, so columns are
            // served in turn.
            int x = this.nextColumn++ & 127;
            int minZ = this.minDirtyZ[x];
            if (minZ >= 0) {
                int maxZ = this.maxDirtyZ[x];
                // e.g. rows 5..20 give 16 colour bytes after the 3-byte header.
                int length = maxZ + 1 - minZ;
                byte[] packet = new byte[length + 3];
                packet[0] = 0;
                packet[1] = (byte) x;
                packet[2] = (byte) minZ;
                for (int z = 0; z < length; ++z) {
                    packet[z + 3] = this.data.colors[(z + minZ) * 128 + x];
                }
                // Marked clean once sent, until markColumn dirties it again.
                this.minDirtyZ[x] = -1;
                this.maxDirtyZ[x] = -1;
                return packet;
            }
        }
        return null;
    }
}
