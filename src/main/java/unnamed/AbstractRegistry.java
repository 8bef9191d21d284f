/*
 * Keeps entries (EntityManager) reachable by attribute and, case-insensitively, by name; no method
 * here writes either map, and createEntry is left to subclasses. Modifier sets arrive as multimaps
 * from attribute name to PlayerProfile. removeModifiers detaches each profile from its named
 * entry, and applyModifiers attaches them; names without an entry are skipped by both. register,
 * registerAttribute, get, lookup and getInstance are aliases of the lookups and of createEntry.
 */
package unnamed;

import com.google.common.collect.Multimap;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public abstract class AbstractRegistry {
   protected final Map byId = new HashMap();
   /**
    * Ordered by String.CASE_INSENSITIVE_ORDER, so "Speed" and "speed" are one key and the values
    * come out sorted by name ignoring case.
    */
   protected final Map byName = new TreeMap(String.CASE_INSENSITIVE_ORDER);

   public EntityManager getEntry(Attribute attribute) {
      // Returns null for an attribute never stored.
      return (EntityManager) this.byId.get(attribute);
   }

   public EntityManager lookup(Attribute attribute) {
      return this.getEntry(attribute);
   }

   public EntityManager getInstance(Attribute attribute) {
      return this.getEntry(attribute);
   }

   public EntityManager getByName(String name) {
      return (EntityManager) this.byName.get(name);
   }

   public abstract EntityManager createEntry(Attribute attribute);

   public EntityManager registerAttribute(Attribute attribute) {
      return this.createEntry(attribute);
   }

   /**
    * This is a view of the name map's values in case-insensitive name order, and
    * Attributes.writeAll emits entries in this order.
    */
   public Collection getAllEntries() {
      return this.byName.values();
   }

   public void setDirty(AttributeModifierSet entry) {
   }

   public void removeModifiers(Multimap modifiers) {
      Iterator iterator = modifiers.entries().iterator();
      while (iterator.hasNext()) {
         Map.Entry entry = (Map.Entry) iterator.next();
         EntityManager instance = this.getByName((String) entry.getKey());
         if (instance != null) {
            instance.removeEntity((PlayerProfile) entry.getValue());
         }
      }
   }

   /**
    * Each matched profile is detached before it is attached, so applying the same multimap again
    * goes through the same remove-then-add steps whether or not the profile was already present.
    */
   public void applyModifiers(Multimap modifiers) {
      Iterator iterator = modifiers.entries().iterator();
      while (iterator.hasNext()) {
         Map.Entry entry = (Map.Entry) iterator.next();
         EntityManager instance = this.getByName((String) entry.getKey());
         if (instance != null) {
            instance.removeEntity((PlayerProfile) entry.getValue());
            instance.addEntity((PlayerProfile) entry.getValue());
         }
      }
   }

   // hidden strings are not decoded: the argument is returned unchanged
   public static String decodeString(String s) {
      return s;
   }

   // hidden strings are not decoded: the argument is returned unchanged
   public static String decryptString(String s) {
      return s;
   }

   // hidden strings are not decoded: the argument is returned unchanged
   public static String decode(String s) {
      return s;
   }

   public EntityManager register(Attribute attribute) {
      return this.registerAttribute(attribute);
   }

   public EntityManager get(String name) {
      return this.getByName(name);
   }
}
