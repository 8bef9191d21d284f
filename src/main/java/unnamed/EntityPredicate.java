/*
 * A single yes-or-no test on an entity; EntityFilter and EntityPredicates implement it.
 */
package unnamed;

public interface EntityPredicate {
    boolean apply(Entity entity);
}
