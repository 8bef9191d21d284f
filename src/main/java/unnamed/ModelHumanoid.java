/*
 * Builds a humanoid model of head, headwear, body, arms and legs, plus a separately rendered ear
 * and hat, and poses it from walk, swing, age and head angles. The four-argument constructor lays
 * out boxes and texture offsets. applyBrush calls drawLayer to write rotations and offsets into
 * the parts and only then renders them. Because of that order, flags such as isChild, isSneak,
 * heldItemLeft and heldItemRight take effect only if set before applyBrush.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class ModelHumanoid extends AbstractPool {
	private static final String EMPTY_TEXT = "";
	public ModelPart ear;
	public ModelPart hat;
	public ModelPart head;
	public ModelPart headwear;
	public ModelPart body;
	public ModelPart rightLeg;
	public ModelPart leftLeg;
	public ModelPart rightArm;
	public ModelPart leftArm;
	public int heldItemLeft;
	public int heldItemRight;
	public boolean isSneak;
	
	@Override
	public void drawLayer(float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale, Entity entity) {
		// 57.295776 is degrees per radian, so yaw and pitch arrive in degrees and are stored in
		// radians. Headwear copies them to stay aligned with the head.
		this.head.rotateY = headYaw / 57.295776F;
		this.head.rotateX = headPitch / 57.295776F;
		this.headwear.rotateY = this.head.rotateY;
		this.headwear.rotateX = this.head.rotateX;
		
		// Right arm and left leg share the phase shifted by π, and left arm and right leg the
		// unshifted one, so opposite limbs swing together. Arm amplitude works out to
		// limbSwingAmount and leg amplitude to 1.4 times it.
		this.rightArm.rotateX = MathHelper.cosLookup(limbSwing * 0.6662F + 3.1415927F) * 2.0F * limbSwingAmount * 0.5F;
		leftArm.rotateX = MathHelper.cosLookup(limbSwing * 0.6662F) * 2.0F * limbSwingAmount * 0.5F;
		this.rightArm.rotateZ = 0.0F;
		this.leftArm.rotateZ = 0.0F;
		this.rightLeg.rotateX = MathHelper.cosLookup(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
		leftLeg.rotateX = MathHelper.cosLookup(limbSwing * 0.6662F + 3.1415927F) * 1.4F * limbSwingAmount;
		this.rightLeg.rotateY = 0.0F;
		leftLeg.rotateY = 0.0F;

		// When visible is set, the legs are overwritten with a fixed raised, splayed pose (−2π/5
		// pitch, ±π/10 yaw) and the arms tilt forward by π/5.
		if(super.visible) {
			this.rightArm.rotateX += -0.62831855F;
			this.leftArm.rotateX += -0.62831855F;
			this.rightLeg.rotateX = -1.2566371F;
			this.leftLeg.rotateX = -1.2566371F;
			this.rightLeg.rotateY = 0.31415927F;
			this.leftLeg.rotateY = -0.31415927F;
		}

		if(this.heldItemLeft != 0) {
			// Halves the walk swing and lifts the arm π/10 per unit of heldItemLeft; with 1 the
			// pitch becomes 0.5·x − 0.314.
			this.leftArm.rotateX = this.leftArm.rotateX * 0.5F - 0.31415927F * (float)this.heldItemLeft;
		}

		if(this.heldItemRight != 0) {
			this.rightArm.rotateX = this.rightArm.rotateX * 0.5F - 0.31415927F * (float)this.heldItemRight;
		}

		this.rightArm.rotateY = 0.0F;
		this.leftArm.rotateY = 0.0F;
		// A swingProgress of −9990 or below skips this block. The body twist 0.2·sin(2π·√swing) is
		// 0 at swing 0 and 0.25 and peaks at 0.2 near swing 0.0625.
		if(this.swingProgress > -9990.0F) {
			float swing = this.swingProgress;
			this.body.rotateY = MathHelper.sinLookup(MathHelper.sqrtFloat(swing) * 3.1415927F * 2.0F) * 0.2F;
			// The shoulders sit on a radius-5 circle turned by the body yaw; with no twist,
			// offsetX is −5 and 5, matching the constructor's pivots.
			this.rightArm.offsetZ = MathHelper.sinLookup(this.body.rotateY) * 5.0F;
			this.rightArm.offsetX = -MathHelper.cosLookup(this.body.rotateY) * 5.0F;
			this.leftArm.offsetZ = -MathHelper.sinLookup(this.body.rotateY) * 5.0F;
			this.leftArm.offsetX = MathHelper.cosLookup(this.body.rotateY) * 5.0F;
			this.rightArm.rotateY += this.body.rotateY;
			this.leftArm.rotateY += this.body.rotateY;
			this.leftArm.rotateX += this.body.rotateY;
			// eased = 1 − (1 − swing)^4 front-loads the lift. At swing 0.25, eased ≈ 0.68 and
			// swingLift = sin(0.68π) ≈ 0.84, so the right arm pitch drops by about 1.0 plus
			// headLift.
			float eased = 1.0F - swing;
			eased = eased * eased;
			eased *= eased;
			eased = 1.0F - eased;
			float swingLift = MathHelper.sinLookup(eased * 3.1415927F);
			float headLift = MathHelper.sinLookup(swing * 3.1415927F) * -(this.head.rotateX - 0.7F) * 0.75F;
			this.rightArm.rotateX = (float)((double)this.rightArm.rotateX - ((double)swingLift * 1.2D + (double)headLift));
			this.rightArm.rotateY += this.body.rotateY * 2.0F;
			this.rightArm.rotateZ = MathHelper.sinLookup(swing * 3.1415927F) * -0.4F;
		}

		// Both branches write the same body, leg and head fields, so no values from the other pose
		// are left behind. The child pose tilts the body 0.5, moves the legs to offsetY 9 and
		// forward 4, and lowers the head by 1.
		if(this.isChild) {
			this.body.rotateX = 0.5F;
			this.rightArm.rotateX += 0.4F;
			this.leftArm.rotateX += 0.4F;
			this.rightLeg.offsetZ = 4.0F;
			this.leftLeg.offsetZ = 4.0F;
			this.rightLeg.offsetY = 9.0F;
			this.leftLeg.offsetY = 9.0F;
			this.head.offsetY = 1.0F;
			this.headwear.offsetY = 1.0F;
		} else {
			this.body.rotateX = 0.0F;
			this.rightLeg.offsetZ = 0.1F;
			this.leftLeg.offsetZ = 0.1F;
			this.rightLeg.offsetY = 12.0F;
			this.leftLeg.offsetY = 12.0F;
			this.head.offsetY = 0.0F;
			this.headwear.offsetY = 0.0F;
		}

		// Idle sway driven by ageInTicks, with the signs mirrored between the arms; the roll term
		// cos·0.05 + 0.05 stays between 0 and 0.1.
		this.rightArm.rotateZ += MathHelper.cosLookup(ageInTicks * 0.09F) * 0.05F + 0.05F;
		this.leftArm.rotateZ -= MathHelper.cosLookup(ageInTicks * 0.09F) * 0.05F + 0.05F;
		this.rightArm.rotateX += MathHelper.sinLookup(ageInTicks * 0.067F) * 0.05F;
		this.leftArm.rotateX -= MathHelper.sinLookup(ageInTicks * 0.067F) * 0.05F;
		if(this.isSneak) {
			// With sneakSwing and sneakLift fixed at 0, the arms end at yaw −0.1 and 0.5 plus head
			// yaw, and at pitch −π/2 plus head pitch. The sway is then reapplied because both
			// angles were just overwritten.
			float sneakSwing = 0.0F;
			float sneakLift = 0.0F;
			this.rightArm.rotateZ = 0.0F;
			this.leftArm.rotateZ = 0.0F;
			this.rightArm.rotateY = -(0.1F - sneakSwing * 0.6F) + this.head.rotateY;
			this.leftArm.rotateY = 0.1F - sneakSwing * 0.6F + this.head.rotateY + 0.4F;
			this.rightArm.rotateX = -1.5707964F + this.head.rotateX;
			this.leftArm.rotateX = -1.5707964F + this.head.rotateX;
			this.rightArm.rotateX -= sneakSwing * 1.2F - sneakLift * 0.4F;
			this.leftArm.rotateX -= sneakSwing * 1.2F - sneakLift * 0.4F;
			this.rightArm.rotateZ += MathHelper.cosLookup(ageInTicks * 0.09F) * 0.05F + 0.05F;
			this.leftArm.rotateZ -= MathHelper.cosLookup(ageInTicks * 0.09F) * 0.05F + 0.05F;
			this.rightArm.rotateX += MathHelper.sinLookup(ageInTicks * 0.067F) * 0.05F;
			this.leftArm.rotateX -= MathHelper.sinLookup(ageInTicks * 0.067F) * 0.05F;
		}

	}

	public void renderHead(float scale) {
		// The hat takes the head's rotation but zeroed offsets, so a child head offset does not
		// carry over to it.
		this.hat.rotateY = this.head.rotateY;
		this.hat.rotateX = this.head.rotateX;
		this.hat.offsetX = 0.0F;
		this.hat.offsetY = 0.0F;
		this.hat.render(scale);
	}

	public void renderEar(float scale) {
		this.ear.render(scale);
	}
	
	public boolean isChild;
	
	public ModelHumanoid(float inflate) {
		this(inflate, 0.0F, 64, 32);
	}

	public ModelHumanoid() {
		this(0.0F);
	}

	@Override
	public void applyBrush(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale) {
		this.drawLayer(limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scale, entity);
		// With enabled set, the head is drawn at 0.75 scale shifted 16·scale, and the other parts
		// at 0.5 scale shifted 24·scale. Each group sits inside its own push/pop so the scaling
		// does not reach later drawing.
		if(super.enabled) {
			float shrink = 2.0F;
			GL11.glPushMatrix();
			GL11.glScalef(1.5F / shrink, 1.5F / shrink, 1.5F / shrink);
			GL11.glTranslatef(0.0F, 16.0F * scale, 0.0F);
			this.head.render(scale);
			GL11.glPopMatrix();
			GL11.glPushMatrix();
			GL11.glScalef(1.0F / shrink, 1.0F / shrink, 1.0F / shrink);
			GL11.glTranslatef(0.0F, 24.0F * scale, 0.0F);
			this.body.render(scale);
			this.rightArm.render(scale);
			this.leftArm.render(scale);
			this.rightLeg.render(scale);
			this.leftLeg.render(scale);
			this.headwear.render(scale);
			GL11.glPopMatrix();
		} else {
			this.head.render(scale);
			this.body.render(scale);
			this.rightArm.render(scale);
			this.leftArm.render(scale);
			this.rightLeg.render(scale);
			this.leftLeg.render(scale);
			this.headwear.render(scale);
		}

	}

	public ModelHumanoid(float inflate, float yOffset, int textureWidth, int textureHeight) {
		// Texture width and height go into the inherited maxEntries and batchSize before any
		// ModelPart is created with this model as owner.
		super.maxEntries = textureWidth;
		super.batchSize = textureHeight;
		this.ear = new ModelPart(this, 0, 0);
		this.ear.addInflatedBox(-5.0F, 0.0F, -1.0F, 10, 16, 1, inflate);
		this.hat = new ModelPart(this, 24, 0);
		this.hat.addInflatedBox(-3.0F, -6.0F, -1.0F, 6, 6, 1, inflate);
		this.head = new ModelPart(this, 0, 0);
		this.head.addInflatedBox(-4.0F, -8.0F, -4.0F, 8, 8, 8, inflate);
		this.head.setPosition(0.0F, 0.0F + yOffset, 0.0F);
		this.headwear = new ModelPart(this, 32, 0);
		this.headwear.addInflatedBox(-4.0F, -8.0F, -4.0F, 8, 8, 8, inflate + 0.5F);
		this.headwear.setPosition(0.0F, 0.0F + yOffset, 0.0F);
		this.body = new ModelPart(this, 16, 16);
		this.body.addInflatedBox(-4.0F, 0.0F, -2.0F, 8, 12, 4, inflate);
		this.body.setPosition(0.0F, 0.0F + yOffset, 0.0F);
		this.rightArm = new ModelPart(this, 40, 16);
		this.rightArm.addInflatedBox(-3.0F, -2.0F, -2.0F, 4, 12, 4, inflate);
		this.rightArm.setPosition(-5.0F, 2.0F + yOffset, 0.0F);
		this.leftArm = new ModelPart(this, 40, 16);
		// The left limbs mirror the right limbs' texture regions. The left arm box spans x −1 to 3
		// around pivot +5, against −3 to 1 around −5 on the right, so both arms extend outward.
		this.leftArm.mirrored = true;
		this.leftArm.addInflatedBox(-1.0F, -2.0F, -2.0F, 4, 12, 4, inflate);
		this.leftArm.setPosition(5.0F, 2.0F + yOffset, 0.0F);
		this.rightLeg = new ModelPart(this, 0, 16);
		this.rightLeg.addInflatedBox(-2.0F, 0.0F, -2.0F, 4, 12, 4, inflate);
		this.rightLeg.setPosition(-1.9F, 12.0F + yOffset, 0.0F);
		this.leftLeg = new ModelPart(this, 0, 16);
		this.leftLeg.mirrored = true;
		this.leftLeg.addInflatedBox(-2.0F, 0.0F, -2.0F, 4, 12, 4, inflate);
		this.leftLeg.setPosition(1.9F, 12.0F + yOffset, 0.0F);
	}
}
