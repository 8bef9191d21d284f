/*
 * Adds handlers for LongPacket and EmptyPacket to the WorldListener callbacks.
 */
package unnamed;

public interface PacketHandler3 extends WorldListener {

	void handle(LongPacket packet);

	void handleEmptyPacket(EmptyPacket packet);

}
