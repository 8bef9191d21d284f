/*
 * Carries one server list entry as a packet of six fields: id, port, icon, version, ping and
 * favorite. read and write must keep the same field order, or every later field is decoded from
 * the wrong bytes. accept routes the packet to a visitor, which receives this packet through
 * dispatch.
 */
package unnamed;

import java.io.IOException;

public final class ServerEntryPacket extends Packet {
   private boolean favorite;
   private static final String EMPTY = "";
   private int iconId;
   private int ping;
   private int port;
   private int version;
   private int id;

   @Override
   public void accept(WorldListener listener) {
      // The cast requires the listener to also be a PacketVisitor; any other listener throws
      // ClassCastException here.
      this.dispatch((PacketVisitor)listener);
   }

   public int getVersion() {
      return this.version;
   }

   public int getIconId() {
      return this.iconId;
   }

   @Override
   public void write(ForwardingByteBuf buffer) throws IOException {
      buffer.writeInt(this.id);
      buffer.writeInt(this.port);
      // The icon goes out as a single byte, so only its low 8 bits survive. For example, 300 is
      // sent and read back as 44.
      buffer.writeByte(this.iconId & 255);
      buffer.writeInt(this.version);
      buffer.writeInt(this.ping);
      buffer.writeBoolean(this.favorite);
   }

   public ServerEntryPacket(int id, int port, int iconId, int version, int ping, boolean favorite) {
      this.id = id;
      this.port = port;
      this.iconId = iconId;
      this.version = version;
      this.ping = ping;
      this.favorite = favorite;
   }

   public boolean isFavorite() {
      return this.favorite;
   }

   public int getId() {
      return this.id;
   }

   public int getPort() {
      return this.port;
   }

   public int getPing() {
      return this.ping;
   }

   public ServerEntryPacket() {
   }

   @Override
   public void read(ForwardingByteBuf buffer) throws IOException {
      this.id = buffer.readInt();
      this.port = buffer.readInt();
      // The byte is read as signed, and masking with 255 restores the 0..255 range. For example, a
      // stored 200 arrives as -56 and becomes 200 again.
      this.iconId = buffer.readByte() & 255;
      this.version = buffer.readInt();
      this.ping = buffer.readInt();
      this.favorite = buffer.readBoolean();
   }

   public void dispatch(PacketVisitor visitor) {
      visitor.visit(this);
   }
}
