/*
 * Serialises a version int, a flags value and an item payload, and dispatches the packet to a
 * PacketVisitor. read and write must keep the same field order: int, short, then descriptor.
 */
package unnamed;

import java.io.IOException;

public final class StatusPacket2 extends Packet {
   private int version;
   private int flags;
   private ItemStack4 payload;
   private static final String EMPTY = "";

   @Override
public void read(ForwardingByteBuf input) throws IOException {
      this.version = input.readInt();
      this.flags = input.readShort();
      this.payload = input.readDescriptor();
   }

   @Override
   public String describe() {
      // Formats the three fields with a decoded pattern.
      return String.format(RenderHolder.decodeText(""), new Object[]{Integer.valueOf(this.version), Integer.valueOf(this.flags), this.payload});
   }

   @Override
public void handle(WorldListener handler) {
      // The handler must also be a PacketVisitor, or the cast throws ClassCastException.
      this.accept((PacketVisitor)handler);
   }

   /**
    * Leaves the fields at their defaults until read fills them.
    */
   public StatusPacket2() {
   }

   public int getFlags() {
      return this.flags;
   }

   @Override
public void write(ForwardingByteBuf output) throws IOException {
      output.writeInt(this.version);
      output.writeShort(this.flags);
      output.writeDescriptor(this.payload);
   }

   public int getVersion() {
      return this.version;
   }

   public void accept(PacketVisitor visitor) {
      visitor.visit(this);
   }

   public StatusPacket2(int version, int flags, ItemStack4 payload) {
      this.version = version;
      this.flags = flags;
      // Stores payload.copy() instead of the caller's object, and a null payload stays null.
      this.payload = payload == null?null:payload.copy();
   }

   public ItemStack4 getPayload() {
      return this.payload;
   }
}
