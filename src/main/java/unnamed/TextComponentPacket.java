/*
 * Packet carrying a single TextComponent as JSON text. read parses a string of at most 32767
 * characters through TextComponent.ADAPTER, and write serializes through the same adapter.
 * Dispatch casts the listener to PacketVisitor and calls visit with this packet, and the packet
 * reports itself as urgent.
 */
package unnamed;

import java.io.IOException;

public final class TextComponentPacket extends Packet {
    private static final String EMPTY = "";
    private TextComponent component;

    @Override
    public boolean isUrgent() {
        return true;
    }

    @Override
    public void read(ForwardingByteBuf in) throws IOException {
        this.component = TextComponent.ADAPTER.fromJson(in.readString(32767));
    }

    public TextComponentPacket(TextComponent component) {
        this.component = component;
    }

    @Override
    public void accept(WorldListener worldListener) {
        // A listener that is not a PacketVisitor makes this cast throw ClassCastException.
        this.handle((PacketVisitor) worldListener);
    }

    public void handle(PacketVisitor packetVisitor) {
        packetVisitor.visit(this);
    }

    public TextComponent getComponent() {
        return this.component;
    }

    @Override
    public void write(ForwardingByteBuf out) throws IOException {
        out.writeString(TextComponent.ADAPTER.toJson(this.component));
    }

    /**
     * Leaves component null until read fills it from the buffer.
     */
    public TextComponentPacket() {
    }
}
