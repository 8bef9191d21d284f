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
    private final DrawContext profile;
    private final GuiOverlayScreen connection;
    private static final Logger LOGGER = LogManager.getLogger();
    private static final String EMPTY_STRING = "";

    public LoginHandshakeHandler(NetworkConnection channel, DrawContext profile, GuiOverlayScreen connection) {
        this.channel = channel;
        this.profile = profile;
        this.connection = connection;
    }

    @Override
    public void onDisconnect(TextComponent component) {
        this.profile.queueTask(new LoginStartRequest(this.connection, MessageText.decodeText(""), component));
    }

    @Override
    public void onTick() {
    }

    @Override
    public void onStateChange(ActionType oldState, ActionType newState) {
        LOGGER.debug(MessageText.decodeText("") + oldState + KeyValue.decryptString("") + newState);
        if (newState == ActionType.PLAY) {
            this.channel.setPacketListener(new SessionJoin(this.profile, this.connection, this.channel));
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
        String serverIdHash = (new BigInteger(CryptoUtil.wrapSecretKey(serverId, publicKey, secretKey))).toString(16);
        // Authentication failures only abort the login when there is no valid session
        if (this.profile.getSession() == null || !this.profile.getSession().isValid()) {
            logged = true;
        }
        try {
            this.createSessionService().joinServer(this.profile.getProfile().getId(), this.profile.getProfile().getName(), serverIdHash);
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
        this.channel.sendPacket(new KeyPacket(secretKey, publicKey, packet.getVerifyToken()), new GenericFutureListener() {
            private static final String EMPTY_STRING = "";

            public void operationComplete(Future future) {
                LoginHandshakeHandler.getChannel(LoginHandshakeHandler.this).setEncryptionKey(secretKey);
            }
        });
    }

    private MinecraftSessionService createSessionService() {
        return (new YggdrasilAuthenticationService(this.profile.getProxy(), UUID.randomUUID().toString())).createMinecraftSessionService();
    }

    public static NetworkConnection getChannel(LoginHandshakeHandler handler) {
        return handler.channel;
    }
}
