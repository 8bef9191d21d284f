package unnamed;

public interface PacketObserver extends DefaultBase {
    void onRequest(KeyPacket packet);

    void onResponse(PlayerProfilePacket packet);
}
