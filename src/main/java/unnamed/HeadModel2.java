/*
 * Builds a five-part model on a 64×64 texture, with every box shrunk by 0.5: head, body, a larger
 * crest below it, and two arms sharing one texture area. drawLayer turns the head with yaw and
 * pitch and turns the body a quarter as far. It also places the arms on either side, following the
 * body's turn. applyBrush runs drawLayer, then renders all five parts.
 */
package unnamed;

public final class HeadModel2 extends AbstractPool {
	public ModelPart body;
	public ModelPart head;
	public ModelPart rightArm;
	public ModelPart crest;
	public ModelPart leftArm;
	
	public HeadModel2() {
		// Every part is lowered by 4. The arms pivot at 6, the body at 13 and the crest at 24.
		float defaultYOffset = 4.0F;
		float expands = 0.0F;
		head = new ModelPart(this, 0, 0).setTextureSize(64, 64);
		head.addInflatedBox(-4.0F, -8.0F, -4.0F, 8, 8, 8, expands - 0.5F);
		head.setPosition(0.0F, 0.0F + defaultYOffset, 0.0F);
		
		leftArm = new ModelPart(this, 32, 0).setTextureSize(64, 64);
		leftArm.addInflatedBox(-1.0F, 0.0F, -1.0F, 12, 2, 2, expands - 0.5F);
		leftArm.setPosition(0.0F, 0.0F + defaultYOffset + 9.0F - 7.0F, 0.0F);
		
		rightArm = new ModelPart(this, 32, 0).setTextureSize(64, 64);
		rightArm.addInflatedBox(-1.0F, 0.0F, -1.0F, 12, 2, 2, expands - 0.5F);
		rightArm.setPosition(0.0F, 0.0F + defaultYOffset + 9.0F - 7.0F, 0.0F);
		
		body = new ModelPart(this, 0, 16).setTextureSize(64, 64);
		body.addInflatedBox(-5.0F, -10.0F, -5.0F, 10, 10, 10, expands - 0.5F);
		body.setPosition(0.0F, 0.0F + defaultYOffset + 9.0F, 0.0F);
		
		crest = new ModelPart(this, 0, 36).setTextureSize(64, 64);
		crest.addInflatedBox(-6.0F, -12.0F, -6.0F, 12, 12, 12, expands - 0.5F);
		crest.setPosition(0.0F, 0.0F + defaultYOffset + 20.0F, 0.0F);
	}
	
	@Override
	public void applyBrush(Entity mob, float u, float v, float ageInTicks, float headYaw, float headPitch, float scale) {
		drawLayer(u, v, ageInTicks, headYaw, headPitch, scale, mob);
		body.render(scale);
		crest.render(scale);
		head.render(scale);
		leftArm.render(scale);
		rightArm.render(scale);
	}
	
	@Override
	public void drawLayer(float u, float v, float ageInTicks, float headX, float headXAngle, float headYaw, Entity mob) {
		super.drawLayer(u, v, ageInTicks, headX, headXAngle, headYaw, mob);
		// 57.295776 is degrees per radian, so the incoming angles become radians.
		float angleFactor = 57.295776F;
		head.rotateY = headX / angleFactor;
		head.rotateX = headXAngle / angleFactor;
		body.rotateY = headX / angleFactor * 0.25F;
		float moveX = MathHelper.sinLookup(body.rotateY);
		float moveY = MathHelper.cosLookup(body.rotateY);
		leftArm.rotateZ = 1.0F;
		rightArm.rotateZ = -1.0F;
		// The arms tilt ±1 radian about Z. The right arm turns an extra π so its box extends out
		// the opposite side.
		leftArm.rotateY = 0.0f + body.rotateY;
		rightArm.rotateY = 3.1415927f + body.rotateY;
		// Arm pivots sit 5 units out along the body's sideways axis. At body yaw 0 (sine 0, cosine
		// 1), the left arm is at x=5 and the right at x=-5, and turning the body swings both
		// around.
		leftArm.offsetX = moveY * 5.0F;
		leftArm.offsetZ = -moveX * 5.0F;
		rightArm.offsetX = -moveY * 5.0F;
		rightArm.offsetZ = moveX * 5.0F;
	}
}
