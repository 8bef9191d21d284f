/*
 * Instance-method front for vertex building. Every method forwards its arguments, and any return
 * value, to the static builder field. Because builder is static and public, all holders, including
 * the shared INSTANCE, use the same target, and assigning a new builder redirects every later call
 * from every holder. No drawing state is kept in this class.
 */
package unnamed;

final public class GlFacadeHolder {

    public static final GlFacadeHolder INSTANCE = new GlFacadeHolder();
    private static final String LABEL = "";
    /**
     * Set to VertexBuilder.defaultBuilder when the class is initialized.
     */
    public static VertexBuilder builder = VertexBuilder.defaultBuilder;

    /**
     * Returns the builder's PartState unchanged; restoreState passes such a state back to whatever
     * builder is current at that time.
     */
    public PartState sortQuads(float x, float y, float z) {
        return GlFacadeHolder.builder.sortQuads(x, y, z);
    }

    public void setColorRgba(int red, int green, int blue, int alpha) {
        GlFacadeHolder.builder.setColorRgba(red, green, blue, alpha);
    }

    public void setOffset(double x, double y, double z) {
        GlFacadeHolder.builder.setOffset(x, y, z);
    }

    public void addVertex(double x, double y, double z) {
        GlFacadeHolder.builder.addVertex(x, y, z);
    }

    public void setColorAlpha(int color, int alpha) {
        GlFacadeHolder.builder.setColorAlpha(color, alpha);
    }

    public void setColorRgb(int red, int green, int blue) {
        GlFacadeHolder.builder.setColorRgb(red, green, blue);
    }

    public void setNormal(float x, float y, float z) {
        GlFacadeHolder.builder.setNormal(x, y, z);
    }

    public void beginDrawing(int mode) {
        GlFacadeHolder.builder.beginDrawing(mode);
    }

    public void setColorValue(int value) {
        GlFacadeHolder.builder.setColorValue(value);
    }

    public void setColor(byte red, byte green, byte blue) {
        GlFacadeHolder.builder.setColor(red, green, blue);
    }

    public void setColorInt(int color) {
        GlFacadeHolder.builder.setColorInt(color);
    }

    public void addVertexWithUV(double x, double y, double z, double u, double v) {
        GlFacadeHolder.builder.addVertexWithUV(x, y, z, u, v);
    }

    public void beginQuads() {
        GlFacadeHolder.builder.beginQuads();
    }

    public void setTexture(double u, double v) {
        GlFacadeHolder.builder.setTexture(u, v);
    }

    public void setColor3f(float red, float green, float blue) {
        GlFacadeHolder.builder.setColor3f(red, green, blue);
    }

    /**
     * If builder was reassigned after sortQuads, the state is handed to the new builder.
     */
    public void restoreState(PartState state) {
        GlFacadeHolder.builder.restoreState(state);
    }

    /**
     * Float overload of the int setColorRgba above; Java picks the overload by argument types, so
     * four int arguments go to the int version and four floats come here.
     */
    public void setColorRgba(float red, float green, float blue, float alpha) {
        GlFacadeHolder.builder.setColorRgba(red, green, blue, alpha);
    }

    public void draw() {
        GlFacadeHolder.builder.draw();
    }

    public void translate(float x, float y, float z) {
        GlFacadeHolder.builder.translate(x, y, z);
    }

    public int getColorValue() {
        return GlFacadeHolder.builder.getColorValue();
    }
}
