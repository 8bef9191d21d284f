/*
 * Carries a protocol version, host, port and next state in that wire order. read and write must
 * keep the same order, and the no-argument constructor lets Packet.createPacket build it.
 */
package unnamed;

import java.io.IOException;

public final class Packet2 extends Packet {
   private int protocolVersion;
   private String host;
   private int port;
   private ActionType nextState;

   public Packet2() {
   }

   public Packet2(int protocolVersion, String host, int port, ActionType nextState) {
      this.protocolVersion = protocolVersion;
      this.host = host;
      this.port = port;
      this.nextState = nextState;
   }

   @Override
   public void read(ForwardingByteBuf buf) throws IOException {
      this.protocolVersion = buf.readVarInt();
      this.host = buf.readString(255);
      // Read as unsigned to pair with writeShort below: port 40000 goes out as its low 16 bits and
      // comes back as 40000.
      this.port = buf.readUnsignedShort();
      this.nextState = ActionType.getById(buf.readVarInt());
   }

   @Override
   public void write(ForwardingByteBuf buf) throws IOException {
      buf.writeVarInt(this.protocolVersion);
      buf.writeString(this.host);
      buf.writeShort(this.port);
      buf.writeVarInt(this.nextState.getId());
   }

   /**
    * Casts the listener to VersionVisitor, so any other listener type throws ClassCastException.
    */
   @Override
   public void handle(WorldListener listener) {
      ((VersionVisitor)listener).handle(this);
   }

   @Override
   public boolean isUrgent() {
      return true;
   }

   public ActionType getType() {
      return this.nextState;
   }

   public int getCount() {
      return this.protocolVersion;
   }
}
