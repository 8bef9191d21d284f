/*
 * Holds one attribute's base value and a set of modifiers, and computes the final value only when
 * it is asked for. Modifiers are indexed three ways: by type 0 to 2, by name and by UUID.
 * addEntity and removeEntity keep all three indexes in step. Each change goes through markDirty,
 * which marks the cached value stale and reports this instance to the owning registry. getValue
 * recomputes through computeValue only when the value is stale, and getTimeScale and setTimeScale
 * forward to getValue and setBaseValue.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class AttributeModifierSet implements EntityManager {
   private final Attribute worldStats;
   private static final String EMPTY = "";
   private double baseValue;
   /**
    * Maps a modifier name to the set of modifiers sharing it; removeEntity drops an entry once its
    * set is empty.
    */
   private final Map modifiersByOperation;
   /**
    * The constructor fills keys 0, 1 and 2 with empty sets, and nothing here removes them, so
    * lookups for those keys need no null check.
    */
   private final Map modifiersByType;
   private boolean dirty;
   private final AbstractRegistry owner;
   /**
    * Enforces unique UUIDs, because addEntity rejects a modifier whose UUID is already present.
    */
   private final Map modifiersByUuid;
   private double cachedValue;

   @Override
   public void removeEntity(PlayerProfile modifier) {
      // Tries all three type sets rather than only the modifier's own, since removing an absent
      // element from a set changes nothing.
      for(int type = 0; type < 3; ++type) {
         Set modifiers = (Set)this.modifiersByType.get(Integer.valueOf(type));
         modifiers.remove(modifier);
      }

      Set namedModifiers = (Set)this.modifiersByOperation.get(modifier.getName());
      if(namedModifiers != null) {
         namedModifiers.remove(modifier);
         if(namedModifiers.isEmpty()) {
            this.modifiersByOperation.remove(modifier.getName());
         }
      }

      this.modifiersByUuid.remove(modifier.getUuid());
      this.markDirty();
   }

   @Override
   public double getValue() {
      if(this.dirty) {
         this.cachedValue = this.computeValue();
         this.dirty = false;
      }

      return this.cachedValue;
   }

   @Override
   public void setBaseValue(double value) {
      // Comparing against the current base means that setting the same value neither invalidates
      // the cache nor notifies the owner.
      if(value != this.getTickTime()) {
         this.baseValue = value;
         this.markDirty();
      }
   }

   private double computeValue() {
      double base = this.getTickTime();

      PlayerProfile added;
      // Stage one adds every type 0 amount to the base; for example, base 10 plus an amount of 2
      // gives 12.
      for(Iterator addIterator = this.getModifiersByType(0).iterator(); addIterator.hasNext(); base += added.getAmount()) {
         added = (PlayerProfile)addIterator.next();
      }

      double result = base;

      PlayerProfile scaled;
      // Each type 1 amount adds a multiple of the stage-one sum, not of the running result, so
      // these amounts do not compound: 12 with two amounts of 0.5 gives 12 + 6 + 6 = 24.
      for(Iterator scaleIterator = this.getModifiersByType(1).iterator(); scaleIterator.hasNext(); result += base * scaled.getAmount()) {
         scaled = (PlayerProfile)scaleIterator.next();
      }

      PlayerProfile multiplied;
      // Type 2 amounts compound, because each one multiplies the running result by (1 + amount):
      // 24 with 0.5 gives 36, and a second 0.5 gives 54.
      for(Iterator multiplyIterator = this.getModifiersByType(2).iterator(); multiplyIterator.hasNext(); result *= 1.0D + multiplied.getAmount()) {
         multiplied = (PlayerProfile)multiplyIterator.next();
      }

      return this.worldStats.round(result);
   }

   @Override
   public Collection listEntities() {
      HashSet all = new HashSet();

      for(int type = 0; type < 3; ++type) {
         all.addAll(this.getModifiersByType(type));
      }

      return all;
   }

   @Override
   public void addEntity(PlayerProfile modifier) {
      // A duplicate UUID throws before any index is touched, so a rejected add leaves the state
      // unchanged.
      if(this.findEntity(modifier.getUuid()) != null) {
         throw new IllegalArgumentException(StringCipher.decodeText(""));
      } else {
         // getType must return 0, 1 or 2, since a type set exists only for those keys.
         Set namedModifiers = (Set)this.modifiersByOperation.get(modifier.getName());
         if(namedModifiers == null) {
            namedModifiers = new HashSet();
            this.modifiersByOperation.put(modifier.getName(), namedModifiers);
         }

         ((Set)this.modifiersByType.get(Integer.valueOf(modifier.getType()))).add(modifier);
         ((Set)namedModifiers).add(modifier);
         this.modifiersByUuid.put(modifier.getUuid(), modifier);
         this.markDirty();
      }
   }

   public Collection getModifiersByType(int type) {
      return (Collection)this.modifiersByType.get(Integer.valueOf(type));
   }

   public AttributeModifierSet(AbstractRegistry owner, Attribute worldStats) {
      this.modifiersByType = Maps.newHashMap();
      this.modifiersByOperation = Maps.newHashMap();
      this.modifiersByUuid = Maps.newHashMap();
      // Starts out stale so that the first getValue computes a value, even though markDirty has
      // not yet run and the owner has not been notified.
      this.dirty = true;
      this.owner = owner;
      this.worldStats = worldStats;
      this.baseValue = worldStats.getDefaultValue();

      for(int type = 0; type < 3; ++type) {
         this.modifiersByType.put(Integer.valueOf(type), new HashSet());
      }

   }

   @Override
   public Attribute getWorldStats() {
      return this.worldStats;
   }

   private void markDirty() {
      this.dirty = true;
      this.owner.setDirty(this);
   }

   @Override
   public PlayerProfile findEntity(UUID uuid) {
      return (PlayerProfile)this.modifiersByUuid.get(uuid);
   }

   @Override
   public void clearEntities() {
      Collection modifiers = this.listEntities();
      if(modifiers != null) {
         PlayerProfile modifier;
         // Loops over a copy so that removeEntity can change the indexes during the loop; each
         // removal notifies the owner separately.
         for(Iterator iterator = (new ArrayList(modifiers)).iterator(); iterator.hasNext(); this.removeEntity(modifier)) {
            modifier = (PlayerProfile)iterator.next();
         }

      }
   }

   @Override
   public double getTickTime() {
      return this.baseValue;
   }

   @Override
   public double getTimeScale() {
      return this.getValue();
   }

   @Override
   public void setTimeScale(double value) {
      this.setBaseValue(value);
   }
}
