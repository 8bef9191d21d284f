/*
 * A listener type whose one callback receives a Packet2.
 */
package unnamed;

public interface VersionVisitor extends WorldListener
{
    void handle(final Packet2 p0);
}
