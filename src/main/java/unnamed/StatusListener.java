/*
 * Extends WorldListener with callbacks for a ConfigPacket2 and a PongPacket.
 */
package unnamed;

public interface StatusListener extends WorldListener {
    void onAttach(ConfigPacket2 packet);

    void handlePong(PongPacket packet);
}
