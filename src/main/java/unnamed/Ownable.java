/*
 * Gives access to an owner both as a UUID string and as a Mob.
 */
package unnamed;

public interface Ownable {
   String getOwnerUuid();

   Mob getOwner();
}
