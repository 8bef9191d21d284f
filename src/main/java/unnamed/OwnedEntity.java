/*
 * Gives access to an owning Mob through a single getter.
 */
package unnamed;

public interface OwnedEntity {
   Mob getOwner();
}
