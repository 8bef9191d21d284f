package unnamed;

public final class Renderer2 {
    private static VertexBuffer geometry;
    
    private static GlApi gl = Gfx.glApi();
    
    public static GlApi getCanvas() {
        return gl;
    }
    
    public static final void strokeScaled(final Vector2Alias path, final PacketContext context, final float scaleX, final float scaleY) {
        if (!isRenderable(path)) {
            return;
        }
        final float[] points = path.getPoints();
        final TextureHandle handle = GlStateReset.save();
        context.getCanvas().finish();
        final float x_min = path.getLeft();
        final float y_min = path.getTop();
        final float x_width = path.getMaxX() - x_min;
        final float y_width = path.getMaxY() - y_min;
        mapVertices(path, new PointMapper() {
            @Override
            public float[] map(final Vector2Alias path, float x, float y) {
                x -= path.getMinX();
                y -= path.getMinY();
                x /= path.getMaxX() - path.getMinX();
                y /= path.getMaxY() - path.getMinY();
                x *= scaleX;
                y *= scaleY;
                x = context.getOriginX() + x * context.getScaleX();
                y = context.getOriginY() + y * context.getScaleY();
                getCanvas().setPolygonOffset(x, y);
                return null;
            }
        });
        if (handle == null) {
            GlStateReset.reset();
        }
        else {
            handle.release();
        }
    }
    
    public static final void strokeWithPattern(final Vector2Alias path, final PacketContext context, final float scaleX, final float scaleY, final StrokeStyle style) {
        if (!isRenderable(path)) {
            return;
        }
        final TextureHandle handle = GlStateReset.save();
        context.getCanvas().finish();
        final float[] offset = path.getOffset();
        mapVertices(path, new PointMapper() {
            @Override
            public float[] map(final Vector2Alias path, final float x, final float y) {
                style.apply(path, x - offset[0], y - offset[1]).finish();
                final Vec2 v = style.offsetAt(path, x, y);
                final float x2 = x + v.x;
                final float y2 = y + v.y;
                final float x3 = x2 * scaleX;
                final float y3 = y2 * scaleY;
                final float x4 = context.getOriginX() + x3 * context.getScaleX();
                final float y4 = context.getOriginY() + y3 * context.getScaleY();
                getCanvas().setPolygonOffset(x4, y4);
                return new float[]{v.x + x2, v.y + y2};
            }
        });
        if (handle == null) {
            GlStateReset.reset();
        }
        else {
            handle.release();
        }
    }
    
    public static final void fillPath(final Vector2Alias path) {
        if (!isRenderable(path)) {
            return;
        }
        final TextureHandle handle = GlStateReset.save();
        GlStateReset.reset();
        mapVertices(path, new PointMapper() {
            @Override
            public float[] map(final Vector2Alias path, final float x, final float y) {
                return null;
            }
        });
        if (handle == null) {
            GlStateReset.reset();
        }
        else {
            handle.release();
        }
    }
    
    public static final void drawPoints(final Vector2Alias path) {
        final TextureHandle handle = GlStateReset.save();
        GlStateReset.reset();
        final float[] points = path.getPoints();
        Renderer2.geometry.begin();
        for (int i = 0; i < points.length; i += 2) {
            Renderer2.geometry.put(points[i], points[i + 1]);
        }
        if (path.isClosed()) {
            Renderer2.geometry.put(points[0], points[1]);
        }
        Renderer2.geometry.upload();
        if (handle == null) {
            GlStateReset.reset();
        }
        else {
            handle.release();
        }
    }
    
    public static final void traceOutline(final Vector2Alias path, final StrokeStyle style) {
        final float[] points = path.getPoints();
        final TextureHandle handle = GlStateReset.save();
        GlStateReset.reset();
        final float[] offset = path.getOffset();
        Renderer2.gl.enableDepthTest(3);
        for (int i = 0; i < points.length; i += 2) {
            style.apply(path, points[i], points[i + 1]).finish();
            final Vec2 v = style.offsetAt(path, points[i], points[i + 1]);
            Renderer2.gl.addVertex(points[i] + v.x, points[i + 1] + v.y);
        }
        // closed paths repeat the first point to close the outline
        if (path.isClosed()) {
            style.apply(path, points[0], points[1]).finish();
            final Vec2 v = style.offsetAt(path, points[0], points[1]);
            Renderer2.gl.addVertex(points[0] + v.x, points[1] + v.y);
        }
        Renderer2.gl.flush();
        if (handle == null) {
            GlStateReset.reset();
        }
        else {
            handle.release();
        }
    }
    
    public static final void strokeUnit(final Vector2Alias path, final PacketContext context) {
        strokeScaled(path, context, 1.0f, 1.0f);
    }
    
    private static final void mapVertices(final Vector2Alias path, final PointMapper mapper) {
        final Contours contours = path.getContours();
        Renderer2.gl.enableDepthTest(4);
        for (int stride = 3, c = 0; c < contours.count(); ++c) {
            for (int p = 0; p < stride; ++p) {
                final float[] pt = contours.pointAt(c, p);
                final float[] applied;
                if ((applied = mapper.map(path, pt[0], pt[1])) == null) {
                    Renderer2.gl.addVertex(pt[0], pt[1]);
                }
                else {
                    Renderer2.gl.addVertex(applied[0], applied[1]);
                }
            }
        }
        Renderer2.gl.flush();
    }
    
    public static final void drawPolyline(final Vector2Alias path, final StrokeStyle style) {
        if (!isRenderable(path)) {
            return;
        }
        final TextureHandle handle = GlStateReset.save();
        GlStateReset.reset();
        final float[] offset = path.getOffset();
        mapVertices(path, new PointMapper() {
            @Override
            public float[] map(final Vector2Alias path, final float x, final float y) {
                style.apply(path, x, y).finish();
                final Vec2 v = style.offsetAt(path, x, y);
                return new float[]{x + v.x, y + v.y};
            }
        });
        if (handle == null) {
            GlStateReset.reset();
        }
        else {
            handle.release();
        }
    }
    
    public static final void strokeFine(final Vector2Alias path, final PacketContext context) {
        strokeOffsetScaled(path, context, 0.01f, 0.01f);
    }
    
    public static final void strokeOffsetScaled(final Vector2Alias path, final PacketContext context, final float scaleX, final float scaleY) {
        if (!isRenderable(path)) {
            return;
        }
        final TextureHandle handle = GlStateReset.save();
        context.getCanvas().finish();
        mapVertices(path, new PointMapper() {
            @Override
            public float[] map(final Vector2Alias path, float x, float y) {
                x *= scaleX;
                y *= scaleY;
                x = context.getOriginX() + x * context.getScaleX();
                y = context.getOriginY() + y * context.getScaleY();
                getCanvas().setPolygonOffset(x, y);
                return null;
            }
        });
        final float[] points = path.getPoints();
        if (handle == null) {
            GlStateReset.reset();
        }
        else {
            handle.release();
        }
    }
    
    public static final void transformPath(final Vector2Alias path, final PacketContext context, final Transform transform) {
        final TextureHandle handle = GlStateReset.save();
        context.getCanvas().finish();
        final float[] offset = path.getOffset();
        mapVertices(path, new PointMapper() {
            @Override
            public float[] map(final Vector2Alias path, final float x, final float y) {
                final Vec2 v = transform.apply(x, y);
                getCanvas().setPolygonOffset(v.x, v.y);
                return new float[]{x, y};
            }
        });
        if (handle == null) {
            GlStateReset.reset();
        }
        else {
            handle.release();
        }
    }
    
    public static boolean isRenderable(final Vector2Alias path) {
        if (path.getContours() == null) {
            return false;
        }
        if (path.getContours().count() == 0) {
            return false;
        }
        return true;
    }
    
    static {
        Renderer2.geometry = Gfx.vertexBuffer();
    }
}
