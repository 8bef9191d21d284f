/*
 * A game view that also reports its world, angle, speed and radius.
 */
package unnamed;

public interface Shape2 extends GameView {
    World getWorld();

    double getAngle();

    double getSpeed();

    double getRadius();
}
