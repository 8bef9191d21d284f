/*
 * Declares one callback that draws an arc from a center point, a start angle, a radius and an end
 * angle.
 */
package unnamed;

public interface ArcRenderer {
    void drawArc(double xCenter, double yCenter, double startAngle, float radius, float endAngle);
}
