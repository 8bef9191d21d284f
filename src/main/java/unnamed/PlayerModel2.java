/*
 * Builds and animates a segmented model: the constructor creates seven chained segments in
 * leftParts, spaced along z by their depths and their recorded z in zOffsets, plus three bodyParts
 * placed at the z of segments 2, 4 and 1. Box sizes are read from NO_OFFSETS rows and the integer
 * pair for each segment from PART_SIZES. drawLayer computes a wave pose from time, and applyBrush
 * calls it before rendering, so each frame draws the current pose.
 */
package unnamed;

public final class PlayerModel2
extends AbstractPool {
    private static final int[][] NO_OFFSETS = {};
    /**
     * Per-segment integer pair handed to the ModelPart constructor; rows are {0,0}, {0,4}, {0,9},
     * {0,16}, {0,22}, {11,0}, {13,4}.
     */
    private static final int[][] PART_SIZES;
    private ModelPart[] leftParts = new ModelPart[7];
    private float[] zOffsets = new float[7];
    private ModelPart[] bodyParts;
    private static final String EMPTY_TEXT = "";

    @Override
    public void applyBrush(Entity entity, float swing, float swingAmount, float time, float yaw, float pitch, float scale) {
        // The pose must be set before rendering, or parts would draw with the previous frame's
        // angles.
        this.drawLayer(swing, swingAmount, time, yaw, pitch, scale, entity);
        int i = 0;
        while (i < this.leftParts.length) {
            this.leftParts[i++].render(scale);
        }
        i = 0;
        while (i < this.bodyParts.length) {
            this.bodyParts[i++].render(scale);
        }
    }

    public PlayerModel2() {
        // Running z of the current segment, kept in zOffsets so bodyParts can reuse it.
        float z = -3.5f;
        int i = 0;
        while (i < this.leftParts.length) {
            this.leftParts[i] = new ModelPart(this, PART_SIZES[i][0], PART_SIZES[i][1]);
            this.leftParts[i].addBox((float)NO_OFFSETS[i][0] * -0.5f, 0.0f, (float)NO_OFFSETS[i][2] * -0.5f, NO_OFFSETS[i][0], NO_OFFSETS[i][1], NO_OFFSETS[i][2]);
            // Subtracting the box height from 24 puts every segment's bottom at y 24.
            this.leftParts[i].setPosition(0.0f, 24 - NO_OFFSETS[i][1], z);
            this.zOffsets[i] = z;
            if (i < this.leftParts.length - 1) {
                // Advances by half of each neighbour's depth so adjacent boxes meet, e.g. depths 2
                // and 4 move z by 3.
                z += (float)(NO_OFFSETS[i][2] + NO_OFFSETS[i + 1][2]) * 0.5f;
            }
            ++i;
        }
        this.bodyParts = new ModelPart[3];
        this.bodyParts[0] = new ModelPart(this, 20, 0);
        this.bodyParts[0].addBox(-5.0f, 0.0f, (float)NO_OFFSETS[2][2] * -0.5f, 10, 8, NO_OFFSETS[2][2]);
        this.bodyParts[0].setPosition(0.0f, 16.0f, this.zOffsets[2]);
        this.bodyParts[1] = new ModelPart(this, 20, 11);
        this.bodyParts[1].addBox(-3.0f, 0.0f, (float)NO_OFFSETS[4][2] * -0.5f, 6, 4, NO_OFFSETS[4][2]);
        this.bodyParts[1].setPosition(0.0f, 20.0f, this.zOffsets[4]);
        this.bodyParts[2] = new ModelPart(this, 20, 18);
        this.bodyParts[2].addBox(-3.0f, 0.0f, (float)NO_OFFSETS[4][2] * -0.5f, 6, 5, NO_OFFSETS[1][2]);
        this.bodyParts[2].setPosition(0.0f, 19.0f, this.zOffsets[1]);
    }

    @Override
    public void drawLayer(float swing, float swingAmount, float time, float yaw, float pitch, float scale, Entity entity) {
        int i = 0;
        while (i < this.leftParts.length) {
            // Amplitude grows with distance from segment 2: factor 1 at i=2, 3 at i=0 and 5 at
            // i=6; the 0.15π phase step per index makes the wave travel along the chain.
            this.leftParts[i].rotateY = 3.1415927f * MathHelper.cosLookup(time * 0.9f + (float)i * 0.15f * 3.1415927f) * 0.05f * (float)(1 + Math.abs(i - 2));
            // Segment 2 has factor |i-2| = 0, so it never shifts sideways while the segments away
            // from it sway more.
            this.leftParts[i].offsetX = 3.1415927f * MathHelper.sinLookup(time * 0.9f + (float)i * 0.15f * 3.1415927f) * 0.2f * (float)Math.abs(i - 2);
            ++i;
        }
        // Body parts copy the pose of the segment they sit on, so they move with it.
        this.bodyParts[0].rotateY = this.leftParts[2].rotateY;
        this.bodyParts[1].rotateY = this.leftParts[4].rotateY;
        this.bodyParts[1].offsetX = this.leftParts[4].offsetX;
        this.bodyParts[2].rotateY = this.leftParts[1].rotateY;
        this.bodyParts[2].offsetX = this.leftParts[1].offsetX;
    }

    static {
        int[][] sizes = new int[7][];
        sizes[0] = new int[2];
        int[] row1 = new int[2];
        row1[1] = 4;
        sizes[1] = row1;
        int[] row2 = new int[2];
        row2[1] = 9;
        sizes[2] = row2;
        int[] row3 = new int[2];
        row3[1] = 16;
        sizes[3] = row3;
        int[] row4 = new int[2];
        row4[1] = 22;
        sizes[4] = row4;
        int[] row5 = new int[2];
        row5[0] = 11;
        sizes[5] = row5;
        sizes[6] = new int[]{13, 4};
        PART_SIZES = sizes;
    }
}
