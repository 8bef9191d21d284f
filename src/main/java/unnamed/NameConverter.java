/*
 * Every failure returns an empty string, never null: a null or empty name, no CacheManager
 * instance, no profile cache, or a name the cache cannot match, so callers test length rather than
 * null.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

// Turns a player name stored by older saves into that player's uuid string, through the server's profile cache.
public final class NameConverter {
   private NameConverter() {
   }

   public static String convert(String name) {
      if (name == null || name.length() == 0) {
         return "";
      }
      CacheManager server = CacheManager.getInstance();
      if (server == null || server.getProfileCache() == null) {
         return "";
      }
      GameProfile profile = server.getProfileCache().findByName(name);
      return profile != null && profile.getId() != null ? profile.getId().toString() : "";
   }
}
