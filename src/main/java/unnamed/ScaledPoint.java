/*
 * Packet carrying a float scale and two int values. processPacket casts the handler to
 * PacketVisitor and dispatches to handleScaledPoint. On the wire the float is followed by
 * lineHeight and then offset, each sent as a short.
 */
package unnamed;

import java.io.IOException;

public final class ScaledPoint extends Packet {

    private static final String EMPTY = "";
    private float scale;
    private int offset;
    private int lineHeight;

    public ScaledPoint() {
    }

    public ScaledPoint(float scale, int offset, int lineHeight) {
        this.scale = scale;
        this.offset = offset;
        this.lineHeight = lineHeight;
    }

    public void accept(PacketVisitor visitor) {
        visitor.handleScaledPoint(this);
    }

    @Override
    public void processPacket(WorldListener handler) {
        // The handler has to implement PacketVisitor, or the cast throws ClassCastException.
        accept((PacketVisitor) handler);
    }

    public float getScale() {
        return scale;
    }

    public int getOffset() {
        return offset;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    @Override
    public void read(ForwardingByteBuf buf) throws IOException {
        this.scale = buf.readFloat();
        // The shorts are read in the same order write sends them, lineHeight first; changing
        // either method alone would swap the two values.
        this.lineHeight = buf.readShort();
        this.offset = buf.readShort();
    }

    @Override
    public void write(ForwardingByteBuf buf) throws IOException {
        buf.writeFloat(this.scale);
        buf.writeShort(this.lineHeight);
        buf.writeShort(this.offset);
    }

}
