/*
 * Listener for world events that also takes key packets and login-start profile packets.
 */
package unnamed;

public interface PacketObserver extends WorldListener {
    void onKey(KeyPacket packet);

    void onLoginStart(PlayerProfilePacket packet);
}
