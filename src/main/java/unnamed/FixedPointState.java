/*
 * Carries an entity's id, a one-byte flag and its position as three fixed-point integers between
 * the network and a PacketVisitor. The entity constructor fills the fields from a live entity,
 * read and write serialize them in the same order, and accept hands the packet to the visitor.
 */
package unnamed;

import java.io.IOException;

public final class FixedPointState extends Packet {
   private int kind;
   private int flags;
   private int fixedX;
   private int fixedY;
   private int fixedZ;

   public FixedPointState() {
   }

   public FixedPointState(Entity entity) {
      this.kind = entity.getEntityId();
      // Positions are sent as fixed-point values with 5 fractional bits
      this.fixedX = MathHelper.floor(entity.posX * 32.0D);
      this.fixedY = MathHelper.floor(entity.posY * 32.0D);
      this.fixedZ = MathHelper.floor(entity.posZ * 32.0D);
      // For every other entity type, flags stays 0.
      if (entity instanceof LightningBolt) {
         this.flags = 1;
      }

   }

   @Override
   public void read(ForwardingByteBuf in) throws IOException {
      // Field order and widths must match write exactly: a var-int id, a byte of flags, then three
      // 32-bit coordinates.
      this.kind = in.readVarInt();
      this.flags = in.readByte();
      this.fixedX = in.readInt();
      this.fixedY = in.readInt();
      this.fixedZ = in.readInt();
   }

   @Override
   public void write(ForwardingByteBuf out) throws IOException {
      out.writeVarInt(this.kind);
      out.writeByte(this.flags);
      out.writeInt(this.fixedX);
      out.writeInt(this.fixedY);
      out.writeInt(this.fixedZ);
   }

   @Override
   public void accept(WorldListener handler) {
      // The handler must also implement PacketVisitor, or the cast throws ClassCastException.
      this.handle((PacketVisitor)handler);
   }

   public void handle(PacketVisitor visitor) {
      visitor.visitFixedPointState(this);
   }

   @Override
   public String describe() {
      // Dividing by 32 turns the fixed-point coordinates back into decimal positions.
      return String.format(IiIiIiiIIiII.XenoniiIIIiiIiIiI(""), this.kind, this.flags, (float)this.fixedX / 32.0F, (float)this.fixedY / 32.0F, (float)this.fixedZ / 32.0F);
   }

   public int getKind() {
      return this.kind;
   }

   public int getFlags() {
      return this.flags;
   }

   public int getFixedX() {
      return this.fixedX;
   }

   public int getFixedY() {
      return this.fixedY;
   }

   public int getFixedZ() {
      return this.fixedZ;
   }
}
