/*
 * Packet carrying an entity id, a count, a timestamp and exactly four text lines. The write order
 * (int, short, int, four strings) must match read. handle dispatches to a PacketVisitor listener.
 */
package unnamed;

import java.io.IOException;

public final class PacketSignUpdate extends Packet {

   private int entityId;
   private String[] lines;
   private int count;
   private int timestamp;

   public int getCount() {
      return this.count;
   }

   /**
    * Returns the packet's own array, so changing it changes the packet.
    */
   public String[] getLines() {
      return this.lines;
   }

   public int getTimestamp() {
      return this.timestamp;
   }

   public void visit(final PacketVisitor packetVisitor) {
      packetVisitor.visit(this);
   }

   @Override public void write(final ForwardingByteBuf forwardingByteBuf) throws IOException {
      forwardingByteBuf.writeInt(this.entityId);
      forwardingByteBuf.writeShort(this.count);
      forwardingByteBuf.writeInt(this.timestamp);
      // Always writes four lines, relying on the constructor or read to have filled all four
      // slots.
      for (int i = 0; i < 4; ++i) {
         forwardingByteBuf.writeString(this.lines[i]);
      }
   }

   @Override public void handle(final WorldListener defaultBase) {
      this.visit((PacketVisitor) defaultBase);
   }

   public PacketSignUpdate(final int entityId, final int count, final int timestamp, final String[] array) {
      this.entityId = entityId;
      this.count = count;
      this.timestamp = timestamp;
      // Copies the first four entries into a new array, so later changes to the caller's array
      // don't reach the packet. Arrays shorter than four throw ArrayIndexOutOfBoundsException.
      this.lines = new String[] { array[0], array[1], array[2], array[3] };
   }

   public int getEntityId() {
      return this.entityId;
   }

   @Override public void read(final ForwardingByteBuf forwardingByteBuf) throws IOException {
      this.entityId = forwardingByteBuf.readInt();
      this.count = forwardingByteBuf.readShort();
      this.timestamp = forwardingByteBuf.readInt();
      this.lines = new String[4];
      for (int i = 0; i < 4; ++i) {
         // Each line is read with a limit of 15 passed to readString.
         this.lines[i] = forwardingByteBuf.readString(15);
      }
   }

   public PacketSignUpdate() {
   }
}
