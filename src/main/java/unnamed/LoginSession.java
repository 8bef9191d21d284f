/*
 * Runs the server side of one player's login. onLoginStart stores the requested profile and either
 * sends an encryption request (online mode, non-local channel) or goes straight to READY. onKey
 * checks the echoed token, turns on encryption and starts a worker thread that asks the session
 * service whether the player joined, then sets READY or disconnects. onTick finishes READY
 * sessions through authenticate and disconnects a session once its tick count reaches 600. The
 * network thread and the worker thread share gameProfile and state, which the worker reaches
 * through the static accessors.
 */
package unnamed;

import com.google.common.base.Charsets;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.exceptions.AuthenticationUnavailableException;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.util.Arrays;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.SecretKey;

import org.apache.commons.lang3.Validate;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class LoginSession implements PacketObserver {
   private String serverId = "";
   /**
    * Moves INITIAL to AWAITING_KEY to ENCRYPTED to READY to HANDSHAKE, or INITIAL straight to
    * READY. The worker thread in onKey also writes it, and onTick then sees READY.
    */
   private LoginState state;
   /**
    * Counts onTick calls for the login timeout.
    */
   private int tickCount;
   /**
    * Four random bytes sent in the encryption request; onKey requires the client to return them
    * encrypted with the server's public key.
    */
   private final byte[] verifyToken;
   private SecretKey sharedSecret;
   private static final Logger LOGGER = LogManager.getLogger();
   public final NetworkConnection connection;
   private GameProfile gameProfile;
   private final CacheManager services;
   /**
    * Shared by all sessions, so each worker thread gets a distinct number in its name.
    */
   private static final AtomicInteger threadCounter = new AtomicInteger(0);
   private static final Random RANDOM = new Random();

   public static Logger getLogger() {
      return LOGGER;
   }

   public static CacheManager getServices(LoginSession session) {
      return session.services;
   }

   @Override
   public void onDisconnect(TextComponent event) {
      // Logs who disconnected, using describe, followed by the plain reason text.
      LOGGER.info(this.describe() + GameLauncher2.decode("") + event.getUnformattedText());
   }

   public LoginSession(CacheManager services, NetworkConnection connection) {
      this.verifyToken = new byte[4];
      this.state = LoginState.INITIAL;
      this.services = services;
      this.connection = connection;
      // Filled per session, so a token from another session's request does not pass the check in
      // onKey.
      RANDOM.nextBytes(this.verifyToken);
   }

   @Override
   public void onTick() {
      // authenticate moves the state to HANDSHAKE when it accepts the player, so it runs on one
      // tick after a successful check.
      if (this.state == LoginState.READY) {
         this.authenticate();
      }

      // The count is compared before it is incremented: calls 1 through 600 see 0 to 599, and the
      // 601st call sees 600 and disconnects. Later ticks see larger values and do not disconnect
      // again.
      if (this.tickCount++ == 600) {
         this.connect(Entity.decode(""));
      }

   }

   public static GameProfile getGameProfile(LoginSession session) {
      return session.gameProfile;
   }

   /**
    * Builds a name-based UUID from a fixed prefix plus the player name in UTF-8, so the same name
    * always maps to the same offline UUID.
    */
   public GameProfile createOfflineProfile(GameProfile profile) {
      UUID uuid = UUID.nameUUIDFromBytes((GameLauncher2.decode("") + profile.getName()).getBytes(Charsets.UTF_8));
      return new GameProfile(uuid, profile.getName());
   }

   public static String getServerId(LoginSession session) {
      return session.serverId;
   }

   public static void setGameProfile(LoginSession session, GameProfile profile) {
      session.gameProfile = profile;
   }

   public static void setState(LoginSession session, LoginState newState) {
      session.state = newState;
   }

   @Override
   public void onStateChange(ActionType first, ActionType second) {
      // Only the second argument is checked; it must be PLAY or LOGIN, and the session must still
      // be in INITIAL or HANDSHAKE.
      Validate.validState(
         this.state == LoginState.HANDSHAKE || this.state == LoginState.INITIAL, GameLauncher2.decode(""), new Object[0]
      );
      Validate.validState(
         second == ActionType.PLAY || second == ActionType.LOGIN, Entity.decode("") + second, new Object[0]
      );
   }

   @Override
   public void onLoginStart(PlayerProfilePacket packet) {
      Validate.validState(this.state == LoginState.INITIAL, GameLauncher2.decode(""), new Object[0]);
      this.gameProfile = packet.getProfile();
      // The key exchange and session-service check happen only when online mode is on and the peer
      // is not a local channel; otherwise the next onTick authenticates the stored profile as is.
      if (this.services.isOnlineMode() && !this.connection.isLocalChannel()) {
         this.state = LoginState.AWAITING_KEY;
         this.connection.sendPacket(new EncryptionRequestPacket(this.serverId, this.services.getKeyPair().getPublic(), this.verifyToken));
      } else {
         this.state = LoginState.READY;
      }
   }

   public static SecretKey getSharedSecret(LoginSession session) {
      return session.sharedSecret;
   }

   public void authenticate() {
      // Gives a profile that authlib reports as incomplete an offline UUID before anything else
      // uses it.
      if (!this.gameProfile.isComplete()) {
         this.gameProfile = this.createOfflineProfile(this.gameProfile);
      }

      // The resolver returns a rejection message, or null to accept; a message disconnects and
      // leaves the state unchanged.
      String disconnect = this.services.getResolver().resolveServerId(this.connection.getRemoteAddress(), this.gameProfile);
      if (disconnect != null) {
         this.connect(disconnect);
      } else {
         this.state = LoginState.HANDSHAKE;
         // Sends the profile packet first, then the login request built from the same profile.
         this.connection.sendPacket(new LoginProfilePacket(this.gameProfile));
         this.services.getResolver().sendLoginRequest(this.connection, this.services.getResolver().createRequest(this.gameProfile));
      }

   }

   @Override
   public void onKey(final KeyPacket packet) {
      // Valid only after onLoginStart has sent an encryption request.
      Validate.validState(this.state == LoginState.AWAITING_KEY, Entity.decode(""), new Object[0]);
      PrivateKey privateKey = this.services.getKeyPair().getPrivate();
      // The decrypted token must match byte for byte; a mismatch throws instead of disconnecting.
      if (!Arrays.equals(this.verifyToken, packet.decryptPrivateData(privateKey))) {
         throw new IllegalStateException(GameLauncher2.decode(""));
      } else {
         this.sharedSecret = packet.decryptSecretKey(privateKey);
         this.state = LoginState.ENCRYPTED;
         // Encryption is enabled on the connection before the worker starts, so every later packet
         // uses the shared secret.
         this.connection.enableEncryption(this.sharedSecret);
         (new Thread(Entity.decode("") + threadCounter.incrementAndGet()) {
            @Override
            public void run() {
               GameProfile profile = LoginSession.getGameProfile(LoginSession.this);

               try {
                  // The digest bytes are read as a signed two's-complement number, so the hex hash
                  // can start with a minus sign.
                  String serverHash = (new BigInteger(CryptoUtil.wrapSecretKey(LoginSession.getServerId(LoginSession.this), LoginSession.getServices(LoginSession.this).getKeyPair().getPublic(), LoginSession.getSharedSecret(LoginSession.this)))).toString(16);
                  // Queries by name with a null id. A null result means the service has no record
                  // of the join.
                  LoginSession.setGameProfile(LoginSession.this, LoginSession.getServices(LoginSession.this).getSessionService().hasJoinedServer(new GameProfile(null, profile.getName()), serverHash));
                  if (LoginSession.getGameProfile(LoginSession.this) != null) {
                     LoginSession.getLogger().info(SessionStrings.decode("") + LoginSession.getGameProfile(LoginSession.this).getName() + DebugInfo.decode("") + LoginSession.getGameProfile(LoginSession.this).getId());
                     LoginSession.setState(LoginSession.this, LoginState.READY);
                  } else if (LoginSession.getServices(LoginSession.this).isOfflineAllowed()) {
                     LoginSession.getLogger().warn(SessionStrings.decode(""));
                     LoginSession.setGameProfile(LoginSession.this, LoginSession.this.createOfflineProfile(profile));
                     LoginSession.setState(LoginSession.this, LoginState.READY);
                  } else {
                     LoginSession.this.connect(DebugInfo.decode(""));
                     LoginSession.getLogger().error(SessionStrings.decode("") + profile.getName() + DebugInfo.decode(""));
                  }
               } catch (AuthenticationUnavailableException e) {
                  if (LoginSession.getServices(LoginSession.this).isOfflineAllowed()) {
                     LoginSession.getLogger().warn(SessionStrings.decode(""));
                     LoginSession.setGameProfile(LoginSession.this, LoginSession.this.createOfflineProfile(profile));
                     LoginSession.setState(LoginSession.this, LoginState.READY);
                  } else {
                     LoginSession.this.connect(DebugInfo.decode(""));
                     LoginSession.getLogger().error(SessionStrings.decode(""));
                  }
               }

            }
         }).start();
      }
   }

   public String describe() {
      // Shows the profile and remote address once a profile exists, otherwise only the address.
      return this.gameProfile != null ? this.gameProfile.toString() + Entity.decode("") + this.connection.getRemoteAddress().toString() + GameLauncher2.decode("") : String.valueOf(this.connection.getRemoteAddress());
   }

   /**
    * Despite the name, this disconnects the player: it logs, sends the message as a chat packet,
    * and closes the connection with the same text. Any exception is logged and swallowed.
    */
   public void connect(String message) {
      try {
         LOGGER.info(new StringBuilder(Entity.decode(""))
         .append(this.describe())
         .append(GameLauncher2.decode(""))
         .append(message)
         .toString());
         TextComponent text = new NamedNode(message);
         this.connection.sendPacket(new ChatPacket(text));
         this.connection.close(text);
      } catch (Exception e) {
         LOGGER.error(Entity.decode(""), e);
      }

   }
}
