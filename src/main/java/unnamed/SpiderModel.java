/*
 * Defines an eight-legged model with a head, body and abdomen, all pivoted at height 15. The
 * constructor lays out the box geometry. applyBrush first calls drawLayer to pose the head and
 * legs from the limb swing and head angles, then renders the head, body, abdomen and the legs at
 * the given scale. Each left leg is posed with the negated value of its right partner, so every
 * pair mirrors across the body.
 */
package unnamed;

public final class SpiderModel extends AbstractPool
{
    /** The bodies main visual element. */
    public ModelPart body;
    public ModelPart rightHindLeg;
    public ModelPart leftHindLeg;
    public ModelPart rightMiddleHindLeg;
    public ModelPart leftMiddleHindLeg;
    public ModelPart rightMiddleFrontLeg;
    public ModelPart leftMiddleFrontLeg;
    public ModelPart rightFrontLeg;
    public ModelPart leftFrontLeg;
    /** The spider's head box which is a part of the spiders body. */
    public ModelPart head;
    /** The abdomen of the spider model. */
    public ModelPart abdomen;

	@Override
    public void applyBrush(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        // Rotations are set before any part renders; otherwise the parts would draw with the pose
        // left from the previous call.
        this.drawLayer(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        this.head.render(scale);
        this.body.render(scale);
        this.abdomen.render(scale);
        this.leftFrontLeg.render(scale);
        this.rightFrontLeg.render(scale);
        this.leftMiddleFrontLeg.render(scale);
        this.rightMiddleFrontLeg.render(scale);
        this.leftMiddleHindLeg.render(scale);
        this.rightMiddleHindLeg.render(scale);
        this.leftHindLeg.render(scale);
        this.rightHindLeg.render(scale);
    }

    /**
     * Sets the head and leg rotation angles from the limb swing and the head angles.
     */
	@Override
    public void drawLayer(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity)
    {
        // Dividing degrees by 180/π converts them to radians; for example, a yaw of 90 becomes
        // about 1.5708.
        this.head.rotateY = netHeadYaw / (180F / (float)Math.PI);
        this.head.rotateX = headPitch / (180F / (float)Math.PI);
        // π/4 is a 45° tilt. Front and hind legs use all of it, and the middle pairs use 0.74 of
        // it, about 33.3°. Left legs tilt negative and right legs positive.
        float legSpread = ((float)Math.PI / 4F);
        this.leftFrontLeg.rotateZ = -legSpread;
        this.rightFrontLeg.rotateZ = legSpread;
        this.leftMiddleFrontLeg.rotateZ = -legSpread * 0.74F;
        this.rightMiddleFrontLeg.rotateZ = legSpread * 0.74F;
        this.leftMiddleHindLeg.rotateZ = -legSpread * 0.74F;
        this.rightMiddleHindLeg.rotateZ = legSpread * 0.74F;
        this.leftHindLeg.rotateZ = -legSpread;
        this.rightHindLeg.rotateZ = legSpread;
        // Negative zero, so adding or subtracting it leaves the yaw unchanged.
        float yawOffset = -0.0F;
        // This is π/8, or 22.5°. Front legs fan forward by twice that (45°), the middle pairs by
        // 22.5°, and the hind legs by 45° in the opposite sense.
        float legYaw = 0.3926991F;
        this.leftFrontLeg.rotateY = legYaw * 2.0F + yawOffset;
        this.rightFrontLeg.rotateY = -legYaw * 2.0F - yawOffset;
        this.leftMiddleFrontLeg.rotateY = legYaw * 1.0F + yawOffset;
        this.rightMiddleFrontLeg.rotateY = -legYaw * 1.0F - yawOffset;
        this.leftMiddleHindLeg.rotateY = -legYaw * 1.0F + yawOffset;
        this.rightMiddleHindLeg.rotateY = legYaw * 1.0F - yawOffset;
        this.leftHindLeg.rotateY = -legYaw * 2.0F + yawOffset;
        this.rightHindLeg.rotateY = legYaw * 2.0F - yawOffset;
        // The limb swing is scaled by 0.6662 × 2, and the four pairs are offset by 0, π, π/2 and
        // 3π/2 (4.712389), a quarter cycle apart. The amplitude is 0.4 radians times
        // limbSwingAmount. Example with limbSwing 0 and amount 1: front gives −0.4, middle front
        // +0.4, and both hind pairs about 0.
        float swingFront = -(MathHelper.cosLookup(limbSwing * 0.6662F * 2.0F + 0.0F) * 0.4F) * limbSwingAmount;
        float swingMiddleFront = -(MathHelper.cosLookup(limbSwing * 0.6662F * 2.0F + (float)Math.PI) * 0.4F) * limbSwingAmount;
        float swingMiddleHind = -(MathHelper.cosLookup(limbSwing * 0.6662F * 2.0F + ((float)Math.PI / 2F)) * 0.4F) * limbSwingAmount;
        float swingHind = -(MathHelper.cosLookup(limbSwing * 0.6662F * 2.0F + 4.712389F) * 0.4F) * limbSwingAmount;
        // Lift runs at half the swing frequency, and abs keeps it non-negative so each leg rises
        // only one way. Example with limbSwing 0 and amount 1: front 0, middle front about 0,
        // middle hind 0.4, hind 0.4.
        float liftFront = Math.abs(MathHelper.sinLookup(limbSwing * 0.6662F + 0.0F) * 0.4F) * limbSwingAmount;
        float liftMiddleFront = Math.abs(MathHelper.sinLookup(limbSwing * 0.6662F + (float)Math.PI) * 0.4F) * limbSwingAmount;
        float liftMiddleHind = Math.abs(MathHelper.sinLookup(limbSwing * 0.6662F + ((float)Math.PI / 2F)) * 0.4F) * limbSwingAmount;
        float liftHind = Math.abs(MathHelper.sinLookup(limbSwing * 0.6662F + 4.712389F) * 0.4F) * limbSwingAmount;
        // Swing adds to the base yaw set above, with the negated value on the right leg so each
        // pair moves in mirror.
        this.leftFrontLeg.rotateY += swingFront;
        this.rightFrontLeg.rotateY += -swingFront;
        this.leftMiddleFrontLeg.rotateY += swingMiddleFront;
        this.rightMiddleFrontLeg.rotateY += -swingMiddleFront;
        this.leftMiddleHindLeg.rotateY += swingMiddleHind;
        this.rightMiddleHindLeg.rotateY += -swingMiddleHind;
        this.leftHindLeg.rotateY += swingHind;
        this.rightHindLeg.rotateY += -swingHind;
        // Lift adds to the base tilt, with the left leg positive and the right negative.
        this.leftFrontLeg.rotateZ += liftFront;
        this.rightFrontLeg.rotateZ += -liftFront;
        this.leftMiddleFrontLeg.rotateZ += liftMiddleFront;
        this.rightMiddleFrontLeg.rotateZ += -liftMiddleFront;
        this.leftMiddleHindLeg.rotateZ += liftMiddleHind;
        this.rightMiddleHindLeg.rotateZ += -liftMiddleHind;
        this.leftHindLeg.rotateZ += liftHind;
        this.rightHindLeg.rotateZ += -liftHind;
    }

    public SpiderModel()
    {
        // An inflate of 0 leaves each box at its exact size. Every part shares the pivot height
        // 15.
        final float inflate = 0.0F;
        final int pivotY = 15;
        this.head = new ModelPart(this, 32, 4);
        this.head.addInflatedBox(-4.0F, -4.0F, -8.0F, 8, 8, 8, inflate);
        // The head box spans z −8 to 0 around a pivot at z −3, which places it in front of the
        // body. The body spans −3 to 3.
        this.head.setPosition(0.0F, (float)pivotY, -3.0F);
        this.body = new ModelPart(this, 0, 0);
        this.body.addInflatedBox(-3.0F, -3.0F, -3.0F, 6, 6, 6, inflate);
        this.body.setPosition(0.0F, (float)pivotY, 0.0F);
        this.abdomen = new ModelPart(this, 0, 12);
        this.abdomen.addInflatedBox(-5.0F, -4.0F, -6.0F, 10, 8, 12, inflate);
        // Pivoting at z 9 with a box from −6 to 6 puts the abdomen between z 3 and 15, behind the
        // body.
        this.abdomen.setPosition(0.0F, (float)pivotY, 9.0F);
        this.leftFrontLeg = new ModelPart(this, 18, 0);
        // Left leg boxes span x −15 to 1 and right leg boxes −1 to 15, so each 16-unit leg reaches
        // outward from its pivot at x ±4.
        this.leftFrontLeg.addInflatedBox(-15.0F, -1.0F, -1.0F, 16, 2, 2, inflate);
        // Leg pivots step along z as 2, 1, 0 and −1 from the front pair to the hind pair.
        this.leftFrontLeg.setPosition(-4.0F, (float)pivotY, 2.0F);
        this.rightFrontLeg = new ModelPart(this, 18, 0);
        this.rightFrontLeg.addInflatedBox(-1.0F, -1.0F, -1.0F, 16, 2, 2, inflate);
        this.rightFrontLeg.setPosition(4.0F, (float)pivotY, 2.0F);
        this.leftMiddleFrontLeg = new ModelPart(this, 18, 0);
        this.leftMiddleFrontLeg.addInflatedBox(-15.0F, -1.0F, -1.0F, 16, 2, 2, inflate);
        this.leftMiddleFrontLeg.setPosition(-4.0F, (float)pivotY, 1.0F);
        this.rightMiddleFrontLeg = new ModelPart(this, 18, 0);
        this.rightMiddleFrontLeg.addInflatedBox(-1.0F, -1.0F, -1.0F, 16, 2, 2, inflate);
        this.rightMiddleFrontLeg.setPosition(4.0F, (float)pivotY, 1.0F);
        this.leftMiddleHindLeg = new ModelPart(this, 18, 0);
        this.leftMiddleHindLeg.addInflatedBox(-15.0F, -1.0F, -1.0F, 16, 2, 2, inflate);
        this.leftMiddleHindLeg.setPosition(-4.0F, (float)pivotY, 0.0F);
        this.rightMiddleHindLeg = new ModelPart(this, 18, 0);
        this.rightMiddleHindLeg.addInflatedBox(-1.0F, -1.0F, -1.0F, 16, 2, 2, inflate);
        this.rightMiddleHindLeg.setPosition(4.0F, (float)pivotY, 0.0F);
        this.leftHindLeg = new ModelPart(this, 18, 0);
        this.leftHindLeg.addInflatedBox(-15.0F, -1.0F, -1.0F, 16, 2, 2, inflate);
        this.leftHindLeg.setPosition(-4.0F, (float)pivotY, -1.0F);
        this.rightHindLeg = new ModelPart(this, 18, 0);
        this.rightHindLeg.addInflatedBox(-1.0F, -1.0F, -1.0F, 16, 2, 2, inflate);
        this.rightHindLeg.setPosition(4.0F, (float)pivotY, -1.0F);
    }

    private static final String EMPTY = "";
}
