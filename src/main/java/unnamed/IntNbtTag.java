/*
 * A packet carrying one int, written and read as four bytes, which toObject treats as an entity id
 * to look up in a World. It is built either with the int to send, or empty and then filled by
 * read; accept and dispatch route it to a PacketVisitor's visitIntTag.
 */
package unnamed;

import java.io.IOException;

public class IntNbtTag extends Packet {
   /**
    * The byte fields and flag are public and only returned by getters; write and read carry value
    * alone.
    */
   public byte extraByte2;
   public byte extraByte3;
   public int value;
   public byte sizeByte;
   public byte typeByte;
   public byte extraByte;
   private static final String EMPTY = "";
   public boolean flag;


   public byte getTypeByte() {
      return this.typeByte;
   }

   @Override
   public String describe() {
      return String.format(EntityPathNavigator.decodeString(""), new Object[]{Integer.valueOf(this.value)});
   }

   public byte getExtraByte2() {
      return this.extraByte2;
   }

   public boolean isFlag() {
      return this.flag;
   }

   public IntNbtTag(int value) {
      this.value = value;
   }

   @Override
   public void write(ForwardingByteBuf buffer) throws IOException {
      buffer.writeInt(this.value);
   }

   public byte getExtraByte() {
      return this.extraByte;
   }

   @Override
   public void accept(WorldListener visitor) {
      // The cast requires the WorldListener to also be a PacketVisitor, or a ClassCastException is
      // thrown.
      this.dispatch((PacketVisitor)visitor);
   }

   public byte getSizeByte() {
      return this.sizeByte;
   }

   public void dispatch(PacketVisitor visitor) {
      visitor.visitIntTag(this);
   }

   @Override
   public void read(ForwardingByteBuf buffer) throws IOException {
      this.value = buffer.readInt();
   }

   public byte getExtraByte3() {
      return this.extraByte3;
   }

   @Override
   public String toString() {
      return (new StringBuilder(ChunkPosition.decrypt("")).append(super.toString())).toString();
   }

   public IntNbtTag() {}

   public Entity toObject(World world) {
      return world.getEntityById(this.value);
   }
}
