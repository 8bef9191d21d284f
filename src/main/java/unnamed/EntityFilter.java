/*
 * Callers use apply, which only forwards to accept, so an implementation needs to define accept
 * alone.
 */
package unnamed;

// An entity test written under the name accept (PowerWireTile); it is an EntityPredicate.
public interface EntityFilter extends EntityPredicate {
    boolean accept(Entity entity);

    default boolean apply(Entity entity) {
        return this.accept(entity);
    }
}
