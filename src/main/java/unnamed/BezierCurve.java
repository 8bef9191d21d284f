/*
 * Approximates a cubic Bezier curve as an open polyline for the Slick shape classes. The
 * constructor copies the four control points and marks the sampled points stale. createPoints then
 * fills the flat points array by evaluating pointAt at evenly spaced parameters from 0 to 1.
 * transform maps only the four control points and builds a new curve from them, so the new curve
 * is sampled again from scratch.
 */
package unnamed;

import org.newdawn.slick.geom.Shape;
import org.newdawn.slick.geom.Transform;
import org.newdawn.slick.geom.Vector2f;

public final class BezierCurve extends Shape {
    private int segments;
    private Vector2f startPoint;
    private Vector2f controlPoint1;
    private Vector2f controlPoint2;
    private Vector2f endPoint;

    public BezierCurve(final Vector2f startPoint, final Vector2f controlPoint1, final Vector2f controlPoint2, final Vector2f endPoint) {
        this(startPoint, controlPoint1, controlPoint2, endPoint, 20);
    }

    public BezierCurve(final Vector2f startPoint, final Vector2f controlPoint1, final Vector2f controlPoint2, final Vector2f endPoint, final int segments) {
        // The points are copied, so later changes to the caller's vectors do not move this curve.
        this.startPoint = new Vector2f(startPoint);
        this.controlPoint1 = new Vector2f(controlPoint1);
        this.controlPoint2 = new Vector2f(controlPoint2);
        this.endPoint = new Vector2f(endPoint);
        this.segments = segments;
        // Flags the sampled points as stale so that they are rebuilt from the control points
        // before use.
        this.pointsDirty = true;
    }

    @Override
    protected void createPoints() {
        // With the default 20 segments the step is 0.05, giving 21 samples, from t=0 to t=1, in a
        // 42-float array.
        final float stepSize = 1.0f / this.segments;
        int indexCopy = 0;
        this.points = new float[(this.segments + 1) * 2];
        int index = indexCopy;
        while (indexCopy < this.segments + 1) {
            // Each sample index i stores x at 2i and y at 2i+1.
            final Vector2f point = this.pointAt(index * stepSize);
            this.points[index * 2] = point.x;
            this.points[index * 2 + 1] = point.y;
            ++index;
            indexCopy = index;
        }
    }

    @Override
    public boolean closed() {
        // The curve is open, so its end point is not joined back to its start.
        return false;
    }

    @Override
    public Shape transform(final Transform transform) {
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
        // The four control points are passed as one 8-float array; the result uses the default 20
        // segments whatever this curve's segment count is.
        transform.transform(input, 0, output, 0, 4);
        return new BezierCurve(new Vector2f(output[0], output[1]), new Vector2f(output[2], output[3]), new Vector2f(output[4], output[5]), new Vector2f(output[6], output[7]));
    }

    // cubic Bezier evaluated with Bernstein weights
    public Vector2f pointAt(final float alpha) {
        // The four weights always sum to 1; at alpha 0.5 they are 0.125, 0.375, 0.375 and 0.125.
        final float m_alpha = 1.0f - alpha;
        final float alphaCopy = alpha;
        final float a = m_alpha * m_alpha * m_alpha;
        final float b = 3.0f * m_alpha * m_alpha * alphaCopy;
        final float c = 3.0f * m_alpha * alphaCopy * alphaCopy;
        final float d = alphaCopy * alphaCopy * alphaCopy;
        final float x = this.startPoint.x * a + this.controlPoint1.x * b + this.controlPoint2.x * c + this.endPoint.x * d;
        final float y = this.startPoint.y * a + this.controlPoint1.y * b + this.controlPoint2.y * c + this.endPoint.y * d;
        return new Vector2f(x, y);
    }
}
