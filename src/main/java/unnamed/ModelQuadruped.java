/*
 * Builds and poses a four-legged model of eight parts. applyOffset restores each part's offsets
 * and picks a pose state from the entity's sitting, running or lying flags; drawLayer then sets
 * the head angles and swings legs and tail according to that state; applyBrush runs drawLayer and
 * renders the parts. state is the value these methods share, so applyOffset has to run before
 * applyBrush for the pose to match the current frame. With the enabled flag the head and the rest
 * are drawn at different scales.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class ModelQuadruped extends AbstractPool {
	public ModelPart head;
	public ModelPart body;
	public ModelPart tail;
	public ModelPart legBack;
	public ModelPart legFront;
	public ModelPart armBack;
	public ModelPart armFront;
	private static final String emptyName = "";
	/**
	 * Pose selector set by applyOffset: 0 sitting, 1 standing, 2 running, 3 lying; it starts at 1.
	 */
	public int state = 1;
	public ModelPart neck;

	public ModelQuadruped() {
		this.addEntry(ConfigParser.xorString(emptyName), 0, 0);
		this.addEntry(BoxName.xorDecode(emptyName), 0, 24);
		this.addEntry(ConfigParser.xorString(emptyName), 0, 10);
		this.addEntry(BoxName.xorDecode(emptyName), 6, 10);
		// The head is four named boxes: a 5x4x5 block, a 3x2x2 box, and two 1x1x2 boxes placed at
		// x = -2 and x = 1.
		this.head = new ModelPart(this, ConfigParser.xorString(emptyName));
		this.head.addNamedBox(BoxName.xorDecode(emptyName), -2.5F, -2.0F, -3.0F, 5, 4, 5);
		this.head.addNamedBox(ConfigParser.xorString(emptyName), -1.5F, 0.0F, -4.0F, 3, 2, 2);
		this.head.addNamedBox(BoxName.xorDecode(emptyName), -2.0F, -3.0F, 0.0F, 1, 1, 2);
		this.head.addNamedBox(ConfigParser.xorString(emptyName), 1.0F, -3.0F, 0.0F, 1, 1, 2);
		this.head.setPosition(0.0F, 15.0F, -9.0F);
		// Each setPosition here matches the default offsets applyOffset restores, for example the
		// neck at y 12, z -10.
		this.neck = new ModelPart(this, 20, 0);
		this.neck.addInflatedBox(-2.0F, 3.0F, -8.0F, 4, 16, 6, 0.0F);
		this.neck.setPosition(0.0F, 12.0F, -10.0F);
		this.body = new ModelPart(this, 0, 15);
		this.body.addBox(-0.5F, 0.0F, 0.0F, 1, 8, 1);
		this.body.rotateX = 0.9F;
		this.body.setPosition(0.0F, 15.0F, 8.0F);
		this.tail = new ModelPart(this, 4, 15);
		this.tail.addBox(-0.5F, 0.0F, 0.0F, 1, 8, 1);
		this.tail.setPosition(0.0F, 20.0F, 14.0F);
		this.legFront = new ModelPart(this, 8, 13);
		this.legFront.addBox(-1.0F, 0.0F, 1.0F, 2, 6, 2);
		this.legFront.setPosition(1.1F, 18.0F, 5.0F);
		this.armFront = new ModelPart(this, 8, 13);
		this.armFront.addBox(-1.0F, 0.0F, 1.0F, 2, 6, 2);
		this.armFront.setPosition(-1.1F, 18.0F, 5.0F);
		this.armBack = new ModelPart(this, 40, 0);
		this.armBack.addBox(-1.0F, 0.0F, 0.0F, 2, 10, 2);
		this.armBack.setPosition(1.2F, 13.8F, -5.0F);
		this.legBack = new ModelPart(this, 40, 0);
		this.legBack.addBox(-1.0F, 0.0F, 0.0F, 2, 10, 2);
		this.legBack.setPosition(-1.2F, 13.8F, -5.0F);
	}

	@Override
	public void drawLayer(float swing, float swingAmount, float age, float headYaw, float headPitch, float scale, Entity entity) {
		// Dividing by 57.295776, which is 180/π, turns degrees into radians.
		this.head.rotateX = headPitch / 57.295776F;
		this.head.rotateY = headYaw / 57.295776F;
		// Lying (state 3) keeps the leg, neck and tail angles that applyOffset set; every other
		// state overwrites them here, including the tail angle set for sitting.
		if (this.state != 3) {
			this.neck.rotateX = 1.5707964F;
			if (this.state == 2) {
				// Running: legFront and legBack are π apart, armFront and armBack are π apart, and
				// 0.3 is added to the arm pair's phase.
				this.legFront.rotateX = MathHelper.cosLookup(swing * 0.6662F) * 1.0F * swingAmount;
				this.armFront.rotateX = MathHelper.cosLookup(swing * 0.6662F + 0.3F) * 1.0F * swingAmount;
				this.armBack.rotateX = MathHelper.cosLookup(swing * 0.6662F + 3.1415927F + 0.3F) * 1.0F * swingAmount;
				this.legBack.rotateX = MathHelper.cosLookup(swing * 0.6662F + 3.1415927F) * 1.0F * swingAmount;
				// The tail angle is 1.7278761 (0.55π) plus a swing term whose amplitude is 0.1π
				// when running, π/4 when standing and 0.15π otherwise.
				this.tail.rotateX = 1.7278761F + 0.31415927F * MathHelper.cosLookup(swing) * swingAmount;
			} else {
				// Walking pairs: legFront and legBack share one phase, and armFront and armBack
				// use the phase π later.
				this.legFront.rotateX = MathHelper.cosLookup(swing * 0.6662F) * 1.0F * swingAmount;
				this.armFront.rotateX = MathHelper.cosLookup(swing * 0.6662F + 3.1415927F) * 1.0F * swingAmount;
				this.armBack.rotateX = MathHelper.cosLookup(swing * 0.6662F + 3.1415927F) * 1.0F * swingAmount;
				this.legBack.rotateX = MathHelper.cosLookup(swing * 0.6662F) * 1.0F * swingAmount;
				if (this.state == 1) {
					this.tail.rotateX = 1.7278761F + 0.7853982F * MathHelper.cosLookup(swing) * swingAmount;
				} else {
					this.tail.rotateX = 1.7278761F + 0.47123894F * MathHelper.cosLookup(swing) * swingAmount;
				}
			}
		}
	}

	@Override
	public void applyOffset(Mob mob, float swing, float swingAmount, float partialTick) {
		// Throws ClassCastException for any mob that is not a TameableEntity.
		TameableEntity wolf = (TameableEntity) mob;
		// Every call restores the default offsets first, so the += adjustments below start from
		// fixed bases and do not pile up across frames.
		this.neck.offsetY = 12.0F;
		this.neck.offsetZ = -10.0F;
		this.head.offsetY = 15.0F;
		this.head.offsetZ = -9.0F;
		this.body.offsetY = 15.0F;
		this.body.offsetZ = 8.0F;
		this.tail.offsetY = 20.0F;
		this.tail.offsetZ = 14.0F;
		// part is only an alias: each pair of lines gives legBack and armBack, or armFront and
		// legFront, the same value.
		ModelPart part = this.armBack;
		this.legBack.offsetY = 13.8F;
		part.offsetY = 13.8F;
		part = this.armBack;
		this.legBack.offsetZ = -5.0F;
		part.offsetZ = -5.0F;
		part = this.legFront;
		this.armFront.offsetY = 18.0F;
		part.offsetY = 18.0F;
		part = this.legFront;
		this.armFront.offsetZ = 5.0F;
		part.offsetZ = 5.0F;
		this.body.rotateX = 0.9F;
		// The flags are checked in order, so sitting wins over running and running over lying.
		// Sitting example: neck y goes from 12 to 13, head 15 to 17, body 15 to 16, and the tail y
		// from 20 to 16 and z from 14 to 16.
		if (wolf.isSitting()) {
			this.neck.offsetY++;
			this.head.offsetY += 2.0F;
			this.body.offsetY++;
			this.tail.offsetY += -4.0F;
			this.tail.offsetZ += 2.0F;
			this.body.rotateX = 1.5707964F;
			this.tail.rotateX = 1.5707964F;
			this.state = 0;
		} else if (wolf.isRunning()) {
			// Running puts the tail at the body's height, y 15.
			this.tail.offsetY = this.body.offsetY;
			this.tail.offsetZ += 2.0F;
			this.body.rotateX = 1.5707964F;
			this.tail.rotateX = 1.5707964F;
			this.state = 2;
		} else if (wolf.isLyingDown()) {
			this.neck.rotateX = 0.7853982F;
			this.neck.offsetY += -4.0F;
			this.neck.offsetZ += 5.0F;
			this.head.offsetY += -3.3F;
			this.head.offsetZ++;
			this.body.offsetY += 8.0F;
			this.body.offsetZ += -2.0F;
			this.tail.offsetY += 2.0F;
			this.tail.offsetZ += -0.8F;
			this.body.rotateX = 1.7278761F;
			this.tail.rotateX = 2.670354F;
			// Lying tilts legBack and armBack to -0.05π at y 15.8, z -7, and turns legFront and
			// armFront to -π/2 at y 21, z 1.
			part = this.armBack;
			this.legBack.rotateX = -0.15707964F;
			part.rotateX = -0.15707964F;
			part = this.armBack;
			this.legBack.offsetY = 15.8F;
			part.offsetY = 15.8F;
			part = this.armBack;
			this.legBack.offsetZ = -7.0F;
			part.offsetZ = -7.0F;
			part = this.legFront;
			this.armFront.rotateX = -1.5707964F;
			part.rotateX = -1.5707964F;
			part = this.legFront;
			this.armFront.offsetY = 21.0F;
			part.offsetY = 21.0F;
			part = this.legFront;
			this.armFront.offsetZ = 1.0F;
			part.offsetZ = 1.0F;
			this.state = 3;
		} else {
			this.state = 1;
		}

	}

	@Override
	public void applyBrush(Entity entity, float swing, float swingAmount, float age, float headYaw, float headPitch, float scale) {
		// Pose angles are set before any part renders; the enabled flag comes from the parent
		// class.
		this.drawLayer(swing, swingAmount, age, headYaw, headPitch, scale, entity);
		if (this.enabled) {
			float divisor = 2.0F;
			// Push and pop leave the caller's matrix unchanged. Both scales divide by 2, so the
			// head draws at 0.75 and the rest at 0.5, and each translation is applied in the
			// scaled space.
			GL11.glPushMatrix();
			GL11.glScalef(1.5F / divisor, 1.5F / divisor, 1.5F / divisor);
			GL11.glTranslatef(0.0F, 10.0F * scale, 4.0F * scale);
			this.head.render(scale);
			GL11.glPopMatrix();
			GL11.glPushMatrix();
			GL11.glScalef(1.0F / divisor, 1.0F / divisor, 1.0F / divisor);
			GL11.glTranslatef(0.0F, 24.0F * scale, 0.0F);
			this.neck.render(scale);
			this.legFront.render(scale);
			this.armFront.render(scale);
			this.armBack.render(scale);
			this.legBack.render(scale);
			this.body.render(scale);
			this.tail.render(scale);
			GL11.glPopMatrix();
		} else {
			// Without the enabled flag every part renders at full size with no extra transform.
			this.head.render(scale);
			this.neck.render(scale);
			this.body.render(scale);
			this.tail.render(scale);
			this.legFront.render(scale);
			this.armFront.render(scale);
			this.armBack.render(scale);
			this.legBack.render(scale);
		}

	}
}
