/*
 * Packet carrying an int, a short and a boolean, which it sends as one unsigned byte, one short
 * and one boolean. processPacket casts the handler to PacketVisitor and dispatches to
 * handleStateSnapshot. describe formats the three values as text.
 */
package unnamed;

import java.io.IOException;

public final class StateSnapshot extends Packet {

    private static final String EMPTY = "";
    private int    intValue;
    private short  shortValue;
    private boolean booleanValue;

    public void accept(PacketVisitor visitor) {
        visitor.handleStateSnapshot(this);
    }

    @Override
    public void processPacket(WorldListener handler) {
        // The handler has to implement PacketVisitor, or the cast throws ClassCastException.
        accept((PacketVisitor) handler);
    }

    public int getIntValue() {
        return intValue;
    }

    public short getShortValue() {
        return shortValue;
    }

    public boolean getBooleanValue() {
        return booleanValue;
    }

    public StateSnapshot() {
    }

    public StateSnapshot(int intValue, short shortValue, boolean booleanValue) {
        this.intValue = intValue;
        this.shortValue = shortValue;
        this.booleanValue = booleanValue;
    }

    @Override
    public void read(ForwardingByteBuf buf) throws IOException {
        // intValue crosses the wire as a single byte read back unsigned, so the receiver sees it
        // in the 0 to 255 range.
        this.intValue = buf.readUnsignedByte();
        this.shortValue = buf.readShort();
        this.booleanValue = buf.readBoolean();
    }

    @Override
    public void write(ForwardingByteBuf buf) throws IOException {
        // The field order here has to match read: byte, then short, then boolean.
        buf.writeByte(this.intValue);
        buf.writeShort(this.shortValue);
        buf.writeBoolean(this.booleanValue);
    }

    @Override
    public String describe() {
        return String.format(TextureLoader.decodeXorString(""), this.intValue, this.shortValue, this.booleanValue);
    }
}
