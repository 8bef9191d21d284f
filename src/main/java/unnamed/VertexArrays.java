/*
 * Holds three float arrays for vertices, normals and texture coordinates, keeping the references
 * passed in; the constructor takes normals before texture coordinates.
 */
package unnamed;

public final class VertexArrays implements Tagged {
    private final float[] vertices;
    private final float[] texCoords;
    private final float[] normals;
    private static final String unusedText = "";
    
    public VertexArrays(final float[] vertices, final float[] normals, final float[] texCoords) {
        this.vertices = vertices;
        this.normals = normals;
        this.texCoords = texCoords;
    }
}
