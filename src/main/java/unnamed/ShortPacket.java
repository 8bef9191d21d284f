/*
 * Packet carrying one integer that goes on the wire as a short. The no-argument constructor leaves
 * value at 0 until read fills it.
 */
package unnamed;

import java.io.IOException;

public final class ShortPacket extends Packet {

    private static final String EMPTY_TEXT = "";
    private int value;

    public int getValue() {
        return value;
    }

    @Override
    public void read(final ForwardingByteBuf buf) throws IOException {
        this.value = buf.readShort();
    }

    public ShortPacket(final int i) {
        super();
        this.value = i;
    }

    public ShortPacket() {
        super();
    }

    public void accept(final PacketHandler2 packetlistener) {
        packetlistener.handle(this);
    }

    @Override
    public void write(final ForwardingByteBuf buf) throws IOException {
        // Only a short is written, so value must stay within -32768..32767 to read back unchanged.
        buf.writeShort(this.value);
    }

    /**
     * The cast throws ClassCastException for any listener that is not a PacketHandler2.
     */
    @Override
    public void dispatch(final WorldListener packetListener) {
        this.accept((PacketHandler2)packetListener);
    }

}
