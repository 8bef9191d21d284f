/*
 * A packet carrying a one-byte code and a short text label. Both fields are read and written in
 * that order, and the packet is dispatched to a PacketVisitor.
 */
package unnamed;

import java.io.IOException;

public final class NamedByteRecord extends Packet {
    private String label;
    private int code;
    private static final String EMPTY = "";

    /**
     * A null setting gives an empty label, so this constructor never leaves label null.
     */
    public NamedByteRecord(int code, Setting setting) {
        this.code = code;
        if (setting == null) {
            label = "";
        } else {
            label = setting.getName();
        }
    }

    @Override
    public void handle(WorldListener listener) {
        accept((PacketVisitor)listener);
    }

    public NamedByteRecord() {
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public void read(ForwardingByteBuf buf) throws IOException {
        // The code comes in as a single byte, and the label read is capped by the 0x10 argument;
        // write must keep this same field order.
        code = buf.readByte();
        label = buf.readString(0x10);
    }

    @Override
    public void write(ForwardingByteBuf buf) throws IOException {
        buf.writeByte(code);
        buf.writeString(label);
    }

    public void accept(PacketVisitor visitor) {
        visitor.visit(this);
    }

}
