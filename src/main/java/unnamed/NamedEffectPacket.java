package unnamed;

import java.io.IOException;

import org.apache.commons.lang3.Validate;

public final class NamedEffectPacket extends Packet {
   private String name;
   private int x;
   private int maxLength = Integer.MAX_VALUE;
   private int z;
   private float scale;
   private int light;

   public NamedEffectPacket() {
   }

   public NamedEffectPacket(String stacktitleIn, double positionX, double positionY, double positionZ, float sizeIn, float particleIn) {
      Validate.notNull(stacktitleIn, StringStore.decode(""), new Object[0]);
      this.name = stacktitleIn;
      this.x = (int)(positionX * 8.0D);
      this.maxLength = (int)(positionY * 8.0D);
      this.z = (int)(positionZ * 8.0D);
      this.scale = sizeIn;
      this.light = (int)(particleIn * 63.0F);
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
      this.maxLength = buf.readInt();
      this.z = buf.readInt();
      this.scale = buf.readFloat();
      this.light = buf.readUnsignedByte();
   }

   @Override
   public void write(ForwardingByteBuf buf) throws IOException {
      buf.writeString(this.name);
      buf.writeInt(this.x);
      buf.writeInt(this.maxLength);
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

   public double getMaxLength() {
      return this.maxLength / 8.0F;
   }

   public double getZ() {
      return this.z / 8.0F;
   }

   public float getScale() {
      return this.scale;
   }

   public float getLight() {
      return (float)this.light / 63.0F;
   }
}
