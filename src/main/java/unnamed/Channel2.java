package unnamed;

// Read-out of the server's packet traffic (recorded by its decoders and encoders) for the statistics command.
public final class Channel2 {
   public static final Channel2 instance = new Channel2(NetworkConnection.SERVERBOUND);
   private final TrafficStats stats;

   public Channel2(TrafficStats stats) {
      this.stats = stats;
   }

   // the received packet id seen most often
   public RangeValue getMostReceivedPacket() {
      return this.top(true, false);
   }

   // the received packet id with the most bytes
   public RangeValue getMostReceivedBytesPacket() {
      return this.top(true, true);
   }

   // the sent packet id seen most often
   public RangeValue getMostSentPacket() {
      return this.top(false, false);
   }

   // the sent packet id with the most bytes
   public RangeValue getMostSentBytesPacket() {
      return this.top(false, true);
   }

   public RangeValue getReceivedEntry(int packetId) {
      return this.entry(true, packetId);
   }

   public RangeValue getSentEntry(int packetId) {
      return this.entry(false, packetId);
   }

   // packets received in all
   public long getReceivedPacketCount() {
      return this.total(true, false);
   }

   // packets sent in all
   public long getSentPacketCount() {
      return this.total(false, false);
   }

   // bytes received in all
   public long getReceivedByteCount() {
      return this.total(true, true);
   }

   // bytes sent in all
   public long getSentByteCount() {
      return this.total(false, true);
   }

   private RangeValue entry(boolean inbound, int packetId) {
      long count = inbound ? this.stats.getInboundCount(packetId) : this.stats.getOutboundCount(packetId);
      if (count == 0L) {
         return null;
      }
      long bytes = inbound ? this.stats.getInboundBytes(packetId) : this.stats.getOutboundBytes(packetId);
      return new RangeValue(packetId, count, bytes);
   }

   private RangeValue top(boolean inbound, boolean byBytes) {
      RangeValue best = new RangeValue(-1, 0L, 0L);
      for (int id = 0; id < this.stats.getMaxPacketId(); ++id) {
         RangeValue value = this.entry(inbound, id);
         if (value != null && (byBytes ? value.getBytes() > best.getBytes() : value.getCount() > best.getCount())) {
            best = value;
         }
      }
      return best;
   }

   private long total(boolean inbound, boolean bytes) {
      long sum = 0L;
      for (int id = 0; id < this.stats.getMaxPacketId(); ++id) {
         if (inbound) {
            sum += bytes ? this.stats.getInboundBytes(id) : this.stats.getInboundCount(id);
         } else {
            sum += bytes ? this.stats.getOutboundBytes(id) : this.stats.getOutboundCount(id);
         }
      }
      return sum;
   }
}
