/*
 * Holds the login name, player id and token, and fills gaps in the constructor: a missing id
 * becomes a name-based UUID of the UTF-8 name, and a null token becomes empty. getState reports
 * OFFLINE for an empty token, and getProfile and getProtocolVersion turn the fields into a
 * GameProfile.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

public final class Session {
   private final String username;
   private final String playerId;
   private final String token;

   public Session(String username, String playerId, String token) {
      this.username = username;
      // The same name always gives the same UUID, so a player without an id keeps one id across
      // sessions.
      this.playerId = playerId == null || playerId.isEmpty()
            ? UUID.nameUUIDFromBytes(username.getBytes(Charset.forName("UTF-8"))).toString()
            : playerId;
      this.token = token == null ? "" : token;
   }

   public String getUsername() {
      return this.username;
   }

   public String getProfileName() {
      return this.username;
   }

   public String getPlayerId() {
      return this.playerId;
   }

   public String getToken() {
      return this.token;
   }

   public SessionState getState() {
      return this.token.isEmpty() ? SessionState.OFFLINE : SessionState.LIVE;
   }

   public boolean isValid() {
      return !this.username.isEmpty();
   }

   public GameProfile getProfile() {
      try {
         return new GameProfile(parseId(this.playerId), this.username);
      } catch (IllegalArgumentException e) {
         return new GameProfile(null, this.username);
      }
   }

   /**
    * Accepts ids with or without dashes: a 32-character id is regrouped 8-4-4-4-12 before parsing.
    * Anything UUID.fromString rejects throws IllegalArgumentException, which getProfile turns into
    * a profile with a null id.
    */
   private static UUID parseId(String id) {
      if (id.length() == 32) {
         id = id.substring(0, 8) + "-" + id.substring(8, 12) + "-" + id.substring(12, 16) + "-" + id.substring(16, 20) + "-" + id.substring(20);
      }

      return UUID.fromString(id);
   }

   public GameProfile getProtocolVersion() {
      return this.getProfile();
   }
}
