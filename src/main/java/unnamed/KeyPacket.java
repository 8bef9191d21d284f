package unnamed;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.SecretKey;

public final class KeyPacket extends Packet {
   private static final String EMPTY_TEXT = "";
   private byte[] publicKeyData;
   private byte[] encryptedToken;

   @Override
   public void accept(WorldListener processor) {
      this.accept((PacketObserver)processor);
   }

   @Override
   public void read(ForwardingByteBuf buf) throws IOException {
      this.publicKeyData = readBytes(buf);
      this.encryptedToken = readBytes(buf);
   }

   @Override
   public void write(ForwardingByteBuf buf) throws IOException {
      writeBytes(buf, this.publicKeyData);
      writeBytes(buf, this.encryptedToken);
   }

   public SecretKey decryptSecretKey(PrivateKey privateKey) {
      return CryptoUtil.decryptSecretKey(privateKey, this.publicKeyData);
   }

   public KeyPacket(SecretKey secretKey, PublicKey publicKey, byte[] nonce) {
      this.publicKeyData = new byte[0];
      this.encryptedToken = new byte[0];
      this.publicKeyData = CryptoUtil.encryptWithKey(publicKey, secretKey.getEncoded());
      this.encryptedToken = CryptoUtil.encryptWithKey(publicKey, nonce);
   }

   // Without a private key the token is returned as received
   public byte[] decryptPrivateData(PrivateKey privateKey) {
      return privateKey == null?this.encryptedToken:CryptoUtil.decryptWithKey(privateKey, this.encryptedToken);
   }

   public void accept(PacketObserver visitor) {
      visitor.onKey(this);
   }

   public KeyPacket() {
      this.publicKeyData = new byte[0];
      this.encryptedToken = new byte[0];
   }
}
