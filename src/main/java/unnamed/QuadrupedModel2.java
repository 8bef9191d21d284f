/*
 * Builds a blocky four-legged model from a head, a slightly larger hat layer, a body and four
 * legs, then poses and draws it. applyBrush is the entry point: it calls drawLayer to set the head
 * and leg rotations from the frame's swing and look angles, then renders the head, the body and
 * the four legs at the given scale factor. The parts are shared mutable fields, so each call
 * overwrites the pose left by the previous one.
 */
package unnamed;

public final class QuadrupedModel2 extends AbstractPool
{
	public ModelPart leftHindLeg;
	public ModelPart rightHindLeg;
	public ModelPart head;
	public ModelPart rightFrontLeg;
	public ModelPart body;
	private static final String emptyString = "";
	public ModelPart leftFrontLeg;
	public ModelPart hat;

	public QuadrupedModel2(float scale)
	{
		// Vertical pivot shared by the head, hat and body; the legs hang from 12 + baseY = 16,
		// just below the 12-tall body.
		int baseY = 4;
		this.head = new ModelPart(this, 0, 0);
		this.head.addInflatedBox(-4.0F, -8.0F, -4.0F, 8, 8, 8, scale);
		this.head.setPosition(0.0F, baseY, 0.0F);
		this.hat = new ModelPart(this, 32, 0);
		// Same 8x8x8 box as the head but inflated by an extra 0.5, so it wraps just outside the
		// head.
		this.hat.addInflatedBox(-4.0F, -8.0F, -4.0F, 8, 8, 8, scale + 0.5F);
		this.hat.setPosition(0.0F, baseY, 0.0F);
		this.body = new ModelPart(this, 16, 16);
		this.body.addInflatedBox(-4.0F, 0.0F, -2.0F, 8, 12, 4, scale);
		this.body.setPosition(0.0F, baseY, 0.0F);
		this.rightHindLeg = new ModelPart(this, 0, 16);
		this.rightHindLeg.addInflatedBox(-2.0F, 0.0F, -2.0F, 4, 6, 4, scale);
		this.rightHindLeg.setPosition(-2.0F, 12 + baseY, 4.0F);
		this.leftHindLeg = new ModelPart(this, 0, 16);
		this.leftHindLeg.addInflatedBox(-2.0F, 0.0F, -2.0F, 4, 6, 4, scale);
		this.leftHindLeg.setPosition(2.0F, 12 + baseY, 4.0F);
		this.rightFrontLeg = new ModelPart(this, 0, 16);
		this.rightFrontLeg.addInflatedBox(-2.0F, 0.0F, -2.0F, 4, 6, 4, scale);
		this.rightFrontLeg.setPosition(-2.0F, 12 + baseY, -4.0F);
		this.leftFrontLeg = new ModelPart(this, 0, 16);
		this.leftFrontLeg.addInflatedBox(-2.0F, 0.0F, -2.0F, 4, 6, 4, scale);
		this.leftFrontLeg.setPosition(2.0F, 12 + baseY, -4.0F);
	}
  
	public QuadrupedModel2()
	{
		this(0.0F);
	}
  
	@Override
	public void drawLayer(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entity)
	{
		// 57.295776 is degrees per radian, so yaw and pitch given in degrees become radians.
		this.head.rotateY = (netHeadYaw / 57.295776F);
		this.head.rotateX = (headPitch / 57.295776F);
		// Diagonal legs share a phase and the other diagonal is offset by pi, so right hind and
		// left front swing opposite to left hind and right front; with limbSwingAmount 0 every leg
		// angle is 0.
		this.rightHindLeg.rotateX = (MathHelper.cosLookup(limbSwing * 0.6662F) * 1.4F * limbSwingAmount);
		this.leftHindLeg.rotateX = (MathHelper.cosLookup(limbSwing * 0.6662F + 3.1415927F) * 1.4F * limbSwingAmount);
		this.rightFrontLeg.rotateX = (MathHelper.cosLookup(limbSwing * 0.6662F + 3.1415927F) * 1.4F * limbSwingAmount);
		this.leftFrontLeg.rotateX = (MathHelper.cosLookup(limbSwing * 0.6662F) * 1.4F * limbSwingAmount);
	}
  
	@Override
	public void applyBrush(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor)
	{
		// Pose must be set before rendering, since render draws each part at its current rotation.
		drawLayer(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scaleFactor, entity);
		this.head.render(scaleFactor);
		this.body.render(scaleFactor);
		this.rightHindLeg.render(scaleFactor);
		this.leftHindLeg.render(scaleFactor);
		this.rightFrontLeg.render(scaleFactor);
		this.leftFrontLeg.render(scaleFactor);
	}
}
