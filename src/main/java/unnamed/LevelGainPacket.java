/*
 * Carries a level number and a float gain. write sends the level as one byte and then the gain as
 * a float, and read takes them back in that same order, so the two methods must stay in step.
 * handle passes the packet to the visitor's visitLevelGain.
 */
package unnamed;

import java.io.IOException;

public final class LevelGainPacket extends Packet {
   private float gain;
   private int level;
   private static final String emptyString = "";
   public static final String[] NAMES = new String[]{ByteReader.xorDecode(""), null, null, Renderer3.xorDecode("")};

   public LevelGainPacket() {
   }

   public void write(ForwardingByteBuf buffer) throws IOException {
      // Only the level's low byte goes out and read uses readUnsignedByte, so only levels 0 to 255
      // come back unchanged.
      buffer.writeByte(this.level);
      buffer.writeFloat(this.gain);
   }

   public LevelGainPacket(int level, float gain) {
      this.level = level;
      this.gain = gain;
   }

   public void read(ForwardingByteBuf buffer) throws IOException {
      this.level = buffer.readUnsignedByte();
      this.gain = buffer.readFloat();
   }

   public int getLevel() {
      return this.level;
   }

   public void handle(WorldListener handler) {
      // The handler must also be a PacketVisitor, or the cast throws ClassCastException.
      this.visit((PacketVisitor)handler);
   }

   public void visit(PacketVisitor visitor) {
      visitor.visitLevelGain(this);
   }

   public float getGain() {
      return this.gain;
   }
}
