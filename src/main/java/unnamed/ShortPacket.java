package unnamed;

import java.io.IOException;

public final class ShortPacket extends Packet {

    private static final String EMPTY_TEXT = "";
    private int value;

    public int getValue() {
        return value;
    }

    @Override
    public void read(final PacketBuffer buf) throws IOException {
        this.value = buf.readShort();
    }

    public ShortPacket(final int i) {
        super();
        this.value = i;
    }

    public ShortPacket() {
        super();
    }

    public void accept(final PacketHandler packetlistener) {
        packetlistener.handle(this);
    }

    @Override
    public void write(final PacketBuffer buf) throws IOException {
        buf.writeShort(this.value);
    }

    @Override
    public void dispatch(final PacketDispatcher packetListener) {
        this.accept((PacketHandler)packetListener);
    }

}
