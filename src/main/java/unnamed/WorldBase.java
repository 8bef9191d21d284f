/*
 * Declares three double-valued getters; implementations supply the values.
 */
package unnamed;

// A point in the world: x (getFactorX), y (getScale) and z (getFactorZ).
public interface WorldBase {
    double getScale();

    double getFactorX();

    double getFactorZ();
}
