package unnamed;

import java.util.concurrent.atomic.AtomicLongArray;

public final class TrafficStats {
    private static final int MAX_PACKET_ID = 256;
    private final AtomicLongArray inboundCounts = new AtomicLongArray(MAX_PACKET_ID);
    private final AtomicLongArray inboundBytes = new AtomicLongArray(MAX_PACKET_ID);
    private final AtomicLongArray outboundCounts = new AtomicLongArray(MAX_PACKET_ID);
    private final AtomicLongArray outboundBytes = new AtomicLongArray(MAX_PACKET_ID);

    public void recordInbound(int packetId, int size) {
        if (packetId >= 0 && packetId < MAX_PACKET_ID) {
            this.inboundCounts.incrementAndGet(packetId);
            this.inboundBytes.addAndGet(packetId, (long)size);
        }
    }

    public void recordPacket(int packetId, int size) {
        if (packetId >= 0 && packetId < MAX_PACKET_ID) {
            this.outboundCounts.incrementAndGet(packetId);
            this.outboundBytes.addAndGet(packetId, (long)size);
        }
    }
}
