/*
 * Packet with a sequence number, a mode, a layer and a player state. Mode and layer travel as ids
 * in single bytes and the state travels as its name, decoded back through the matching fromId and
 * fromName lookups. handle dispatches to a PacketVisitor listener.
 */
package unnamed;

import java.io.IOException;

public final class PacketWindowContents extends Packet {

   private int sequence;
   private FilterFormat mode;
   private RenderMode layer;
   private PlayerState items;

   public void visit(final PacketVisitor packetVisitor) {
      packetVisitor.visit(this);
   }

   @Override public void write(final ForwardingByteBuf forwardingByteBuf) throws IOException {
      forwardingByteBuf.writeInt(this.sequence);
      // Only ids fit in these single bytes; read decodes them as unsigned, 0 to 255.
      forwardingByteBuf.writeByte(this.mode.getId());
      forwardingByteBuf.writeByte(this.layer.getValue());
      forwardingByteBuf.writeString(this.items.getName());
   }

   public PlayerState getItems() {
      return this.items;
   }

   public PacketWindowContents() {
   }

   public PacketWindowContents(final int sequence, final FilterFormat mode, final PlayerState items, final RenderMode layer) {
      this.sequence = sequence;
      this.mode = mode;
      this.layer = layer;
      this.items = items;
   }

   public FilterFormat getMode() {
      return this.mode;
   }

   public RenderMode getLayer() {
      return this.layer;
   }

   public int getSequence() {
      return this.sequence;
   }

   @Override public void handle(final WorldListener defaultBase) {
      this.visit((PacketVisitor) defaultBase);
   }

   @Override public void read(final ForwardingByteBuf forwardingByteBuf) throws IOException {
      this.sequence = forwardingByteBuf.readInt();
      this.mode = FilterFormat.fromId(forwardingByteBuf.readUnsignedByte());
      this.layer = RenderMode.fromId(forwardingByteBuf.readUnsignedByte());
      // The state name is read with a limit of 16.
      this.items = PlayerState.fromName(forwardingByteBuf.readString(16));
      if (this.items == null) {
         // An unrecognised name falls back to STATE_0, so getItems is never null after read.
         this.items = PlayerState.STATE_0;
      }
   }
}
