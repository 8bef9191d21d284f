/*
 * Groups parts for random picking and named position lookup. pickRandom draws from the public
 * members list, and addEntry and getEntry fill and read a name-keyed map of two-int positions. The
 * three render hooks do nothing until a subclass overrides them. The constructor sets enabled to
 * true and the two limits to 64 and 32.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public abstract class AbstractPool {
   private static final String EMPTY = "";
   public boolean visible;
   public List members = new ArrayList<>();
   public float swingProgress;
   private Map entries;
   public boolean enabled;
   public int maxEntries;
   public int batchSize;

   // Decodes from the end, alternating two XOR keys per character.
   public static String decodeString(String z) {
      int length = z.length();
      char[] chars = new char[length];
      int key = 3 << 3 ^ 1;
      int i = length - 1;

      // The walk starts at the last index, so the parity of the length decides which key the first
      // character gets: length 3 uses last, other, last, and length 4 uses last, other, last,
      // other.
      for (int lastKey = (3 ^ 5) << 4 ^ (2 ^ 5); i >= 0; --i) {
         char c = z.charAt(i);
         chars[i] = (char) (c ^ lastKey);
         --i;
         if (i < 0) {
            break;
         }

         chars[i] = (char) (z.charAt(i) ^ key);
      }

      return new String(chars);
   }
   /**
    * Returns null for a name that was never added.
    */
   public GridPos getEntry(String entryName) {
      return (GridPos) this.entries.get(entryName);
   }

   /**
    * Adding a name that already exists replaces its earlier position.
    */
   public void addEntry(String entryName, int u, int v) {
      this.entries.put(entryName, new GridPos(u, v));
   }

   public void applyOffset(Mob entity, float f, float f1, float f2) {
   }

   /**
    * Elements must be ModelPart or the cast throws; an empty list makes nextInt(0) throw
    * IllegalArgumentException.
    */
   public ModelPart pickRandom(Random random) {
      return (ModelPart) this.members.get(random.nextInt(this.members.size()));
   }

   public void applyBrush(Entity entity, float limbSwing, float limbSwingAmount, float partialTicks, float yaw, float pitch, float scale) {
   }

   public void drawLayer(float size, float yOffset, float swingProgress, float limbSwingAmount, float limbSwing, float partialTicks, Entity entity) {
   }

   public AbstractPool() {
      this.enabled = true;
      this.entries = new HashMap();
      this.maxEntries = 64;
      this.batchSize = 32;
   }
}
