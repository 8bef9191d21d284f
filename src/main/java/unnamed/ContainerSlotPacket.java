/*
 * Packet carrying an entity id, slot, flags and count, which write and read serialise in the same
 * order: int, int, one byte, int.
 */
package unnamed;

import java.io.IOException;

public final class ContainerSlotPacket extends Packet {
  private int containerId;

  private int slot;

  private int flags;

  private int count;

  private static final String EMPTY = "";

  public ContainerSlotPacket() {
  }

  public int getCount() {
    return this.count;
  }

  public int getSlot() {
    return this.slot;
  }

  /**
   * Casts whatever entity the world returns for the stored id, so an entity of another type there
   * throws ClassCastException.
   */
  public PlayerEntity3 resolveContainer(World world) {
    return (PlayerEntity3)world.getEntity(this.containerId);
  }

  @Override
  public void write(ForwardingByteBuf buf) throws IOException {
    buf.writeInt(this.containerId);
    buf.writeInt(this.slot);
    // Flags travel as one byte, so only their low eight bits cross the wire.
    buf.writeByte(this.flags);
    buf.writeInt(this.count);
  }

  @Override
  public void dispatch(WorldListener listener) {
    // The listener must also implement PacketVisitor, or this cast throws.
    this.accept((PacketVisitor)listener);
  }

  public void accept(PacketVisitor visitor) {
    visitor.visit(this);
  }

  public int getFlags() {
    return this.flags;
  }

  @Override
  public void read(ForwardingByteBuf buf) throws IOException {
    this.containerId = buf.readInt();
    this.slot = buf.readInt();
    this.flags = buf.readByte();
    this.count = buf.readInt();
  }

  public ContainerSlotPacket(PlayerEntity3 player, int slot, int flags, int count) {
    this.slot = slot;
    this.flags = flags;
    this.count = count;
    this.containerId = player.getEntityId();
  }
}
