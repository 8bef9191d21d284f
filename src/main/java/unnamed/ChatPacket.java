/*
 * Carries one text component as a JSON string: write serializes the held value, read parses it
 * back with at most 32767 characters, and handle passes the packet to a listener's handleChat.
 */
package unnamed;

import java.io.IOException;

public final class ChatPacket extends Packet {

   private TextComponent value;

   @Override
   public void write(ForwardingByteBuf packetbuffer) throws IOException {
      packetbuffer.writeString(TextComponent.TextComponentAdapter.toJson(this.value));
   }

   @Override
   public void handle(WorldListener inethandler) {
      // The cast assumes the listener is a LoginPacketListener, and any other WorldListener makes
      // it throw ClassCastException.
      this.accept((LoginPacketListener)inethandler);
   }

   public TextComponent getValue() {
      return this.value;
   }

   public ChatPacket() {}

   public ChatPacket(TextComponent ichatbasecomponent) {
      this.value = ichatbasecomponent;
   }

   @Override
   public void read(ForwardingByteBuf packetbuffer) throws IOException {
      this.value = TextComponent.TextComponentAdapter.fromJson(packetbuffer.readString(32767));
   }

   @Override
   public boolean isUrgent() {
      return true;
   }

   public void accept(LoginPacketListener playclientpackethandler) {
      playclientpackethandler.handleChat(this);
   }
}
