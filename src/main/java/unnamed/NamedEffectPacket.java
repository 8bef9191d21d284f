/*
 * Carries a named effect with a position and two scalars. The constructor packs the position as
 * fixed-point ints in eighths and the pitch as a byte, and the getters unpack them, so values lose
 * precision on the way. read and write share one field order, and processPacket dispatches to
 * handleNamedEffect.
 */
package unnamed;

import java.io.IOException;

import org.apache.commons.lang3.Validate;

public final class NamedEffectPacket extends Packet {
   private String name;
   private int x;
   private int y = Integer.MAX_VALUE;
   private int z;
   private float scale;
   private int light;

   public NamedEffectPacket() {
   }

   public NamedEffectPacket(String soundName, double positionX, double positionY, double positionZ, float volume, float pitch) {
      Validate.notNull(soundName, StringStore.decode(""), new Object[0]);
      this.name = soundName;
      // Casting truncates toward zero: 10.3 gives 82, read back as 10.25, and -0.3 gives -2, read
      // back as -0.25.
      this.x = (int)(positionX * 8.0D);
      this.y = (int)(positionY * 8.0D);
      this.z = (int)(positionZ * 8.0D);
      this.scale = volume;
      // Pitch 1.0 stores 63 and reads back as 1.0. The clamps keep the value within one unsigned
      // byte, so every pitch above about 4.05 reads back as 255/63.
      this.light = (int)(pitch * 63.0F);
      if (this.light < 0) {
         this.light = 0;
      }

      if (this.light > 255) {
         this.light = 255;
      }

   }

   @Override
   public void read(ForwardingByteBuf buf) throws IOException {
      this.name = buf.readString(256);
      this.x = buf.readInt();
      this.y = buf.readInt();
      this.z = buf.readInt();
      this.scale = buf.readFloat();
      this.light = buf.readUnsignedByte();
   }

   @Override
   public void write(ForwardingByteBuf buf) throws IOException {
      buf.writeString(this.name);
      buf.writeInt(this.x);
      buf.writeInt(this.y);
      buf.writeInt(this.z);
      buf.writeFloat(this.scale);
      buf.writeByte(this.light);
   }

   @Override
   public void processPacket(WorldListener handler) {
      this.accept((PacketVisitor)handler);
   }

   public void accept(PacketVisitor handler) {
      handler.handleNamedEffect(this);
   }

   public String getName() {
      return this.name;
   }

   public double getX() {
      return this.x / 8.0F;
   }

   public double getY() {
      return this.y / 8.0F;
   }

   public double getZ() {
      return this.z / 8.0F;
   }

   public float getVolume() {
      return this.scale;
   }

   public float getPitch() {
      return (float)this.light / 63.0F;
   }
}
