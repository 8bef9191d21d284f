package unnamed;

import org.newdawn.slick.geom.Triangulator;

/**
 * Mesh that splits every triangle of a source mesh into six smaller triangles around its centroid.
 */
public final class TriangleMesh implements Triangulator {
    /**
     * Buffer containing the triangle vertices.
     */
    private float[][] vertices;

    /**
     * Is mesh ready?
     */
    @Override
    public boolean triangulate() {
        return true;
    }

    /**
     * Get the triangles count in the mesh.
     */
    @Override
    public int getTriangleCount() {
        return vertices.length / 3;
    }

    /**
     * Get the vertex at the given index in the given triangle.
     */
    @Override
    public float[] getTrianglePoint(int triangle, int corner) {
        return new float[]{vertices[triangle * 3 + corner][0], vertices[triangle * 3 + corner][1]};
    }

    /**
     * Does nothing for this mesh.
     */
    @Override
    public void startHole() {
    }

    /**
     * Ignored by this mesh.
     */
    @Override
    public void addPolyPoint(float xScale, float yScale) {
    }

    /**
     * Initialize the triangles mesh.
     *
     * @param source Mesh
     */
    public TriangleMesh(Triangulator source) {
        vertices = new float[source.getTriangleCount() * 6 * 3][2];

        int v = 0, j = 0;

        for (int i = 0; i < source.getTriangleCount(); i++) {
            // Get the average vertex position
            float vertexX = 0, vertexY = 0;

            for (int k = 0; k < 3; k++) {
                float[] vertex = source.getTrianglePoint(i, k);
                vertexX += vertex[0];
                vertexY += vertex[1];
            }

            vertexX /= 3;
            vertexY /= 3;

            // Triangles from the centroid to each edge midpoint and the following corner
            for (int m = 0; m < 3; m++) {
                int n = m + 1;

                if (n > 2) {
                    n = 0;
                }

                float[] p1 = source.getTrianglePoint(i, m);
                float[] p2 = source.getTrianglePoint(i, n);
                p1[0] = (p1[0] + p2[0]) / 2F;
                p1[1] = (p1[1] + p2[1]) / 2F;

                vertices[v * 3 + 0][0] = vertexX;
                vertices[v * 3 + 0][1] = vertexY;
                vertices[v * 3 + 1][0] = p1[0];
                vertices[v * 3 + 1][1] = p1[1];
                vertices[v * 3 + 2][0] = p2[0];
                vertices[v * 3 + 2][1] = p2[1];
                v++;
            }

            // Triangles from the centroid to each corner and the following edge midpoint
            for (j = 0; j < 3; j++) {
                int k = j + 1;

                if (k > 2) {
                    k = 0;
                }

                float[] p1 = source.getTrianglePoint(i, j);
                float[] p2 = source.getTrianglePoint(i, k);
                p2[0] = (p1[0] + p2[0]) / 2F;
                p2[1] = (p1[1] + p2[1]) / 2F;

                vertices[v * 3 + 0][0] = vertexX;
                vertices[v * 3 + 0][1] = vertexY;
                vertices[v * 3 + 1][0] = p1[0];
                vertices[v * 3 + 1][1] = p1[1];
                vertices[v * 3 + 2][0] = p2[0];
                vertices[v * 3 + 2][1] = p2[1];
                v++;
            }
        }
    }
}
