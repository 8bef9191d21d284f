package unnamed;

import java.io.IOException;

public final class SettingsPacket extends Packet {
   private static final String EMPTY_TEXT = "";
   private int entityId;
   private String title;
   private int slotCount;
   private boolean hasCustomTitle;
   private int windowId;
   private int windowType;

   public void accept(PacketVisitor visitor) {
      visitor.visit(this);
   }

   public int getWindowType() {
      return this.windowType;
   }

   public boolean hasCustomTitle() {
      return this.hasCustomTitle;
   }

   @Override
   public void accept(WorldListener processor) {
      this.accept((PacketVisitor)processor);
   }

   public String getTitle() {
      return this.title;
   }

   public int getEntityId() {
      return this.entityId;
   }

   public int getSlotCount() {
      return this.slotCount;
   }

   public int getWindowId() {
      return this.windowId;
   }

   public SettingsPacket() {
   }

   public SettingsPacket(int windowId, int windowType, String title, int slotCount, boolean hasCustomTitle) {
      this.windowId = windowId;
      this.windowType = windowType;
      this.title = title;
      this.slotCount = slotCount;
      this.hasCustomTitle = hasCustomTitle;
   }

   public SettingsPacket(int windowId, int windowType, String title, int slotCount, boolean hasCustomTitle, int entityId) {
      this(windowId, windowType, title, slotCount, hasCustomTitle);
      this.entityId = entityId;
   }

   @Override
   public void read(ForwardingByteBuf buf) throws IOException {
      this.windowId = buf.readUnsignedByte();
      this.windowType = buf.readUnsignedByte();
      this.title = buf.readString(32);
      this.slotCount = buf.readUnsignedByte();
      this.hasCustomTitle = buf.readBoolean();
      // Type 11 carries an extra int
      if(this.windowType == 11) {
         this.entityId = buf.readInt();
      }

   }

   @Override
   public void write(ForwardingByteBuf buf) throws IOException {
      buf.writeByte(this.windowId);
      buf.writeByte(this.windowType);
      buf.writeString(this.title);
      buf.writeByte(this.slotCount);
      buf.writeBoolean(this.hasCustomTitle);
      if(this.windowType == 11) {
         buf.writeInt(this.entityId);
      }

   }
}
