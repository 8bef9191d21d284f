/*
 * Builds a four-legged model, replacing the body and head parts after the superclass constructor
 * runs. The body is a box with two small side boxes taken from one shared texture offset. The head
 * is a large box with a small box on its front. The left legs move by -1 and the right legs by +1
 * on x, the hind legs move by -1 on z, and legOffsetZ rises by 2.
 */
package unnamed;

public final class DragonHeadModel extends QuadrupedModel
{
    public DragonHeadModel()
    {
        // The constructor assigns new parts to body and head below, so whatever QuadrupedModel put
        // in those fields is replaced.
        super(12, 0.0F);
        body = new ModelPart(this, 0, 0);
        body.addInflatedBox(-4.0F, -4.0F, -6.0F, 8, 8, 6, 0.0F);
        body.setPosition(0.0F, 4.0F, -8.0F);
        body.setTextureOffset(22, 0).addInflatedBox(-5.0F, -5.0F, -4.0F, 1, 3, 1, 0.0F);
        body.setTextureOffset(22, 0).addInflatedBox(4.0F, -5.0F, -4.0F, 1, 3, 1, 0.0F);
        head = new ModelPart(this, 18, 4);
        head.addInflatedBox(-6.0F, -10.0F, -7.0F, 12, 18, 10, 0.0F);
        head.setPosition(0.0F, 5.0F, 2.0F);
        head.setTextureOffset(52, 0).addBox(-2.0F, 2.0F, -8.0F, 4, 6, 1);
        leftFrontLeg.offsetX -= 1.0F;
        rightFrontLeg.offsetX += 1.0F;
        leftFrontLeg.offsetZ += 0.0F;
        rightFrontLeg.offsetZ += 0.0F;
        leftHindLeg.offsetX -= 1.0F;
        rightHindLeg.offsetX += 1.0F;
        leftHindLeg.offsetZ -= 1.0F;
        rightHindLeg.offsetZ -= 1.0F;
        legOffsetZ += 2.0F;
    }
}
