/*
 * Enumerates nine categories, each with a name and an integer id, plus two aliases for MASTER, and
 * builds name and id lookup maps once at class load.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public enum OptionSetting {
   MASTER("master", 0),
   MUSIC("music", 1),
   RECORDS("records", 2),
   WEATHER("weather", 3),
   BLOCKS("blocks", 4),
   MOBS("mobs", 5),
   ANIMALS("animals", 6),
   PLAYERS("players", 7),
   AMBIENT("ambient", 8);

   public static final OptionSetting VOLUME = MASTER;
   public static final OptionSetting fallback = MASTER;
   /**
    * Both maps are declared before the static block, so they already exist when it fills them; the
    * enum constants themselves are created before either.
    */
   private static final Map BY_NAME = new HashMap();
   private static final Map BY_ID = new HashMap();
   private final String name;
   private final int id;

   private OptionSetting(String name, int id) {
      this.name = name;
      this.id = id;
   }

   public String getName() {
      return this.name;
   }

   public int getId() {
      return this.id;
   }

   public static OptionSetting fromName(String name) {
      return (OptionSetting)BY_NAME.get(name);
   }

   /**
    * Unknown ids give null: fromId(5) gives MOBS and fromId(9) gives null; fromName behaves the
    * same for names.
    */
   public static OptionSetting fromId(int id) {
      return (OptionSetting)BY_ID.get(Integer.valueOf(id));
   }

   static {
      for (OptionSetting category : values()) {
         BY_NAME.put(category.getName(), category);
         BY_ID.put(Integer.valueOf(category.getId()), category);
      }
   }
}
