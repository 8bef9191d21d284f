/*
 * Adds no members to WorldBase; it only names that contract under another type.
 */
package unnamed;

public interface WorldAccess2 extends WorldBase {
}
