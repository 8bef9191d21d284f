/*
 * Packet holding a window id, a short delay and an on/off flag. write and read use the same order:
 * a byte, a short, then a byte holding 1 or 0. handle passes the packet to the listener, which
 * must be a PacketHandler2.
 */
package unnamed;

import java.io.IOException;

public final class PacketEntityProperty extends Packet {

   private int windowId;
   private short delay;
   private boolean enabled;

   @Override public void write(final ForwardingByteBuf forwardingByteBuf) throws IOException {
      forwardingByteBuf.writeByte(this.windowId);
      forwardingByteBuf.writeShort(this.delay);
      forwardingByteBuf.writeByte(this.enabled ? 1 : 0);
   }

   public short getDelay() {
      return this.delay;
   }

   public int getWindowId() {
      return this.windowId;
   }

   @Override public void handle(final WorldListener defaultBase) {
      // Throws ClassCastException if the listener is not a PacketHandler2.
      this.visit((PacketHandler2) defaultBase);
   }

   @Override public String describe() {
      return String.format(IntVec3.decryptString(""), this.windowId, this.delay, this.enabled);
   }

   public PacketEntityProperty() {
   }

   public PacketEntityProperty(final int windowId, final short delay, final boolean enabled) {
      this.windowId = windowId;
      this.delay = delay;
      this.enabled = enabled;
   }

   @Override public void read(final ForwardingByteBuf forwardingByteBuf) throws IOException {
      this.windowId = forwardingByteBuf.readByte();
      this.delay = forwardingByteBuf.readShort();
      // Any nonzero byte reads as true, not just the 1 that write sends.
      this.enabled = (forwardingByteBuf.readByte() != 0);
   }

   public void visit(final PacketHandler2 packetHandler2) {
      packetHandler2.visit(this);
   }
}
