/*
 * Holds two shared, stateless predicates as constants, and the private constructor keeps the class
 * from being instantiated.
 */
package unnamed;

// Entity selectors of the hopper: living inventory entities (ALIVE, the ones it may take from or fill) and any living entity.
public final class EntityPredicates {

    public static final EntityPredicate ALIVE = new EntityPredicate() {
        @Override
        public boolean apply(Entity entity) {
            // Both conditions must hold: the entity must be a GameView and still alive.
            return entity instanceof GameView && entity.isAlive();
        }
    };

    public static final EntityPredicate ANY = new EntityPredicate() {
        @Override
        public boolean apply(Entity entity) {
            return entity.isAlive();
        }
    };

    private EntityPredicates() {
    }
}
