package unnamed;

public interface PacketHandler4 extends Module {
    void handlePacket(Packet packet);

    void attach(PacketContext context);
}
