/*
 * A login packet that carries a server id, a public key and a verify token. read and write use one
 * fixed field order, and handle passes the packet to a LoginPacketListener.
 */
package unnamed;

import java.io.IOException;
import java.security.PublicKey;

public final class EncryptionRequestPacket extends Packet {
   private String serverId;
   private PublicKey publicKey;
   private byte[] verifyToken;

   /**
    * Fields stay null until read fills them.
    */
   public EncryptionRequestPacket() {
   }

   public EncryptionRequestPacket(String serverId, PublicKey publicKey, byte[] verifyToken) {
      this.serverId = serverId;
      this.publicKey = publicKey;
      this.verifyToken = verifyToken;
   }

   @Override
   public void read(ForwardingByteBuf buf) throws IOException {
      // The order must match write: the id with a bound of 20, then the key bytes, then the token
      // bytes.
      this.serverId = buf.readString(20);
      this.publicKey = CryptoUtil.parsePublicKey(readBytes(buf));
      this.verifyToken = readBytes(buf);
   }

   @Override
   public void write(ForwardingByteBuf buf) throws IOException {
      buf.writeString(this.serverId);
      writeBytes(buf, this.publicKey.getEncoded());
      writeBytes(buf, this.verifyToken);
   }

   /**
    * Throws ClassCastException unless the listener is a LoginPacketListener.
    */
   @Override
   public void handle(WorldListener listener) {
      ((LoginPacketListener)listener).handleEncryptionRequest(this);
   }

   public String getServerId() {
      return this.serverId;
   }

   public PublicKey getPublicKey() {
      return this.publicKey;
   }

   /**
    * Returns the stored array itself, so changes to it change the packet.
    */
   public byte[] getVerifyToken() {
      return this.verifyToken;
   }
}
