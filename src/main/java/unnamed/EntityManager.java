/*
 * Declares a store of PlayerProfile entries keyed by UUID, plus a time scale, a tick time and a
 * world stats Attribute. Its default methods only forward to those abstract operations under a
 * second set of names, so an implementation needs to supply the abstract methods alone.
 */
package unnamed;

import java.util.Collection;
import java.util.UUID;

public interface EntityManager
{
   Collection listEntities();
   
   void addEntity(final PlayerProfile p0);
   
   PlayerProfile findEntity(final UUID p0);
   
   void clearEntities();
   
   void setTimeScale(final double p0);
   
   Attribute getWorldStats();
   
   double getTickTime();
   
   double getTimeScale();
   
   void removeEntity(final PlayerProfile p0);

   /**
    * getValue, setBase and setBaseValue all go through the time scale, while getBase and
    * getBaseValue read getTickTime instead, so a value written with setBase is read back by
    * getValue, not by getBase.
    */
   default double getValue() {
      return this.getTimeScale();
   }

   default double getBaseValue() {
      return this.getTickTime();
   }

   default double getBase() {
      return this.getTickTime();
   }

   default void setBaseValue(final double value) {
      this.setTimeScale(value);
   }

   default void setBase(final double value) {
      this.setTimeScale(value);
   }

   default PlayerProfile getModifier(final UUID uuid) {
      return this.findEntity(uuid);
   }

   default void addModifier(final PlayerProfile modifier) {
      this.addEntity(modifier);
   }

   default void applyModifier(final PlayerProfile modifier) {
      this.addEntity(modifier);
   }

   default void removeModifier(final PlayerProfile modifier) {
      this.removeEntity(modifier);
   }

   default Attribute getAttribute() {
      return this.getWorldStats();
   }
}
