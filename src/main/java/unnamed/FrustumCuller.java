/*
 * Rebuilds the view frustum from the current OpenGL projection and modelview matrices on every
 * call to getInstance. The six normalised planes are stored in the fields inherited from Frustum.
 * Only one shared instance exists, so a caller holding it sees its planes replaced by the next
 * getInstance.
 */
package unnamed;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public final class FrustumCuller extends Frustum
{
    private static final FrustumCuller INSTANCE = new FrustumCuller();
    private final FloatBuffer projectionBuffer = BufferUtils.createFloatBuffer(16);
    private final FloatBuffer modelviewBuffer = BufferUtils.createFloatBuffer(16);

    public static Frustum getInstance()
    {
        INSTANCE.update();
        return INSTANCE;
    }

    private void update()
    {
        this.projectionBuffer.clear();
        this.modelviewBuffer.clear();
        GL11.glGetFloat(GL11.GL_PROJECTION_MATRIX, this.projectionBuffer);
        GL11.glGetFloat(GL11.GL_MODELVIEW_MATRIX, this.modelviewBuffer);
        // flip sets the position back to zero, and limit(16) then exposes all sixteen values,
        // whatever the position was after the query.
        this.projectionBuffer.flip().limit(16);
        this.projectionBuffer.get(this.projection);
        this.modelviewBuffer.flip().limit(16);
        this.modelviewBuffer.get(this.modelview);

        for (int column = 0; column < 4; column++)
        {
            for (int row = 0; row < 4; row++)
            {
                float sum = 0.0F;

                for (int k = 0; k < 4; k++)
                {
                    // Each clipping entry combines a row of modelview with a column of projection,
                    // multiplying the two matrices in the layout OpenGL returns.
                    sum += this.modelview[row * 4 + k] * this.projection[k * 4 + column];
                }

                this.clipping[row * 4 + column] = sum;
            }
        }

        float[] c = this.clipping;
        // Planes come in pairs by sign: 0 and 1 use index 0 of each group of four, 2 and 3 use
        // index 1, and 4 and 5 use index 2, each subtracted from or added to index 3.
        setPlane(0, c[3] - c[0], c[7] - c[4], c[11] - c[8], c[15] - c[12]);
        setPlane(1, c[3] + c[0], c[7] + c[4], c[11] + c[8], c[15] + c[12]);
        setPlane(2, c[3] + c[1], c[7] + c[5], c[11] + c[9], c[15] + c[13]);
        setPlane(3, c[3] - c[1], c[7] - c[5], c[11] - c[9], c[15] - c[13]);
        setPlane(4, c[3] - c[2], c[7] - c[6], c[11] - c[10], c[15] - c[14]);
        setPlane(5, c[3] + c[2], c[7] + c[6], c[11] + c[10], c[15] + c[14]);
    }

    private void setPlane(int index, float a, float b, float c, float d)
    {
        // Dividing by the normal's length makes (a, b, c) unit length, so a point's dot product
        // with the normal plus d is its signed distance from the plane.
        float length = (float)Math.sqrt(a * a + b * b + c * c);
        float[] plane = this.planes[index];
        plane[0] = a / length;
        plane[1] = b / length;
        plane[2] = c / length;
        plane[3] = d / length;
    }
}
