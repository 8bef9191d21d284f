package unnamed;

import java.io.IOException;

public final class BytePacket
  extends Packet
{
  private static final String EMPTY_TEXT = "";
  private int value;
  
  @Override
public void read(ForwardingByteBuf buffer) throws IOException {
    this.value = buffer.readByte();
  }
  
  public BytePacket(int value) {
    this.value = value;
  }
  
  @Override
public void write(ForwardingByteBuf buffer) throws IOException {
    buffer.writeByte(this.value);
  }
  
  @Override
public void accept(PacketBase packet) {
    this.accept((PacketVisitor)packet);
  }
  
  public void accept(PacketVisitor visitor) {
    visitor.visit(this);
  }
  
  public BytePacket() {}
  
  public int getValue() {
    return this.value;
  }
}
