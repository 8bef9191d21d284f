/*
 * Carries one long timestamp: write and read move it as eight bytes, and handle passes the packet
 * to a StatusListener's handlePong.
 */
package unnamed;

import java.io.IOException;

public final class PongPacket extends Packet {
   private long time;

   /**
    * Empty constructor for a packet whose time is then filled in by read.
    */
   public PongPacket() {
   }

   public PongPacket(long time) {
      this.time = time;
   }

   @Override
   public void read(ForwardingByteBuf buf) throws IOException {
      this.time = buf.readLong();
   }

   @Override
   public void write(ForwardingByteBuf buf) throws IOException {
      buf.writeLong(this.time);
   }

   @Override
   public void handle(WorldListener listener) {
      ((StatusListener)listener).handlePong(this);
   }

   @Override
   public boolean isUrgent() {
      return true;
   }

   public long getTime() {
      return this.time;
   }
}
