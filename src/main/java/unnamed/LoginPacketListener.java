/*
 * Receives login-stage packets: encryption requests, profiles and chat messages.
 */
package unnamed;

public interface LoginPacketListener extends WorldListener {
    void handleEncryptionRequest(EncryptionRequestPacket packet);

    void handleProfile(LoginProfilePacket packet);

    void handleChat(ChatPacket packet);
}
