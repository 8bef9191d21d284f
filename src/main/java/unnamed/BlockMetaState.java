/*
 * Packet carrying an entity id and one metadata byte, written as an int then a byte; read must
 * take them back in that same order.
 */
package unnamed;

import java.io.IOException;

public final class BlockMetaState extends Packet {
   private int blockId;
   private byte metadata;

   @Override
   public void dispatch(WorldListener visitor) {
      // The listener must be a PacketVisitor or this cast throws.
      this.handle((PacketVisitor)visitor);
   }

   public void handle(PacketVisitor visitor) {
      visitor.visit(this);
   }

   @Override
   public void write(ForwardingByteBuf buffer) throws IOException {
      buffer.writeInt(this.blockId);
      buffer.writeByte(this.metadata);
   }

   public Entity getBlock(World world) {
      // The id is resolved against the given world at call time, so the result depends on that
      // world's entities at that moment.
      return world.getEntityById(this.blockId);
   }

   public BlockMetaState() {
   }

   @Override
   public String describe() {
      return String.format(ClusterBase.decode(""), Integer.valueOf(this.blockId), Byte.valueOf(this.metadata));
   }

   public byte getMetadata() {
      return this.metadata;
   }

   @Override
   public void read(ForwardingByteBuf buffer) throws IOException {
      this.blockId = buffer.readInt();
      this.metadata = buffer.readByte();
   }

   public BlockMetaState(Entity block, byte metadata) {
      this.blockId = block.getEntityId();
      this.metadata = metadata;
   }
}
