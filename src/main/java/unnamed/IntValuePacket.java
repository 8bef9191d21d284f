/*
 * Packet that carries one int, read and written as a single int, and reports itself urgent; both
 * dispatch forms end in handler.accept(this).
 */
package unnamed;

import java.io.IOException;

public final class IntValuePacket extends Packet {

  private int value;

  @Override
  public void read(ForwardingByteBuf buffer) throws IOException {
    this.value = buffer.readInt();
  }

  public IntValuePacket() {}

  public void dispatch(final PacketHandler2 handler) {
    handler.accept(this);
  }

  public @Override boolean isUrgent() {
    return true;
  }

  public int getValue() {
    return value;
  }

  @Override
  public void write(ForwardingByteBuf data) throws IOException {
    data.writeInt(value);
  }

  public IntValuePacket(final int value) {
    this.value = value;
  }

  @Override public void dispatch(WorldListener handler) {
    // The cast throws ClassCastException when the listener is not also a PacketHandler2.
    this.dispatch((PacketHandler2) handler);
  }
}
