/*
 * Carries an entity id and one byte value. read and write use the same order, a variable-length
 * int id followed by one byte, so the two must change together. The listener overload passes the
 * message on to the visitor overload.
 */
package unnamed;

import java.io.IOException;

public final class ByteTag2 extends Packet {
   private int byteValue;
   private int index;
   private static final String EMPTY = "";

   public ByteTag2(Entity entity, int value) {
      this.index = entity.getEntityId();
      this.byteValue = value;
   }

   public int getByteValue() {
      return this.byteValue;
   }

   @Override
   public void read(ForwardingByteBuf buf) throws IOException {
      this.index = buf.readVarInt();
      // The byte is read unsigned, so the stored value is 0..255. write sends only its low eight
      // bits.
      this.byteValue = buf.readUnsignedByte();
   }

   @Override
   public void write(ForwardingByteBuf buf) throws IOException {
      buf.writeVarInt(this.index);
      buf.writeByte(this.byteValue);
   }

   @Override
   public void accept(WorldListener listener) {
      this.accept((PacketVisitor)listener);
   }

   public int getIndex() {
      return this.index;
   }

   public void accept(PacketVisitor visitor) {
      visitor.visit(this);
   }

   public ByteTag2() {
   }

   @Override
   public String describe() {
      return String.format(FloatPairList.decryptString(""), this.index, this.byteValue);
   }
}
