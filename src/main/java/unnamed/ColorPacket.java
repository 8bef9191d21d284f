/*
 * Carries five integers between endpoints. read and write use the same field order (a varint,
 * three ints, then an unsigned byte), so the two must change together. processPacket hands the
 * packet to a visitor's handleColor.
 */
package unnamed;

import java.io.IOException;

public final class ColorPacket extends Packet {
   private int color;
   private int depth;
   private int width;
   private int height;
   private int alpha;

   public ColorPacket() {
   }

   public ColorPacket(int color, int depthIn, int widthIn, int heightIn, int alphaIn) {
      this.color = color;
      this.depth = depthIn;
      this.width = widthIn;
      this.height = heightIn;
      this.alpha = alphaIn;
   }

   public void accept(PacketVisitor handler) {
      handler.handleColor(this);
   }

   @Override
   public void processPacket(WorldListener handler) {
      // The handler must also implement PacketVisitor, otherwise this cast throws
      // ClassCastException.
      this.accept((PacketVisitor)handler);
   }

   @Override
   public void read(ForwardingByteBuf buf) throws IOException {
      this.color = buf.readVarInt();
      this.depth = buf.readInt();
      this.width = buf.readInt();
      this.height = buf.readInt();
      // Read as an unsigned byte, so a received alpha is always in 0 to 255.
      this.alpha = buf.readUnsignedByte();
   }

   @Override
   public void write(ForwardingByteBuf buf) throws IOException {
      buf.writeVarInt(this.color);
      buf.writeInt(this.depth);
      buf.writeInt(this.width);
      buf.writeInt(this.height);
      buf.writeByte(this.alpha);
   }

   public int getColor() {
      return this.color;
   }

   public int getDepth() {
      return this.depth;
   }

   public int getWidth() {
      return this.width;
   }

   public int getHeight() {
      return this.height;
   }

   public int getAlpha() {
      return this.alpha;
   }
}
