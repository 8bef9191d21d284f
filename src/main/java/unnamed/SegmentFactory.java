package unnamed;

public interface SegmentFactory {

    Point2 createPoint(Vector2Alias shape, float x, float y);

    Game createSegment(Vector2Alias shape, float x, float y);
}
