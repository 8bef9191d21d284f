/*
 * Packet that carries an integer id and a byte payload. read and write use the same order: the id
 * as a VarInt, then the payload length as a 16-bit value, then the raw bytes. The no-argument
 * constructor creates an empty packet for read to fill in.
 */
package unnamed;

import java.io.IOException;

final public class DataChunk extends Packet {

    private byte[] data;
    private static final String EMPTY_TAG = "";
    private int id;

    public DataChunk(int id, byte[] data) {
        this.id = id;
        this.data = data;
    }

    @Override
    public void read(ForwardingByteBuf buf) throws IOException {
        this.id = buf.readVarInt();
        // The length is read as unsigned, so payloads of 0 to 65535 bytes are accepted.
        this.data = new byte[buf.readUnsignedShort()];
        buf.readBytes(this.data);
    }

    public byte[] getData() {
        return this.data;
    }

    public DataChunk() {}

    @Override
    public String describe() {
        return String.format(TypedKey.decodeString(""), new Object[] { Integer.valueOf(this.id), Integer.valueOf(this.data.length)});
    }

    public void accept(PacketVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void accept(WorldListener visitor) {
        // The listener must also be a PacketVisitor, or the cast throws ClassCastException.
        this.accept((PacketVisitor) visitor);
    }

    public int getId() {
        return this.id;
    }

    @Override
    public void write(ForwardingByteBuf buf) throws IOException {
        buf.writeVarInt(this.id);
        buf.writeShort(this.data.length);
        buf.writeBytes(this.data);
    }
}
