/*
 * Builds one textured box for a model part. It makes eight corner points of the box grown by
 * modelSize, and six quad faces whose texture rectangles are laid out around the part's texture
 * offset. For a mirrored part the box is flipped in x and every face is reversed. render then
 * draws the six faces in array order at the given scale.
 */
package unnamed;

public final class ModelCuboid
{
    public final float minX;
    public final float minY;
    public final float minZ;
    /**
     * The max bounds are min plus the dimensions and, unlike the corner points, do not include
     * modelSize.
     */
    public final float maxX;
    public final float maxY;
    public final float maxZ;
    private PointOffset[] vertexPositions;
    private Bone[] faces;
    public String textureName;
    
    public ModelCuboid(final ModelPart modelRenderer, final int textureOffsetX, final int textureOffsetY, final float minX, final float minY, final float minZ, final int dimensionX, final int dimensionY, final int dimensionZ, final float modelSize) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = minX + dimensionX;
        this.maxY = minY + dimensionY;
        this.maxZ = minZ + dimensionZ;
        this.vertexPositions = new PointOffset[8];
        this.faces = new Bone[6];
        final float n = minX + dimensionX;
        final float n2 = minY + dimensionY;
        final float n3 = minZ + dimensionZ;
        // grow the box by modelSize on every side
        float x1 = minX - modelSize;
        final float y1 = minY - modelSize;
        final float z1 = minZ - modelSize;
        float x2 = n + modelSize;
        final float y2 = n2 + modelSize;
        final float z2 = n3 + modelSize;
        // Swapping the x edges mirrors the box; this step and the face reversal below run only for
        // mirrored parts, so the two must change together.
        if (modelRenderer.mirrored) {
            final float swap = x2;
            x2 = x1;
            x1 = swap;
        }
        // Corners 0 to 3 lie on the z1 side and 4 to 7 on the z2 side; on each side the order is
        // (x1,y1), (x2,y1), (x2,y2), (x1,y2).
        final PointOffset point0 = new PointOffset(x1, y1, z1, 0.0f, 0.0f);
        final PointOffset point1 = new PointOffset(x2, y1, z1, 0.0f, 8.0f);
        final PointOffset point2 = new PointOffset(x2, y2, z1, 8.0f, 8.0f);
        final PointOffset point3 = new PointOffset(x1, y2, z1, 8.0f, 0.0f);
        final PointOffset point4 = new PointOffset(x1, y1, z2, 0.0f, 0.0f);
        final PointOffset point5 = new PointOffset(x2, y1, z2, 0.0f, 8.0f);
        final PointOffset point6 = new PointOffset(x2, y2, z2, 8.0f, 8.0f);
        final PointOffset point7 = new PointOffset(x1, y2, z2, 8.0f, 0.0f);
        this.vertexPositions[0] = point0;
        this.vertexPositions[1] = point1;
        this.vertexPositions[2] = point2;
        this.vertexPositions[3] = point3;
        this.vertexPositions[4] = point4;
        this.vertexPositions[5] = point5;
        this.vertexPositions[6] = point6;
        this.vertexPositions[7] = point7;
        // Texture layout for offset (u,v) and dimensions X, Y, Z: faces 1, 4, 0 and 5 sit side by
        // side in the row v+Z to v+Z+Y, starting at u, u+Z, u+Z+X and u+2Z+X. Faces 2 and 3 sit in
        // the row v to v+Z, starting at u+Z and u+Z+X, with face 3's v running from v+Z back to v.
        // For offset 0,0 and an 8x8x8 box, face 0 spans u 16 to 24 and v 8 to 16.
        this.faces[0] = new Bone(new PointOffset[] { point5, point1, point2, point6 }, textureOffsetX + dimensionZ + dimensionX, textureOffsetY + dimensionZ, textureOffsetX + dimensionZ + dimensionX + dimensionZ, textureOffsetY + dimensionZ + dimensionY, modelRenderer.textureWidth, modelRenderer.textureHeight);
        this.faces[1] = new Bone(new PointOffset[] { point0, point4, point7, point3 }, textureOffsetX, textureOffsetY + dimensionZ, textureOffsetX + dimensionZ, textureOffsetY + dimensionZ + dimensionY, modelRenderer.textureWidth, modelRenderer.textureHeight);
        this.faces[2] = new Bone(new PointOffset[] { point5, point4, point0, point1 }, textureOffsetX + dimensionZ, textureOffsetY, textureOffsetX + dimensionZ + dimensionX, textureOffsetY + dimensionZ, modelRenderer.textureWidth, modelRenderer.textureHeight);
        this.faces[3] = new Bone(new PointOffset[] { point2, point3, point7, point6 }, textureOffsetX + dimensionZ + dimensionX, textureOffsetY + dimensionZ, textureOffsetX + dimensionZ + dimensionX + dimensionX, textureOffsetY, modelRenderer.textureWidth, modelRenderer.textureHeight);
        this.faces[4] = new Bone(new PointOffset[] { point1, point0, point3, point2 }, textureOffsetX + dimensionZ, textureOffsetY + dimensionZ, textureOffsetX + dimensionZ + dimensionX, textureOffsetY + dimensionZ + dimensionY, modelRenderer.textureWidth, modelRenderer.textureHeight);
        this.faces[5] = new Bone(new PointOffset[] { point4, point5, point6, point7 }, textureOffsetX + dimensionZ + dimensionX + dimensionZ, textureOffsetY + dimensionZ, textureOffsetX + dimensionZ + dimensionX + dimensionZ + dimensionX, textureOffsetY + dimensionZ + dimensionY, modelRenderer.textureWidth, modelRenderer.textureHeight);
        if (modelRenderer.mirrored) {
            for (int i = 0; i < this.faces.length; ++i) {
                this.faces[i].reverse();
            }
        }
    }
    
    public void render(final VertexBuilder vertexbuffer, final float scale) {
        Bone[] faces;
        for (int length = (faces = this.faces).length, i = 0; i < length; ++i) {
            final Bone bone = faces[i];
            bone.renderBox(vertexbuffer, scale);
        }
    }
    
    public ModelCuboid setTextureName(final String textureName) {
        this.textureName = textureName;
        return this;
    }

    // hidden strings are not decoded: the argument is returned unchanged
    public static String decodeString(final String s) {
        return s;
    }
}
