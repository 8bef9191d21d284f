package unnamed;

public interface PacketHandler {
   void handlePacket(RenderContext context);
}
