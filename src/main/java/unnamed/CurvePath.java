/*
 * Builds a polyline shape from straight segments and cubic Bezier curves that are flattened into
 * short lines. Points go into the main list until moveTo starts a sub-path; after that, lineTo and
 * curve points go to the newest sub-path, and each later moveTo starts another. lastX and lastY
 * hold the pen position that the next curve starts from. Only the main list is flattened into the
 * inherited points array, which Slick's Shape rebuilds when pointsDirty is set. transform returns
 * a new transformed path and leaves this one unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.geom.Shape;
import org.newdawn.slick.geom.Transform;
import org.newdawn.slick.geom.Vector2f;

final public class CurvePath extends Shape {

    /**
     * Main outline stored as float[2] {x, y} pairs, seeded with the constructor's start point.
     */
    private ArrayList points = new ArrayList();
    private ArrayList subPaths = new ArrayList();
    /**
     * Null until the first moveTo; while it is null, lineTo and curve points are added to the main
     * list.
     */
    private ArrayList currentSubPath;
    private float lastX;
    private float lastY;
    private boolean closed;

    @Override
    public boolean closed() {
        return this.closed;
    }

    @Override
    protected void createPoints() {
        // Interleaves the pairs as x0, y0, x1, y1; for example (1,2),(3,4) gives [1, 2, 3, 4].
        // Points in sub-paths are not included.
        super.points = new float[this.points.size() * 2];
        int i = 0;

        for (Iterator iterator = this.points.iterator();
                iterator.hasNext(); i++) {
            float[] point = (float[]) iterator.next();

            super.points[i * 2] = point[0];
            super.points[i * 2 + 1] = point[1];
        }

    }

    /**
     * Returns a new list of new pairs and does not modify the input list. The last argument to
     * transform is a count of points, not of floats.
     */
    private ArrayList transformPoints(ArrayList list, Transform transform) {
        float[] source = new float[list.size() * 2];
        float[] transformed = new float[list.size() * 2];

        for (int i = 0; i < list.size(); ++i) {
            source[i * 2] = ((float[]) list.get(i))[0];
            source[i * 2 + 1] = ((float[]) list.get(i))[1];
        }

        transform.transform(source, 0, transformed, 0, list.size());
        ArrayList result = new ArrayList();

        for (int j = 0; j < list.size(); ++j) {
            float[] point = new float[] { transformed[j * 2], transformed[j * 2 + 1]};

            result.add(point);
        }

        return result;
    }

    public CurvePath(float x, float y) {
        this.points.add(new float[] { x, y});
        this.lastX = x;
        this.lastY = y;
        // Marks the inherited points array as stale so that it is rebuilt from the list.
        this.pointsDirty = true;
    }

    public void moveTo(float x, float y) {
        this.currentSubPath = new ArrayList();
        this.subPaths.add(this.currentSubPath);
        this.currentSubPath.add(new float[] { x, y});
        this.lastX = x;
        this.lastY = y;
    }

    @Override
    public Shape transform(Transform transform) {
        CurvePath copy = new CurvePath(this.lastX, this.lastY);

        // Replaces the start point that the copy's constructor added with the transformed main
        // list.
        copy.points = this.transformPoints(this.points, transform);

        Iterator iterator = this.subPaths.iterator();

        while (iterator.hasNext()) {
            ArrayList subPath = (ArrayList) iterator.next();

            copy.subPaths.add(this.transformPoints(subPath, transform));
        }

        copy.closed = this.closed;
        return copy;
    }

    public void close() {
        this.closed = true;
    }

    public void curveTo(float x, float y, float cx1, float cy1, float cx2, float cy2) {
        // Uses 10 segments, so each curve adds 10 points.
        this.curveSegments(x, y, cx1, cy1, cx2, cy2, 10);
    }

    // Approximates a cubic Bezier from the current point to (x, y) with the given number of line segments
    public void curveSegments(float x, float y, float cx1, float cy1, float cx2, float cy2, int segments) {
        // A curve that ends at the current pen position adds nothing and leaves pointsDirty
        // unchanged.
        if (this.lastX != x || this.lastY != y) {
            BezierCurve curve = new BezierCurve(new Vector2f(this.lastX, this.lastY), new Vector2f(cx1, cy1), new Vector2f(cx2, cy2), new Vector2f(x, y));
            float step = 1.0F / (float) segments;

            // Starts at j = 1 so the start point, which is already on the path, is not added
            // again; with 10 segments the step is 0.1 and points are sampled at t = 0.1, 0.2, up
            // to 1.0.
            for (int j = 1; j < segments + 1; ++j) {
                Vector2f point = curve.pointAt((float) j * step);

                if (this.currentSubPath != null) {
                    this.currentSubPath.add(new float[] { point.x, point.y});
                } else {
                    this.points.add(new float[] { point.x, point.y});
                }

                // The pen moves to each sampled point, so after the loop it sits at the t = 1
                // sample.
                this.lastX = point.x;
                this.lastY = point.y;
            }

            this.pointsDirty = true;
        }
    }

    public void lineTo(float x, float y) {
        if (this.currentSubPath != null) {
            this.currentSubPath.add(new float[] { x, y});
        } else {
            this.points.add(new float[] { x, y});
        }

        this.lastX = x;
        this.lastY = y;
        this.pointsDirty = true;
    }
}
