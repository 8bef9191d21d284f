/*
 * Runs the client side of the login exchange on one connection. On an encryption request it makes
 * a secret key, hashes it with the server id and public key, reports the join to the session
 * service and replies with a key packet, turning encryption on only once that packet has been
 * sent. A profile packet moves the connection to the PLAY state, and onStateChange hands the
 * connection to a SessionJoin listener when it enters PLAY. A chat packet disconnects with the
 * packet's text, and a disconnect queues a LoginStartRequest for the previous screen.
 */
package unnamed;

import com.mojang.authlib.exceptions.AuthenticationException;
import com.mojang.authlib.exceptions.AuthenticationUnavailableException;
import com.mojang.authlib.exceptions.InvalidCredentialsException;
import com.mojang.authlib.minecraft.MinecraftSessionService;
import com.mojang.authlib.yggdrasil.YggdrasilAuthenticationService;

import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

import java.math.BigInteger;
import java.security.PublicKey;
import java.util.UUID;

import javax.crypto.SecretKey;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class LoginHandshakeHandler implements LoginPacketListener {
    private final NetworkConnection channel;
    private final DrawContext client;
    private final GuiOverlayScreen previousScreen;
    private static final Logger LOGGER = LogManager.getLogger();
    private static final String EMPTY_STRING = "";

    public LoginHandshakeHandler(NetworkConnection channel, DrawContext client, GuiOverlayScreen previousScreen) {
        this.channel = channel;
        this.client = client;
        this.previousScreen = previousScreen;
    }

    @Override
    public void onDisconnect(TextComponent component) {
        this.client.queueTask(new LoginStartRequest(this.previousScreen, MessageText.decodeText(""), component));
    }

    @Override
    public void onTick() {
    }

    @Override
    public void onStateChange(ActionType oldState, ActionType newState) {
        LOGGER.debug(MessageText.decodeText("") + oldState + KeyValue.decryptString("") + newState);
        // Any state other than PLAY keeps this handler as the listener.
        if (newState == ActionType.PLAY) {
            this.channel.setPacketListener(new SessionJoin(this.client, this.previousScreen, this.channel));
        }

    }

    @Override
    public void handleChat(ChatPacket packet) {
        this.channel.disconnect(packet.getValue());
    }

    @Override
    public void handleProfile(LoginProfilePacket packet) {
        this.channel.setState(ActionType.PLAY);
    }

    @Override
    public void handleEncryptionRequest(EncryptionRequestPacket packet) {
        boolean logged = false;
        SecretKey secretKey = CryptoUtil.generateSecretKey();
        String serverId = packet.getServerId();
        PublicKey publicKey = packet.getPublicKey();
        // BigInteger reads the bytes as a signed two's-complement number, so a hash whose first
        // bit is set becomes a hex string with a leading minus sign.
        String serverIdHash = (new BigInteger(CryptoUtil.wrapSecretKey(serverId, publicKey, secretKey))).toString(16);
        // Authentication failures only abort the login when there is no valid session
        if (this.client.getSession() == null || !this.client.getSession().isValid()) {
            logged = true;
        }
        try {
            // The specific catches come before AuthenticationException because both extend it;
            // when logged is false, every failure is ignored and the key packet below is still
            // sent.
            this.createSessionService().joinServer(this.client.getProfile().getId(), this.client.getProfile().getName(), serverIdHash);
        } catch (AuthenticationUnavailableException e) {
            if (logged) {
                this.channel.disconnect(new FormattedText(KeyValue.decryptString(""), new FormattedText(MessageText.decodeText(""))));
                return;
            }
        } catch (InvalidCredentialsException e) {
            if (logged) {
                this.channel.disconnect(new FormattedText(KeyValue.decryptString(""), new FormattedText(MessageText.decodeText(""))));
                return;
            }
        } catch (AuthenticationException e) {
            if (logged) {
                this.channel.disconnect(new FormattedText(KeyValue.decryptString(""), e.getMessage()));
                return;
            }
        }
        // Setting the key in the completion listener means the key packet itself leaves
        // unencrypted; setting it before sending would encrypt the very packet the server needs to
        // read first.
        this.channel.sendPacket(new KeyPacket(secretKey, publicKey, packet.getVerifyToken()), new GenericFutureListener() {
            private static final String EMPTY_STRING = "";

            public void operationComplete(Future future) {
                LoginHandshakeHandler.getChannel(LoginHandshakeHandler.this).setEncryptionKey(secretKey);
            }
        });
    }

    private MinecraftSessionService createSessionService() {
        // Each call builds a new service through the client's proxy, with a fresh random UUID
        // string as its token.
        return (new YggdrasilAuthenticationService(this.client.getProxy(), UUID.randomUUID().toString())).createMinecraftSessionService();
    }

    /**
     * Static accessor to the private channel, used by the anonymous send listener above.
     */
    public static NetworkConnection getChannel(LoginHandshakeHandler handler) {
        return handler.channel;
    }
}
