/*
 * A packet carrying a name and an optional byte payload, written as the name, then a short length,
 * then the bytes. The constructor only accepts payloads shorter than 32767 bytes so the short
 * length cannot wrap. read allocates the payload only for a length strictly between 0 and 32767.
 */
package unnamed;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

public final class NamedDataMessage extends Packet {
   private String name;
   private byte[] data;
   private int length;
   private static final String EMPTY_STRING = "";

   public NamedDataMessage() {
   }

   public String getName() {
      return this.name;
   }

   public NamedDataMessage(String name, ByteBuf buffer) {
      this(name, buffer.array());
   }

   @Override
   public void read(ForwardingByteBuf buffer) throws IOException {
      this.name = buffer.readString(20);
      this.length = buffer.readShort();
      // A length of 0, a negative length or exactly 32767 leaves data unset.
      if(this.length > 0 && this.length < '\u7fff') {
         this.data = new byte[this.length];
         buffer.readBytes(this.data);
      }

   }

   public void dispatch(PacketHandler2 listener) {
      listener.handle(this);
   }

   public byte[] getData() {
      return this.data;
   }

   public NamedDataMessage(String name, byte[] data) {
      this.name = name;
      this.data = data;
      if(data != null) {
         this.length = data.length;
         if(this.length >= '\u7fff') {
            throw new IllegalArgumentException(GameLauncher2.decode(EMPTY_STRING));
         }
      }

   }

   @Override
   public void handle(WorldListener handler) {
      // The handler must be a PacketHandler2; any other WorldListener makes this cast throw a
      // ClassCastException.
      this.dispatch((PacketHandler2)handler);
   }

   @Override
   public void write(ForwardingByteBuf buffer) throws IOException {
      buffer.writeString(this.name);
      // With null data the length stays 0, so a reader sees no payload.
      buffer.writeShort((short)this.length);
      if(this.data != null) {
         buffer.writeBytes(this.data);
      }

   }
}
