/*
 * Exposes a point's three coordinates as doubles for any implementing type.
 */
package unnamed;

public interface Vec3Provider
{
    double getX();

    double getY();

    double getZ();
}
