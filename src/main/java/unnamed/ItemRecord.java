/*
 * Carries five integers over a byte buffer and passes itself to a handler. read and write move the
 * fields in one fixed order, and handle sends the record to the listener's visit method.
 */
package unnamed;

import java.io.IOException;

public final class ItemRecord extends Packet {
   private int level;
   private int offset;
   private int length;
   private int flags;
   private static final String unusedTag = "";
   private int type;

   public void accept(PacketHandler2 handler) {
      handler.visit(this);
   }

   public int getOffset() {
      return this.offset;
   }

   public int getType() {
      return this.type;
   }

   public int getFlags() {
      return this.flags;
   }

   public int getLevel() {
      return this.level;
   }

   public ItemRecord(int type, int offset, int level, int length, int flags) {
      this.type = type;
      this.offset = offset;
      this.level = level;
      this.length = length;
      this.flags = flags;
   }

   public ItemRecord() {
   }

   /**
    * The order type, offset, level, length, flags must match read exactly. Type, level and flags
    * go out as single bytes, and offset and length as ints.
    */
   @Override
   public void write(ForwardingByteBuf buf) throws IOException {
      buf.writeByte(this.type);
      buf.writeInt(this.offset);
      buf.writeByte(this.level);
      buf.writeInt(this.length);
      buf.writeByte(this.flags);
   }

   @Override
   public void handle(WorldListener listener) {
      // If the listener is not a PacketHandler2, the cast throws ClassCastException.
      this.accept((PacketHandler2)listener);
   }

   @Override
   public void read(ForwardingByteBuf buf) throws IOException {
      // Single-byte fields are read unsigned, so after a read they lie in 0 to 255.
      this.type = buf.readUnsignedByte();
      this.offset = buf.readInt();
      this.level = buf.readUnsignedByte();
      this.length = buf.readInt();
      this.flags = buf.readUnsignedByte();
   }

   public int getLength() {
      return this.length;
   }
}
