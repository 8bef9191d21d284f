/*
 * A JsonFileStore of GameProfile entries, keyed by the profile's id string. createEntry turns each
 * JSON object into a JsonProfile. getNames and findByName read profiles back out of the entry map,
 * with name lookups done by scanning it.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import java.io.File;
import java.util.Iterator;

public final class ProfileCache2 extends JsonFileStore {
   public ProfileCache2(File file) {
      super(file);
   }

   @Override
   public String[] getNames() {
      // The array is sized from the map before iterating. The for-loop's update step stores each
      // name after the body has fetched its entry.
      String[] names = new String[this.getEntryMap().size()];
      int index = 0;
      
      JsonProfile entry;
      for(Iterator iterator = this.getEntryMap().values().iterator(); iterator.hasNext(); names[index++] = ((GameProfile)entry.getProfile()).getName()) {
         entry = (JsonProfile)iterator.next();
      }

      return names;
   }

   @Override
   public String keyOf(Object profile) {
      return this.getProfileKey((GameProfile)profile);
   }

   /**
    * Does a linear scan that ignores case and returns the first matching profile in map iteration
    * order. It returns null if no name matches or the store is empty.
    */
   public GameProfile findByName(String name) {
      Iterator iterator = this.getEntryMap().values().iterator();

      JsonProfile entry;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         entry = (JsonProfile)iterator.next();
      } while(!name.equalsIgnoreCase(((GameProfile)entry.getProfile()).getName()));

      return (GameProfile)entry.getProfile();
   }

   public String getProfileKey(GameProfile profile) {
      return profile.getId().toString();
   }

   public boolean containsProfile(GameProfile profile) {
      return this.contains(profile);
   }

   @Override
   public Wrapper createEntry(JsonObject json) {
      return new JsonProfile(json);
   }

}
