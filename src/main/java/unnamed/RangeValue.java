/*
 * Immutable record: all three values are set once in the constructor and only read back
 * afterwards.
 */
package unnamed;

// The traffic of one packet id in one direction: how many packets and how many bytes.
public final class RangeValue {
   private final int packetId;
   private final long count;
   private final long bytes;

   public RangeValue(int packetId, long count, long bytes) {
      this.packetId = packetId;
      this.count = count;
      this.bytes = bytes;
   }

   public int getPacketId() {
      return this.packetId;
   }

   public long getCount() {
      return this.count;
   }

   public long getBytes() {
      return this.bytes;
   }

   @Override
   public String toString() {
      // A negative id marks an empty result. Otherwise id 5, count 3 and bytes 120 print "packet
      // 5: 3 packets, 120 bytes".
      if (this.packetId < 0) {
         return "no packets";
      }
      return "packet " + this.packetId + ": " + this.count + " packets, " + this.bytes + " bytes";
   }
}
