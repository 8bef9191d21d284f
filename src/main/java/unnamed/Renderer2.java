/*
 * Draws Slick shapes through the immediate-mode SGL renderer, mostly as filled triangles taken
 * from each shape's triangulation. Most public methods remember the last bound texture, bind
 * either an image's texture or none, pass the triangle vertices through mapVertices with a
 * PointMapper that may set a texture coordinate or color and may return a moved position, then
 * restore the remembered binding. drawPoints and traceOutline instead draw the outline points as a
 * line strip. The static gl and geometry fields are shared by every method.
 */
package unnamed;

import org.newdawn.slick.Image;
import org.newdawn.slick.ShapeFill;
import org.newdawn.slick.geom.Shape;
import org.newdawn.slick.geom.TexCoordGenerator;
import org.newdawn.slick.geom.Triangulator;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.opengl.Texture;
import org.newdawn.slick.opengl.TextureImpl;
import org.newdawn.slick.opengl.renderer.LineStripRenderer;
import org.newdawn.slick.opengl.renderer.Renderer;
import org.newdawn.slick.opengl.renderer.SGL;

public final class Renderer2 {
    /**
     * Set once in the static initializer; used by drawPoints.
     */
    private static LineStripRenderer geometry;
    
    private static SGL gl = Renderer.get();
    
    public static SGL getCanvas() {
        return gl;
    }
    
    /**
     * Texture coordinates first normalize each vertex to 0..1 across the shape's bounding box,
     * then scale, then map into the image's sub-region of its texture. Example: bounds x 10..30,
     * vertex x=20 gives 0.5, scaleX 2 gives 1.0, and with texture offset 0 and texture width 0.5
     * the coordinate is 0.5.
     */
    public static final void strokeScaled(final Shape path, final Image context, final float scaleX, final float scaleY) {
        if (!isRenderable(path)) {
            return;
        }
        final float[] points = path.getPoints();
        final Texture handle = TextureImpl.getLastBind();
        context.getTexture().bind();
        final float x_min = path.getMinX();
        final float y_min = path.getMinY();
        final float x_width = path.getMaxX() - x_min;
        final float y_width = path.getMaxY() - y_min;
        mapVertices(path, new PointMapper() {
            @Override
            public float[] preRenderPoint(final Shape path, float x, float y) {
                x -= path.getMinX();
                y -= path.getMinY();
                x /= path.getMaxX() - path.getMinX();
                y /= path.getMaxY() - path.getMinY();
                x *= scaleX;
                y *= scaleY;
                x = context.getTextureOffsetX() + x * context.getTextureWidth();
                y = context.getTextureOffsetY() + y * context.getTextureHeight();
                getCanvas().glTexCoord2f(x, y);
                return null;
            }
        });
        // A null last bind means no texture was bound before, so none is bound again.
        if (handle == null) {
            TextureImpl.bindNone();
        }
        else {
            handle.bind();
        }
    }
    
    /**
     * Colors are sampled at the vertex relative to the shape's center, while the texture
     * coordinate uses the vertex shifted once by the style's offset, scaled, with no bounding-box
     * normalization. The returned position is x2 + v.x, so the drawn vertex is moved by twice the
     * offset.
     */
    public static final void strokeWithPattern(final Shape path, final Image context, final float scaleX, final float scaleY, final ShapeFill style) {
        if (!isRenderable(path)) {
            return;
        }
        final Texture handle = TextureImpl.getLastBind();
        context.getTexture().bind();
        final float[] offset = path.getCenter();
        mapVertices(path, new PointMapper() {
            @Override
            public float[] preRenderPoint(final Shape path, final float x, final float y) {
                // The bound color applies to the vertex mapVertices emits right after this
                // callback returns.
                style.colorAt(path, x - offset[0], y - offset[1]).bind();
                final Vector2f v = style.getOffsetAt(path, x, y);
                final float x2 = x + v.x;
                final float y2 = y + v.y;
                final float x3 = x2 * scaleX;
                final float y3 = y2 * scaleY;
                final float x4 = context.getTextureOffsetX() + x3 * context.getTextureWidth();
                final float y4 = context.getTextureOffsetY() + y3 * context.getTextureHeight();
                getCanvas().glTexCoord2f(x4, y4);
                return new float[]{v.x + x2, v.y + y2};
            }
        });
        if (handle == null) {
            TextureImpl.bindNone();
        }
        else {
            handle.bind();
        }
    }
    
    /**
     * Fills the triangles untextured in the current color; the callback returns null, so every
     * vertex keeps its own position.
     */
    public static final void fillPath(final Shape path) {
        if (!isRenderable(path)) {
            return;
        }
        final Texture handle = TextureImpl.getLastBind();
        TextureImpl.bindNone();
        mapVertices(path, new PointMapper() {
            @Override
            public float[] preRenderPoint(final Shape path, final float x, final float y) {
                return null;
            }
        });
        if (handle == null) {
            TextureImpl.bindNone();
        }
        else {
            handle.bind();
        }
    }
    
    /**
     * Unlike the triangle methods, this does not check isRenderable and draws the shape's raw
     * points. Closed shapes repeat the first point so the strip ends where it began.
     */
    public static final void drawPoints(final Shape path) {
        final Texture handle = TextureImpl.getLastBind();
        TextureImpl.bindNone();
        final float[] points = path.getPoints();
        Renderer2.geometry.start();
        for (int i = 0; i < points.length; i += 2) {
            Renderer2.geometry.vertex(points[i], points[i + 1]);
        }
        if (path.closed()) {
            Renderer2.geometry.vertex(points[0], points[1]);
        }
        Renderer2.geometry.end();
        if (handle == null) {
            TextureImpl.bindNone();
        }
        else {
            handle.bind();
        }
    }
    
    /**
     * Colors and offsets are sampled at absolute point positions, one per outline point, and each
     * vertex is drawn moved by its offset.
     */
    public static final void traceOutline(final Shape path, final ShapeFill style) {
        final float[] points = path.getPoints();
        final Texture handle = TextureImpl.getLastBind();
        TextureImpl.bindNone();
        final float[] offset = path.getCenter();
        Renderer2.gl.glBegin(SGL.GL_LINE_STRIP);
        for (int i = 0; i < points.length; i += 2) {
            style.colorAt(path, points[i], points[i + 1]).bind();
            final Vector2f v = style.getOffsetAt(path, points[i], points[i + 1]);
            Renderer2.gl.glVertex2f(points[i] + v.x, points[i + 1] + v.y);
        }
        // closed paths repeat the first point to close the outline
        if (path.closed()) {
            style.colorAt(path, points[0], points[1]).bind();
            final Vector2f v = style.getOffsetAt(path, points[0], points[1]);
            Renderer2.gl.glVertex2f(points[0] + v.x, points[1] + v.y);
        }
        Renderer2.gl.glEnd();
        if (handle == null) {
            TextureImpl.bindNone();
        }
        else {
            handle.bind();
        }
    }
    
    /**
     * A scale of 1 stretches the shape's bounding box over the whole image region.
     */
    public static final void strokeUnit(final Shape path, final Image context) {
        strokeScaled(path, context, 1.0f, 1.0f);
    }
    
    /**
     * Each triangle contributes three points in order, all inside one GL_TRIANGLES block. The
     * callback runs before glVertex2f, so any texture coordinate or color it sets attaches to that
     * vertex; a null result keeps the original position, otherwise the returned pair replaces it.
     * Callbacks must only issue per-vertex calls because they run between glBegin and glEnd.
     */
    private static final void mapVertices(final Shape path, final PointMapper mapper) {
        final Triangulator contours = path.getTriangles();
        Renderer2.gl.glBegin(SGL.GL_TRIANGLES);
        for (int stride = 3, c = 0; c < contours.getTriangleCount(); ++c) {
            for (int p = 0; p < stride; ++p) {
                final float[] pt = contours.getTrianglePoint(c, p);
                final float[] applied;
                if ((applied = mapper.preRenderPoint(path, pt[0], pt[1])) == null) {
                    Renderer2.gl.glVertex2f(pt[0], pt[1]);
                }
                else {
                    Renderer2.gl.glVertex2f(applied[0], applied[1]);
                }
            }
        }
        Renderer2.gl.glEnd();
    }
    
    /**
     * Fills triangles, not a line: each vertex gets the style's color at its absolute position and
     * is moved by the style's offset.
     */
    public static final void drawPolyline(final Shape path, final ShapeFill style) {
        if (!isRenderable(path)) {
            return;
        }
        final Texture handle = TextureImpl.getLastBind();
        TextureImpl.bindNone();
        final float[] offset = path.getCenter();
        mapVertices(path, new PointMapper() {
            @Override
            public float[] preRenderPoint(final Shape path, final float x, final float y) {
                style.colorAt(path, x, y).bind();
                final Vector2f v = style.getOffsetAt(path, x, y);
                return new float[]{x + v.x, y + v.y};
            }
        });
        if (handle == null) {
            TextureImpl.bindNone();
        }
        else {
            handle.bind();
        }
    }
    
    /**
     * Raw coordinates scaled by 0.01, so a vertex at x=50 maps to half the image's texture width
     * past its offset.
     */
    public static final void strokeFine(final Shape path, final Image context) {
        strokeOffsetScaled(path, context, 0.01f, 0.01f);
    }
    
    /**
     * Unlike strokeScaled, positions are scaled directly with no bounding-box normalization, so
     * the texture is placed by absolute coordinates.
     */
    public static final void strokeOffsetScaled(final Shape path, final Image context, final float scaleX, final float scaleY) {
        if (!isRenderable(path)) {
            return;
        }
        final Texture handle = TextureImpl.getLastBind();
        context.getTexture().bind();
        mapVertices(path, new PointMapper() {
            @Override
            public float[] preRenderPoint(final Shape path, float x, float y) {
                x *= scaleX;
                y *= scaleY;
                x = context.getTextureOffsetX() + x * context.getTextureWidth();
                y = context.getTextureOffsetY() + y * context.getTextureHeight();
                getCanvas().glTexCoord2f(x, y);
                return null;
            }
        });
        final float[] points = path.getPoints();
        if (handle == null) {
            TextureImpl.bindNone();
        }
        else {
            handle.bind();
        }
    }
    
    /**
     * Does not check isRenderable. Texture coordinates come from the generator for each vertex,
     * and the returned pair equals the input, so positions are unchanged.
     */
    public static final void transformPath(final Shape path, final Image context, final TexCoordGenerator transform) {
        final Texture handle = TextureImpl.getLastBind();
        context.getTexture().bind();
        final float[] offset = path.getCenter();
        mapVertices(path, new PointMapper() {
            @Override
            public float[] preRenderPoint(final Shape path, final float x, final float y) {
                final Vector2f v = transform.getCoordFor(x, y);
                getCanvas().glTexCoord2f(v.x, v.y);
                return new float[]{x, y};
            }
        });
        if (handle == null) {
            TextureImpl.bindNone();
        }
        else {
            handle.bind();
        }
    }
    
    /**
     * False when the shape has no triangulation or it has zero triangles, which lets callers skip
     * an empty glBegin/glEnd block.
     */
    public static boolean isRenderable(final Shape path) {
        if (path.getTriangles() == null) {
            return false;
        }
        if (path.getTriangles().getTriangleCount() == 0) {
            return false;
        }
        return true;
    }
    
    static {
        // Runs at class load, after gl has been set from its initializer.
        Renderer2.geometry = Renderer.getLineStripRenderer();
    }
}
