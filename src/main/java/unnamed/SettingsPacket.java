package unnamed;

import java.io.IOException;

public final class SettingsPacket extends Packet {
   private static final String EMPTY_TEXT = "";
   private int extraData;
   private String name;
   private int health;
   private boolean tamed;
   private int packetId;
   private int type;

   public void accept(PacketVisitor visitor) {
      visitor.visit(this);
   }

   public int getType() {
      return this.type;
   }

   public boolean isTamed() {
      return this.tamed;
   }

   @Override
   public void accept(WorldListener processor) {
      this.accept((PacketVisitor)processor);
   }

   public String getName() {
      return this.name;
   }

   public int getExtraData() {
      return this.extraData;
   }

   public int getHealth() {
      return this.health;
   }

   public int getPacketId() {
      return this.packetId;
   }

   public SettingsPacket() {
   }

   public SettingsPacket(int windowId, int windowType, String title, int slotCount, boolean hasCustomTitle) {
      this.packetId = windowId;
      this.type = windowType;
      this.name = title;
      this.health = slotCount;
      this.tamed = hasCustomTitle;
   }

   public SettingsPacket(int windowId, int windowType, String title, int slotCount, boolean hasCustomTitle, int extraData) {
      this(windowId, windowType, title, slotCount, hasCustomTitle);
      this.extraData = extraData;
   }

   @Override
   public void read(ForwardingByteBuf buf) throws IOException {
      this.packetId = buf.readUnsignedByte();
      this.type = buf.readUnsignedByte();
      this.name = buf.readString(32);
      this.health = buf.readUnsignedByte();
      this.tamed = buf.readBoolean();
      // Type 11 carries an extra int
      if(this.type == 11) {
         this.extraData = buf.readInt();
      }

   }

   @Override
   public void write(ForwardingByteBuf buf) throws IOException {
      buf.writeByte(this.packetId);
      buf.writeByte(this.type);
      buf.writeString(this.name);
      buf.writeByte(this.health);
      buf.writeBoolean(this.tamed);
      if(this.type == 11) {
         buf.writeInt(this.extraData);
      }

   }
}
