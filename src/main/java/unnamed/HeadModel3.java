/*
 * A one-part model whose head is an 8×8×8 cube that turns with the entity's yaw and pitch.
 * applyBrush first runs drawLayer to set the rotations, then renders the head at the given scale.
 * The default constructor uses texture offset (0, 35) and passes 64, 64 to the inherited
 * maxEntries and batchSize.
 */
package unnamed;

public final class HeadModel3 extends AbstractPool
{
    public ModelPart head;
    private static final String EMPTY_STRING = "";

    @Override
    public void applyBrush(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        drawLayer(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        head.render(scale);
    }

    public HeadModel3(int textureX, int textureY, int maxEntryCount, int batchCount)
    {
        maxEntries = maxEntryCount;
        batchSize = batchCount;
        head = new ModelPart(this, textureX, textureY);
        // The box spans −4..4 on x and z and −8..0 on y, so the cube sits entirely above its
        // pivot.
        head.addInflatedBox(-4.0F, -8.0F, -4.0F, 8, 8, 8, 0.0F);
        head.setPosition(0.0F, 0.0F, 0.0F);
    }

    @Override
    public void drawLayer(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity)
    {
        super.drawLayer(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        // Dividing degrees by 180/π gives radians, e.g. a yaw of 90 becomes about 1.571.
        head.rotateY = netHeadYaw / (180F / (float)Math.PI);
        head.rotateX = headPitch / (180F / (float)Math.PI);
    }

    public HeadModel3()
    {
        this(0, 35, 64, 64);
    }
}
