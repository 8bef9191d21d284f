/*
 * Carries an entity id and a small value. write sends the id as an int and then the value as one
 * byte, read takes them back in that order, and accept hands the packet to a PacketVisitor's
 * handleIntPair.
 */
package unnamed;

import java.io.IOException;

public final class IntPairPacket extends Packet {
   private int meta;
   private static final String emptyLabel = "";
   private int slot;

   public int getMeta() {
      return this.meta;
   }

   public void handle(PacketVisitor var1) {
      var1.handleIntPair(this);
   }

   @Override
   public void write(ForwardingByteBuf var1) throws IOException {
      var1.writeInt(this.slot);
      var1.writeByte(this.meta);
   }

   @Override
   public String describe() {
      // Formats the slot first and then the meta, matching the order the fields are sent.
      return String.format(GridPosition2.decryptString(""), this.slot, this.meta);
   }

   @Override
   public void read(ForwardingByteBuf var1) throws IOException {
      this.slot = var1.readInt();
      this.meta = var1.readByte();
   }

   @Override
   public void accept(WorldListener var1) {
      this.handle((PacketVisitor)var1);
   }

   public IntPairPacket() {
   }

   public IntPairPacket(Entity var1, int var2) {
      this.slot = var1.getId();
      this.meta = var2;
   }
}
