/*
 * Builds a four-legged model from seven parts and poses it before drawing. applyOffset sets pivots
 * and angles from a Wolf's walk, anger, sitting and shake state, and drawLayer converts the head
 * angles from degrees. applyBrush calls drawLayer and then draws every part, shrinking all but the
 * head to half size when the inherited enabled flag is set. The parts' public rotate and position
 * fields carry the pose from these calls to rendering.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class HumanoidModel extends AbstractPool {

    public ModelPart snout;
    public ModelPart legBackRight;
    public ModelPart body;
    public ModelPart tail;
    public ModelPart legBackLeft;
    public ModelPart legFrontRight;
    private static final String EMPTY_TEXT = "";
    public ModelPart head;
    public ModelPart legFrontLeft;

    @Override
    public void drawLayer(final float distance, final float limbAngle, final float customAngle, final float angleY, final float angleX, final float scale, final Entity entity) {
        super.drawLayer(distance, limbAngle, customAngle, angleY, angleX, scale, entity);
        // Dividing by 57.295776, the number of degrees in a radian, turns degrees into radians: 90
        // becomes about 1.5708. tail.rotateX takes customAngle with no conversion.
        this.head.rotateX = angleX / 57.295776f;
        this.head.rotateY = angleY / 57.295776f;
        this.tail.rotateX = customAngle;
    }

    public HumanoidModel() {
        // Each part is created at its texture offset, given one box inflated by f, and placed at
        // its pivot. f is zero, so the boxes do not grow. The four legs share texture offset 0,18
        // and box shape and differ only in pivot.
        final float f = 0.0f;
        float headY = 13.5f;
        (this.head = new ModelPart(this, 0, 0)).addInflatedBox(-3.0f, -3.0f, -2.0f, 6, 6, 4, f);
        this.head.setPosition(-1.0f, headY, -7.0f);
        (this.body = new ModelPart(this, 18, 14)).addInflatedBox(-4.0f, -2.0f, -3.0f, 6, 9, 6, f);
        this.body.setPosition(0.0f, 14.0f, 2.0f);
        (this.snout = new ModelPart(this, 21, 0)).addInflatedBox(-4.0f, -3.0f, -3.0f, 8, 6, 7, f);
        this.snout.setPosition(-1.0f, 14.0f, 2.0f);

        (this.legFrontLeft = new ModelPart(this, 0, 18)).addInflatedBox(-1.0f, 0.0f, -1.0f, 2, 8, 2, f);
        this.legFrontLeft.setPosition(-2.5f, 16.0f, 7.0f);
        (this.legFrontRight = new ModelPart(this, 0, 18)).addInflatedBox(-1.0f, 0.0f, -1.0f, 2, 8, 2, f);
        this.legFrontRight.setPosition(0.5f, 16.0f, 7.0f);
        (this.legBackLeft = new ModelPart(this, 0, 18)).addInflatedBox(-1.0f, 0.0f, -1.0f, 2, 8, 2, f);
        this.legBackLeft.setPosition(-2.5f, 16.0f, -4.0f);
        (this.legBackRight = new ModelPart(this, 0, 18)).addInflatedBox(-1.0f, 0.0f, -1.0f, 2, 8, 2, f);
        this.legBackRight.setPosition(0.5f, 16.0f, -4.0f);

        (this.tail = new ModelPart(this, 9, 18)).addInflatedBox(-1.0f, 0.0f, -1.0f, 2, 8, 2, f);
        this.tail.setPosition(-1.0f, 12.0f, 8.0f);
        // Three more boxes are added through setTextureOffset chains, each taking its texture from
        // the offset given.
        this.head.setTextureOffset(16, 14).addInflatedBox(-3.0f, -5.0f, 0.0f, 2, 2, 1, f);
        this.head.setTextureOffset(16, 14).addInflatedBox(1.0f, -5.0f, 0.0f, 2, 2, 1, f);
        this.head.setTextureOffset(0, 10).addInflatedBox(-1.5f, 0.0f, -5.0f, 3, 3, 4, f);
    }

    @Override
    public void applyBrush(final Entity entity, final float f, final float g, final float headYaw, final float headPitch, final float scale, final float amount) {
        super.applyBrush(entity, f, g, headYaw, headPitch, scale, amount);
        this.drawLayer(f, g, headYaw, headPitch, scale, amount, entity);
        // In this branch the head is drawn at full scale, shifted by 5 and 2 units times amount.
        // The other parts are drawn at half scale and shifted by 24 times amount. Each push/pop
        // pair keeps its transform from reaching the other group or later drawing.
        if (super.enabled) {
            final float f2 = 2.0f;
            GL11.glPushMatrix();
            GL11.glTranslatef(0.0f, 5.0f * amount, 2.0f * amount);
            this.head.renderTransformed(amount);
            GL11.glPopMatrix();
            GL11.glPushMatrix();
            GL11.glScalef(1.0f / f2, 1.0f / f2, 1.0f / f2);
            GL11.glTranslatef(0.0f, 24.0f * amount, 0.0f);
            this.body.render(amount);
            this.legFrontLeft.render(amount);
            this.legFrontRight.render(amount);
            this.legBackLeft.render(amount);
            this.legBackRight.render(amount);
            this.tail.renderTransformed(amount);
            this.snout.render(amount);
            GL11.glPopMatrix();
        }
        else {
            // Without the flag, every part draws at normal size with no extra transform; head and
            // tail use renderTransformed, the rest use render.
            this.head.renderTransformed(amount);
            this.body.render(amount);
            this.legFrontLeft.render(amount);
            this.legFrontRight.render(amount);
            this.legBackLeft.render(amount);
            this.legBackRight.render(amount);
            this.tail.renderTransformed(amount);
            this.snout.render(amount);
        }
    }

    @Override
    public void applyOffset(final Mob entity, float f, float distance, float customAngle) {
        // The cast throws ClassCastException for any Mob that is not a Wolf.
        final Wolf wolfentity = (Wolf) entity;
        // An angry wolf's tail stops swinging sideways. Otherwise it follows the walk cycle,
        // scaled by distance, so a distance of 0 gives 0.
        if (wolfentity.isAngry()) {
            this.tail.rotateY = 0.0f;
        }
        else {
            this.tail.rotateY = MathHelper.cosLookup(f * 0.6662f) * 1.4f * distance;
        }
        if (wolfentity.isSitting()) {
            // Sitting sets fixed pivots and angles, for example the body tilted by π/4 and the
            // front legs at 3π/2. The standing branch sets every pivot again, because sitting
            // moved them.
            this.snout.setPosition(-1.0f, 16.0f, -3.0f);
            this.snout.rotateX = 1.2566371f;
            this.snout.rotateY = 0.0f;
            this.body.setPosition(0.0f, 18.0f, 0.0f);
            this.body.rotateX = 0.7853982f;
            this.tail.setPosition(-1.0f, 21.0f, 6.0f);
            this.legFrontLeft.setPosition(-2.5f, 22.0f, 2.0f);
            this.legFrontLeft.rotateX = 4.712389f;
            this.legFrontRight.setPosition(0.5f, 22.0f, 2.0f);
            this.legFrontRight.rotateX = 4.712389f;
            this.legBackLeft.rotateX = 5.811947f;
            this.legBackLeft.setPosition(-2.49f, 17.0f, -4.0f);
            this.legBackRight.rotateX = 5.811947f;
            this.legBackRight.setPosition(0.51f, 17.0f, -4.0f);
        }
        else {
            this.body.setPosition(0.0f, 14.0f, 2.0f);
            this.body.rotateX = 1.5707964f;
            this.snout.setPosition(-1.0f, 14.0f, -3.0f);
            // The snout copies body.rotateX, so this line must stay after the body angle is
            // assigned.
            this.snout.rotateX = this.body.rotateX;
            this.tail.setPosition(-1.0f, 12.0f, 8.0f);
            this.legFrontLeft.setPosition(-2.5f, 16.0f, 7.0f);
            this.legFrontRight.setPosition(0.5f, 16.0f, 7.0f);
            this.legBackLeft.setPosition(-2.5f, 16.0f, -4.0f);
            this.legBackRight.setPosition(0.5f, 16.0f, -4.0f);
            // Diagonal legs share a phase: front-left and back-right use the same angle, and the
            // other two add π so they swing opposite. All four scale with distance.
            this.legFrontLeft.rotateX = MathHelper.cosLookup(f * 0.6662f) * 1.4f * distance;
            this.legFrontRight.rotateX = MathHelper.cosLookup(f * 0.6662f + 3.1415927f) * 1.4f * distance;
            this.legBackLeft.rotateX = MathHelper.cosLookup(f * 0.6662f + 3.1415927f) * 1.4f * distance;
            this.legBackRight.rotateX = MathHelper.cosLookup(f * 0.6662f) * 1.4f * distance;
        }
        // Each part gets the shake with a different second argument (0, -0.08, -0.16, -0.2), so
        // head, snout, body and tail can move out of step. The head also adds the sit angle.
        this.head.rotateZ = wolfentity.getSitAngle(customAngle) + wolfentity.getBodyShake(customAngle, 0.0f);
        this.snout.rotateZ = wolfentity.getBodyShake(customAngle, -0.08f);
        this.body.rotateZ = wolfentity.getBodyShake(customAngle, -0.16f);
        this.tail.rotateZ = wolfentity.getBodyShake(customAngle, -0.2f);
    }

}
