/*
 * Serializes and deserializes a fixed-layout packet. The layout is a 4-byte id, then one byte
 * holding the kind value with the compressed flag folded in, then single bytes for stride, format
 * id and layer, then the identifier's name as a string. read reverses write field for field and
 * falls back to PlayerState.STATE_0 when the name lookup yields null. Both accept overloads hand
 * the packet to a PacketVisitor.
 */
package unnamed;

import java.io.IOException;

public final class TextureSlotEntry extends Packet {
   private PlayerState identifier;
   private int layer;
   private boolean compressed;
   private int stride;
   private FilterFormat format;
   private RenderMode kind;
   private int id;

   @Override
   public void write(ForwardingByteBuf buffer) throws IOException {
      buffer.writeInt(this.id);
      int kindId = this.kind.getValue();
      // Folding the flag into the kind byte only round-trips while kind values leave the 8 bit
      // clear; for example, kind 3 with compression is sent as 11.
      if (this.compressed) {
         kindId |= 8;
      }

      buffer.writeByte(kindId);
      // The stride is written as a byte but read back with the signed readByte, so only strides
      // from -128 to 127 come back unchanged.
      buffer.writeByte(this.stride);
      buffer.writeByte(this.format.toId());
      buffer.writeByte(this.layer);
      buffer.writeString(this.identifier.getName());
   }

   public boolean isCompressed() {
      return this.compressed;
   }

   public TextureSlotEntry(int id, RenderMode kind, boolean compressed, int stride, FilterFormat format, int layer, PlayerState identifier) {
      this.id = id;
      this.stride = stride;
      this.format = format;
      this.kind = kind;
      this.layer = layer;
      this.compressed = compressed;
      this.identifier = identifier;
   }

   public int getLayer() {
      return this.layer;
   }

   public void accept(PacketVisitor visitor) {
      visitor.visit(this);
   }

   public FilterFormat getFormat() {
      return this.format;
   }

   public PlayerState getIdentifier() {
      return this.identifier;
   }

   public int getStride() {
      return this.stride;
   }

   @Override
   public void accept(WorldListener listener) {
      // The cast throws ClassCastException if the listener does not also implement PacketVisitor.
      this.accept((PacketVisitor)listener);
   }

   @Override
   public String toString() {
      return String.format(StringDecoder.decodeXorString(""), this.id, this.kind.getValue(), this.compressed, this.stride, this.format, this.layer);
   }

   public TextureSlotEntry() {
   }

   public int getId() {
      return this.id;
   }

   @Override
   public void read(ForwardingByteBuf buffer) throws IOException {
      this.id = buffer.readInt();
      short kindId = buffer.readUnsignedByte();
      // bit 8 of the kind byte carries the compressed flag
      this.compressed = (kindId & 8) == 8;
      // Masking with -9 clears only the 8 bit, so the byte 11 yields kind 3.
      this.kind = RenderMode.fromId(kindId & -9);
      this.stride = buffer.readByte();
      this.format = FilterFormat.fromId(buffer.readUnsignedByte());
      this.layer = buffer.readUnsignedByte();
      // The name is read with a length cap of 16, and a null lookup result is replaced by STATE_0
      // below.
      this.identifier = PlayerState.fromName(buffer.readString(16));
      if (this.identifier == null) {
         this.identifier = PlayerState.STATE_0;
      }
   }

   public RenderMode getKind() {
      return this.kind;
   }

   private static final String EMPTY = "";
}
