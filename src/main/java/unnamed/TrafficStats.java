/*
 * Counts packets and their bytes per packet id, inbound and outbound separately, in atomic arrays
 * so several threads can record at once without a lock.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLongArray;

public final class TrafficStats {
    /**
     * Ids run from 0 to 255, and getMaxPacketId returns this exclusive bound.
     */
    private static final int MAX_PACKET_ID = 256;
    private final AtomicLongArray inboundCounts = new AtomicLongArray(MAX_PACKET_ID);
    private final AtomicLongArray inboundBytes = new AtomicLongArray(MAX_PACKET_ID);
    private final AtomicLongArray outboundCounts = new AtomicLongArray(MAX_PACKET_ID);
    private final AtomicLongArray outboundBytes = new AtomicLongArray(MAX_PACKET_ID);

    public void recordInbound(int packetId, int size) {
        // Ids outside the range are dropped silently and read back as 0, so recordInbound(300, 40)
        // changes nothing. Count and bytes are updated in two separate atomic steps, so a reader
        // may see one updated before the other.
        if (packetId >= 0 && packetId < MAX_PACKET_ID) {
            this.inboundCounts.incrementAndGet(packetId);
            this.inboundBytes.addAndGet(packetId, (long)size);
        }
    }

    /**
     * Same as recordInbound, but for the outbound arrays.
     */
    public void recordPacket(int packetId, int size) {
        if (packetId >= 0 && packetId < MAX_PACKET_ID) {
            this.outboundCounts.incrementAndGet(packetId);
            this.outboundBytes.addAndGet(packetId, (long)size);
        }
    }

    public int getMaxPacketId() {
        return MAX_PACKET_ID;
    }

    public long getInboundCount(int packetId) {
        return packetId >= 0 && packetId < MAX_PACKET_ID ? this.inboundCounts.get(packetId) : 0L;
    }

    public long getInboundBytes(int packetId) {
        return packetId >= 0 && packetId < MAX_PACKET_ID ? this.inboundBytes.get(packetId) : 0L;
    }

    public long getOutboundCount(int packetId) {
        return packetId >= 0 && packetId < MAX_PACKET_ID ? this.outboundCounts.get(packetId) : 0L;
    }

    public long getOutboundBytes(int packetId) {
        return packetId >= 0 && packetId < MAX_PACKET_ID ? this.outboundBytes.get(packetId) : 0L;
    }
}
