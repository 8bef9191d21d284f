/*
 * A packet carrying one integer that travels as a single byte and is dispatched to a
 * PacketVisitor.
 */
package unnamed;

import java.io.IOException;

public final class ByteValuePacket
  extends Packet
{
  private static final String EMPTY_TEXT = "";
  private int value;
  
  @Override
public void read(ForwardingByteBuf buffer) throws IOException {
    this.value = buffer.readByte();
  }
  
  public ByteValuePacket(int value) {
    this.value = value;
  }
  
  @Override
public void write(ForwardingByteBuf buffer) throws IOException {
    buffer.writeByte(this.value);
  }
  
  @Override
public void accept(WorldListener packet) {
    // The listener is cast to PacketVisitor, so passing one that is not a PacketVisitor throws
    // ClassCastException.
    this.accept((PacketVisitor)packet);
  }
  
  public void accept(PacketVisitor visitor) {
    visitor.visit(this);
  }
  
  /**
   * No-arg constructor for an empty packet that read fills in.
   */
  public ByteValuePacket() {}
  
  public int getValue() {
    return this.value;
  }
}
