package unnamed;

import java.io.IOException;

public final class IntValuePacket extends Packet {

  private int value;

  @Override
  public void readFrom(PacketBuffer buffer) throws IOException {
    this.value = buffer.readInt();
  }

  public IntValuePacket() {}

  public void dispatch(final PacketHandler handler) {
    handler.accept(this);
  }

  public @Override boolean isUrgent() {
    return true;
  }

  public int getValue() {
    return value;
  }

  @Override
  public void writeTo(PacketBuffer data) throws IOException {
    data.writeInt(value);
  }

  public IntValuePacket(final int value) {
    this.value = value;
  }

  @Override public void dispatch(NetHandler handler) {
    this.dispatch((PacketHandler) handler);
  }
}
