/*
 * Contract for handlers that receive packets and can be attached to a world listener.
 */
package unnamed;

public interface PacketHandler4 extends Marker2 {
    void handlePacket(Packet packet);

    void attach(WorldListener context);
}
