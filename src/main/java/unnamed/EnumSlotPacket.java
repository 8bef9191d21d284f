/*
 * Carries an entity id and a SlotType. write sends the id as an int and the type's ordinal as a
 * byte, read restores them in the same order, and accept passes the packet to a PacketHandler2,
 * which can resolve the entity through findEntity.
 */
package unnamed;

import java.io.IOException;

public final class EnumSlotPacket extends Packet {
   private static final String emptyName = "";
   private SlotType type;
   private int slotIndex;

   @Override
   public void read(ForwardingByteBuf var1) throws IOException {
      this.slotIndex = var1.readInt();
      // The remainder folds a byte past the last ordinal back into range; with 4 types, byte 5
      // picks index 1.
      this.type = SlotType.values()[var1.readByte() % SlotType.values().length];
   }

   public EnumSlotPacket() {
   }

   public EnumSlotPacket(Entity var1, SlotType var2) {
      this.slotIndex = var1.getId();
      this.type = var2;
   }

   @Override
   public void accept(WorldListener var1) {
      this.handle((PacketHandler2)var1);
   }

   public Entity findEntity(World var1) {
      return var1.getEntityById(this.slotIndex);
   }

   public void handle(PacketHandler2 var1) {
      var1.handleEnumSlot(this);
   }

   public SlotType getType() {
      return this.type;
   }

   @Override
   public void write(ForwardingByteBuf var1) throws IOException {
      var1.writeInt(this.slotIndex);
      var1.writeByte(this.type.ordinal());
   }
}
