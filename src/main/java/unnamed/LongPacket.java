/*
 * Carries one long, which write and read move as eight bytes, and passes itself to a
 * PacketHandler3 when handled. isUrgent always returns true.
 */
package unnamed;

import java.io.IOException;

/**
 * A packet carrying a single long value.
 */
public final class LongPacket extends Packet {

    private long value;

    private static final String EMPTY = "";

    /**
     * Used for incoming packets, where read fills in the value afterwards.
     */
    public LongPacket() {
    }

    public LongPacket(long value) {
        this.value = value;
    }

    @Override
    public void read(ForwardingByteBuf forwarded) throws IOException {
        this.value = forwarded.readLong();
    }

    @Override
    public void handle(WorldListener handler) {
        // The cast means a handler that is not a PacketHandler3 throws ClassCastException.
        this.accept((PacketHandler3) handler);
    }

    public void accept(PacketHandler3 handler) {
        handler.handle(this);
    }

    @Override
    public void write(ForwardingByteBuf forwarded) throws IOException {
        forwarded.writeLong(this.value);
    }

    @Override
    public boolean isUrgent() {
        return true;
    }

    public long getValue() {
        return this.value;
    }
}
