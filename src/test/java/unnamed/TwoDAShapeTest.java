/*
 * Checks ShapeFactory's parsing of an SVG element's transform and style, and the point lists that
 * BezierCurve and CurvePath produce. The element helper builds a detached DOM element carrying
 * only the attributes a test asks for; parseContext turns its transform into a Transform and
 * parseStyle merges style entries with plain attributes. The curve tests need no element and check
 * the points and containment directly.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Shape;
import org.newdawn.slick.geom.Transform;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.svg.NonGeometricData;
import org.w3c.dom.Element;

public class TwoDAShapeTest {

    /**
     * A null argument leaves that attribute off entirely, which is how the missing-transform case
     * is built; every call uses a new document.
     */
    private static Element element(String transform, String style) throws Exception {
        Element e = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement("rect");
        if (transform != null) {
            e.setAttribute("transform", transform);
        }
        if (style != null) {
            e.setAttribute("style", style);
        }
        return e;
    }

    @Test
    public void translatedRectangleMovesByTheOffset() throws Exception {
        // translate(10, 20) on the 4 by 2 rectangle at the origin gives bounds 10..14 in x and
        // 20..22 in y.
        Transform t = ShapeFactory.parseContext(element("translate(10, 20)", null));
        Shape moved = new Rectangle(0, 0, 4, 2).transform(t);
        assertEquals(10, moved.getMinX(), 0.001f);
        assertEquals(20, moved.getMinY(), 0.001f);
        assertEquals(14, moved.getMaxX(), 0.001f);
        assertEquals(22, moved.getMaxY(), 0.001f);
    }

    @Test
    public void svgMatrixMapsColumnsOntoXAndY() throws Exception {
        // matrix(a b c d e f): x' = a*x + c*y + e, y' = b*x + d*y + f
        Transform t = ShapeFactory.parseContext(element("matrix(2,0,1,3,5,7)", null));
        float[] out = new float[2];
        // For the point 1, 1: x' = 2*1 + 1*1 + 5 = 8 and y' = 0*1 + 3*1 + 7 = 10.
        t.transform(new float[] {1, 1}, 0, out, 0, 1);
        assertArrayEquals(new float[] {8, 10}, out, 0.001f);
    }

    @Test
    public void transformListAppliesItsLastTransformFirst() throws Exception {
        float[] out = new float[2];
        // scale(2) applies first, turning 1, 1 into 2, 2, then translate adds 10 to x, giving 12,
        // 2; the other order would give 22, 2.
        ShapeFactory.parseContext(element("translate(10,0) scale(2)", null)).transform(new float[] {1, 1}, 0, out, 0, 1);
        assertArrayEquals(new float[] {12, 2}, out, 0.001f);
    }

    @Test
    public void missingOrUnknownTransformIsIdentity() throws Exception {
        float[] out = new float[2];
        ShapeFactory.parseContext(element(null, null)).transform(new float[] {3, 4}, 0, out, 0, 1);
        assertArrayEquals(new float[] {3, 4}, out, 0.001f);
        // skewX is not handled, so the point comes out unchanged, just as with no attribute; out
        // is overwritten each time.
        ShapeFactory.parseContext(element("skewX(30)", null)).transform(new float[] {3, 4}, 0, out, 0, 1);
        assertArrayEquals(new float[] {3, 4}, out, 0.001f);
    }

    @Test
    public void styleWinsOverAttributeAndAttributeIsTheFallback() throws Exception {
        // fill appears both in style and as a blue attribute; stroke appears only as an attribute,
        // so it tests the fallback.
        Element e = element(null, "fill:#ff0000; stroke-width: 3");
        e.setAttribute(NonGeometricData.STROKE, "#00ff00");
        e.setAttribute(NonGeometricData.FILL, "#0000ff");
        NonGeometricData data = ShapeFactory.parseStyle(e);
        assertEquals("#ff0000", data.getAttribute(NonGeometricData.FILL));
        assertEquals("3", data.getAttribute(NonGeometricData.STROKE_WIDTH));
        assertEquals("#00ff00", data.getAttribute(NonGeometricData.STROKE));
        // OPACITY names opacity, which only appears inside fill-opacity; the null shows keys match
        // whole names, not substrings.
        assertNull(ShapeFactory.styleValue("fill-opacity:1", NonGeometricData.OPACITY));
    }

    @Test
    public void bezierCurveRunsFromStartToEndInsideItsHull() {
        // Eight segments give nine points, or 18 floats. At t = 0.5, x = 0.375*10 + 0.125*10 = 5
        // and y = 0.375*10 + 0.375*10 = 7.5.
        BezierCurve curve = new BezierCurve(new Vector2f(0, 0), new Vector2f(0, 10), new Vector2f(10, 10), new Vector2f(10, 0), 8);
        float[] points = curve.getPoints();
        assertEquals(18, points.length);
        assertArrayEquals(new float[] {0, 0}, new float[] {points[0], points[1]}, 0.001f);
        assertArrayEquals(new float[] {10, 0}, new float[] {points[16], points[17]}, 0.001f);
        Vector2f middle = curve.pointAt(0.5f);
        assertEquals(5, middle.x, 0.001f);
        assertEquals(7.5f, middle.y, 0.001f);
        assertFalse(curve.closed());
    }

    @Test
    public void curvePathKeepsItsLinePointsInOrder() {
        CurvePath path = new CurvePath(0, 0);
        path.lineTo(10, 0);
        path.lineTo(10, 10);
        path.close();
        // close marks the path closed without repeating the start point at the end of the list.
        assertArrayEquals(new float[] {0, 0, 10, 0, 10, 10}, path.getPoints(), 0.001f);
        assertTrue(path.closed());
        // The point 8, 2 has y below x, so it lies inside the triangle 0,0 / 10,0 / 10,10.
        assertTrue(path.contains(8, 2));
        Shape moved = path.transform(Transform.createTranslateTransform(1, 1));
        assertArrayEquals(new float[] {1, 1, 11, 1, 11, 11}, moved.getPoints(), 0.001f);
    }

    @Test
    public void curvePathSubPathStartsAtItsMovePoint() throws Exception {
        CurvePath path = new CurvePath(0, 0);
        path.moveTo(10, 10);
        path.curveTo(20, 10, 12, 10, 18, 10);
        // subPaths is private, so it is read through reflection; each sub path is a list of
        // float[2] points.
        Field field = CurvePath.class.getDeclaredField("subPaths");
        field.setAccessible(true);
        List<?> subPath = (List<?>) ((List<?>) field.get(path)).get(0);
        // Every control point sits on y = 10 with x from 12 to 20, so each sampled point must keep
        // y = 10 and x of at least 10, starting at the move point.
        assertArrayEquals(new float[] {10, 10}, (float[]) subPath.get(0), 0.001f);
        for (Object point : subPath) {
            assertEquals(10, ((float[]) point)[1], 0.001f);
            assertTrue(((float[]) point)[0] >= 10);
        }
    }
}
