/*
 * Interface that declares no members of its own beyond Marker3.
 */
package unnamed;

public interface ExtendedVisitor extends Marker3 {}
