/*
 * Marks entity classes; the shared predicate, also named ATTACK, accepts exactly the entities that
 * implement this interface.
 */
package unnamed;

public interface Spawnable {
   EntityPredicate mobSelector = new EntityPredicate() {
      @Override
      public boolean apply(Entity entity) {
         return entity instanceof Spawnable;
      }
   };
   EntityPredicate ATTACK = mobSelector;
}
