/*
 * Packet that carries a name and a byte payload. write sends the name, then the length as a short,
 * then the bytes, and read follows the same order. dispatch treats the listener as a PacketVisitor
 * and passes the packet to its visit method.
 */
package unnamed;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

public final class NamedBytesPacket extends Packet {
    private String name;
    private byte[] data;
    private static final String EMPTY = "";
    @Override
    public void write(ForwardingByteBuf languages) throws IOException {
        languages.writeString(name);
        languages.writeShort(data.length);
        languages.writeBytes(data);
    }

    public NamedBytesPacket(String languages, ByteBuf data) {
        // array() uses the buffer's whole backing array without regard to reader or writer
        // indices. In Netty it throws if the buffer has no accessible backing array.
        this(languages, data.array());
    }

    @Override
    public void read(ForwardingByteBuf attributes) throws IOException {
        // Passes 20 as the limit on the name's length.
        this.name = attributes.readString(20);
        // The length is read first and sizes the array that readBytes then fills.
        this.data = new byte[attributes.readUnsignedShort()];
        attributes.readBytes(this.data);
    }

    @Override
    public void dispatch(WorldListener listener) {
        // A listener that is not a PacketVisitor raises ClassCastException here.
        accept((PacketVisitor) listener);
    }

    public byte[] getData() {
        return data;
    }

    public void accept(PacketVisitor languages) {
        languages.visit(this);
    }

    public NamedBytesPacket(String attributes, byte[] layout) {
        this.name = attributes;
        this.data = layout;

        // Payloads of 1048576 bytes (2^20) or more are rejected, and this check runs after the
        // fields are already assigned.
        if(layout.length >= 1048576)
            throw new IllegalArgumentException(EffectList.decode(""));
    }

    /**
     * Leaves name and data null until read fills them.
     */
    public NamedBytesPacket() {
        // NO-OP
    }

    public String getName(){
        return name;
    }
}
