/*
 * Builds a humanoid model from five top-level parts plus a nose attached to the head, and poses it
 * each frame before drawing. applyBrush first calls drawLayer to set head rotation from the view
 * angles, fix the arms in a forward tilt and swing the legs in opposite phase. It then renders
 * each top-level part at the given scale. The parts are public fields, and drawLayer overwrites
 * their pose on every call.
 */
package unnamed;

public class HumanoidModel4 extends AbstractPool
{

    public ModelPart head;
    public ModelPart nose;
    public ModelPart body;
    public ModelPart rightLeg;
    public ModelPart leftLeg;
    public ModelPart arms;
    
    public HumanoidModel4(float scale)
    {
        // Uses no vertical offset and a 64 by 64 texture.
        this(scale, 0.0F, 64, 64);
    }
    
    public HumanoidModel4(float scale, float yOffset, int texWidth, int texHeight)
    {
        this.head = new ModelPart(this).setTextureSize(texWidth, texHeight);
        this.head.setPosition(0.0F, 0.0F + yOffset, 0.0F);
        // The head box is 10 tall rather than 8 and extends upward from the pivot, with y running
        // from -10 to 0.
        this.head.setTextureOffset(0, 0).addInflatedBox(-4.0F, -10.0F, -4.0F, 8, 10, 8, scale);
        this.nose = new ModelPart(this).setTextureSize(texWidth, texHeight);
        this.nose.setPosition(0.0F, yOffset - 2.0F, 0.0F);
        this.nose.setTextureOffset(24, 0).addInflatedBox(-1.0F, -1.0F, -6.0F, 2, 4, 2, scale);
        // The nose becomes a child of the head, so applyBrush does not render it on its own.
        this.head.addChild(this.nose);
        this.body = new ModelPart(this).setTextureSize(texWidth, texHeight);
        this.body.setPosition(0.0F, 0.0F + yOffset, 0.0F);
        this.body.setTextureOffset(16, 20).addInflatedBox(-4.0F, 0.0F, -3.0F, 8, 12, 6, scale);
        // A second, taller body box (18 instead of 12) is inflated by an extra 0.5 and uses its
        // own texture area at (0, 38).
        this.body.setTextureOffset(0, 38).addInflatedBox(-4.0F, 0.0F, -3.0F, 8, 18, 6, scale + 0.5F);
        this.arms = new ModelPart(this).setTextureSize(texWidth, texHeight);
        this.arms.setPosition(0.0F, 0.0F + yOffset + 2.0F, 0.0F);
        // Both arms and a connecting bar share the single arms part, so they always move together;
        // the two side boxes reuse texture offset (44, 22).
        this.arms.setTextureOffset(44, 22).addInflatedBox(-8.0F, -2.0F, -2.0F, 4, 8, 4, scale);
        this.arms.setTextureOffset(44, 22).addInflatedBox(4.0F, -2.0F, -2.0F, 4, 8, 4, scale);
        this.arms.setTextureOffset(40, 38).addInflatedBox(-4.0F, 2.0F, -2.0F, 8, 4, 4, scale);
        this.leftLeg = new ModelPart(this, 0, 22).setTextureSize(texWidth, texHeight);
        this.leftLeg.setPosition(-2.0F, 12.0F + yOffset, 0.0F);
        this.leftLeg.addInflatedBox(-2.0F, 0.0F, -2.0F, 4, 12, 4, scale);
        this.rightLeg = new ModelPart(this, 0, 22).setTextureSize(texWidth, texHeight);
        // The right leg uses the same texture region as the left, with mirrored set.
        this.rightLeg.mirrored = true;
        this.rightLeg.setPosition(2.0F, 12.0F + yOffset, 0.0F);
        this.rightLeg.addInflatedBox(-2.0F, 0.0F, -2.0F, 4, 12, 4, scale);
    }
    
    @Override
    public void drawLayer(float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale, Entity entity)
    {
        // Dividing by 180/π converts the degree angles to radians; e.g. a headYaw of 90 gives
        // about 1.571.
        this.head.rotateY = headYaw / (180F / (float)Math.PI);
        this.head.rotateX = headPitch / (180F / (float)Math.PI);
        // The arms are shifted and tilted by a fixed -0.75 radians regardless of the inputs.
        this.arms.offsetY = 3.0F;
        this.arms.offsetZ = -1.0F;
        this.arms.rotateX = -0.75F;
        // Each leg's angle is cos(limbSwing * 0.6662) scaled by 0.7 * limbSwingAmount; adding π to
        // the right leg's phase makes its cosine the negative of the left's, so the legs swing
        // opposite each other.
        this.leftLeg.rotateX = MathHelper.cosLookup(limbSwing * 0.6662F) * 1.4F * limbSwingAmount * 0.5F;
        this.rightLeg.rotateX = MathHelper.cosLookup(limbSwing * 0.6662F + (float)Math.PI) * 1.4F * limbSwingAmount * 0.5F;
        // Yaw on the legs is reset on every call so no earlier value carries over.
        this.leftLeg.rotateY = 0.0F;
        this.rightLeg.rotateY = 0.0F;
    }
    
    @Override
    public void applyBrush(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale)
    {
        this.drawLayer(limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scale, entity);
        this.head.render(scale);
        this.body.render(scale);
        this.leftLeg.render(scale);
        this.rightLeg.render(scale);
        this.arms.render(scale);
    }
}
