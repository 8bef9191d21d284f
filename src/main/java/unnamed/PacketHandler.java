/*
 * Declares a single callback that processes a packet using a ContentSource.
 */
package unnamed;

public interface PacketHandler {
   void handlePacket(ContentSource context);
}
