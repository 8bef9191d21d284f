package unnamed;

public final class BezierCurve extends Vector2Alias {
    private int segments;
    private Point2 startPoint;
    private Point2 controlPoint1;
    private Point2 controlPoint2;
    private Point2 endPoint;

    public BezierCurve(final Point2 startPoint, final Point2 controlPoint1, final Point2 controlPoint2, final Point2 endPoint) {
        this(startPoint, controlPoint1, controlPoint2, endPoint, 20);
    }

    public BezierCurve(final Point2 startPoint, final Point2 controlPoint1, final Point2 controlPoint2, final Point2 endPoint, final int segments) {
        this.startPoint = new Point2(startPoint);
        this.controlPoint1 = new Point2(controlPoint1);
        this.controlPoint2 = new Point2(controlPoint2);
        this.endPoint = new Point2(endPoint);
        this.segments = segments;
        this.dirty = true;
    }

    @Override
    public void buildTable() {
        final float stepSize = 1.0f / this.segments;
        int indexCopy = 0;
        this.table = new float[(this.segments + 1) * 2];
        int index = indexCopy;
        while (indexCopy < this.segments + 1) {
            final Point2 point = this.pointAt(index * stepSize);
            this.table[index * 2] = point.x;
            this.table[index * 2 + 1] = point.y;
            ++index;
            indexCopy = index;
        }
    }

    @Override
    public boolean isClosed() {
        return false;
    }

    @Override
    public Vector2Alias transform(final Transform transform) {
        final float[] input = new float[8];
        final float[] output = new float[8];
        input[0] = this.startPoint.x;
        input[1] = this.startPoint.y;
        input[2] = this.controlPoint1.x;
        input[3] = this.controlPoint1.y;
        input[4] = this.controlPoint2.x;
        input[5] = this.controlPoint2.y;
        input[6] = this.endPoint.x;
        input[7] = this.endPoint.y;
        transform.transformPoints(input, 0, output, 0, 4);
        return new BezierCurve(new Point2(output[0], output[1]), new Point2(output[2], output[3]), new Point2(output[4], output[5]), new Point2(output[6], output[7]));
    }

    // cubic Bezier evaluated with Bernstein weights
    public Point2 pointAt(final float alpha) {
        final float m_alpha = 1.0f - alpha;
        final float alphaCopy = alpha;
        final float a = m_alpha * m_alpha * m_alpha;
        final float b = 3.0f * m_alpha * m_alpha * alphaCopy;
        final float c = 3.0f * m_alpha * alphaCopy * alphaCopy;
        final float d = alphaCopy * alphaCopy * alphaCopy;
        final float x = this.startPoint.x * a + this.controlPoint1.x * b + this.controlPoint2.x * c + this.endPoint.x * d;
        final float y = this.startPoint.y * a + this.controlPoint1.y * b + this.controlPoint2.y * c + this.endPoint.y * d;
        return new Point2(x, y);
    }
}
