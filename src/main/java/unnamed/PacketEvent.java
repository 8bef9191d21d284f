/*
 * Pairs one packet with the PacketEventType it was created for. Both are fixed at construction and
 * only exposed through getters, on top of what Module provides.
 */
package unnamed;

// Posted for a packet going out or coming in; a listener may cancel it.
public final class PacketEvent extends Module {
    private final Packet packet;
    private final PacketEventType type;

    public PacketEvent(Packet packet, PacketEventType type) {
        this.packet = packet;
        this.type = type;
    }

    public Packet getPacket() {
        return this.packet;
    }

    public PacketEventType getType() {
        return this.type;
    }
}
