package unnamed;

import org.newdawn.slick.Color;
import org.newdawn.slick.geom.Shape;
import org.newdawn.slick.geom.Vector2f;

/**
 * Interface whose two methods map a shape and an x, y position to a point and to a color.
 */
public interface SegmentFactory {

    Vector2f createPoint(Shape shape, float x, float y);

    Color createSegment(Shape shape, float x, float y);
}
