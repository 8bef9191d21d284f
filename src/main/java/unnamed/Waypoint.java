/*
 * Pairs a name with an Entity returned as its position.
 */
package unnamed;

public interface Waypoint
{
    Entity getPosition();

    String getName();
}
