/*
 * Six-part model posed from animation inputs. drawLayer turns the body by yaw and pitch and swings
 * the two wing parts in opposite phase. applyOffset poses the two front legs from the PetEntity's
 * attack and wag timers, and applyBrush runs drawLayer and renders every part at the given scale.
 * Leg angles therefore come from the last applyOffset call. Every swing goes through triangleWave.
 */
package unnamed;

public final class QuadrupedModel4 extends AbstractPool {

    @Override
    public void drawLayer(float flapFactor, float wingSpan, float limbPhase, float bodyYaw, float headPitch, float scale, Entity creature) {
        // 57.295776 is 180/π, so this converts degrees to radians.
        this.body.rotateY = bodyYaw / 57.295776F;
        this.body.rotateX = headPitch / 57.295776F;
        this.leftWing.rotateX = -1.5F * this.triangleWave(flapFactor, 13.0F) * wingSpan;
        this.rightWing.rotateX = 1.5F * this.triangleWave(flapFactor, 13.0F) * wingSpan;
        this.leftWing.rotateY = 0.0F;
        this.rightWing.rotateY = 0.0F;
    }

    private float triangleWave(float f, float f1) {
        // Triangle wave of period f1 ranging from -1 to 1 for non-negative f: with f1 = 13, f = 0
        // gives 1, 3.25 gives 0 and 6.5 gives -1. A negative f makes the remainder negative, and
        // the result can then reach 5.
        return (Math.abs(f % f1 - f1 * 0.5F) - f1 * 0.25F) / (f1 * 0.25F);
    }

    public QuadrupedModel4(float f) {
        // The default vertical offset is -7.
        this(f, -7.0F);
    }

    public QuadrupedModel4() {
        this(0.0F);
    }

    @Override
    public void applyOffset(Mob entityliving, float flapFactor, float wingSpan, float limbPhase) {
        // The cast requires the entity to be a PetEntity.
        PetEntity entitytameable = (PetEntity) entityliving;
        int i = entitytameable.getAttackTimer();

        if (i > 0) {
            // During an attack both legs follow the timer: i = 10 with limbPhase 0 gives -0.5, and
            // i = 5 gives -3.5.
            this.frontLeftLeg.rotateX = -2.0F + 1.5F * this.triangleWave((float) i - limbPhase, 10.0F);
            this.frontRightLeg.rotateX = -2.0F + 1.5F * this.triangleWave((float) i - limbPhase, 10.0F);
        } else {
            int j = entitytameable.getWagTimer();

            if (j > 0) {
                // While wagging, the left leg holds near -0.8 with a ±0.025 wobble of period 70,
                // and the right leg stays straight.
                this.frontLeftLeg.rotateX = -0.8F + 0.025F * this.triangleWave((float) j, 70.0F);
                this.frontRightLeg.rotateX = 0.0F;
            } else {
                // Idle legs swing in opposite phase, scaled by wingSpan.
                this.frontLeftLeg.rotateX = (-0.2F + 1.5F * this.triangleWave(flapFactor, 13.0F)) * wingSpan;
                this.frontRightLeg.rotateX = (-0.2F - 1.5F * this.triangleWave(flapFactor, 13.0F)) * wingSpan;
            }
        }

    }

    @Override
    public void applyBrush(Entity entity, float flapFactor, float wingSpan, float limbPhase, float bodyYaw, float headPitch, float scale) {
        this.drawLayer(flapFactor, wingSpan, limbPhase, bodyYaw, headPitch, scale, entity);
        this.body.render(scale);
        this.head.render(scale);
        this.leftWing.render(scale);
        this.rightWing.render(scale);
        this.frontLeftLeg.render(scale);
        this.frontRightLeg.render(scale);
    }
    public ModelPart body;
    public ModelPart head;
    public ModelPart frontLeftLeg;
    public ModelPart frontRightLeg;
    public ModelPart leftWing;
    public ModelPart rightWing;

    public QuadrupedModel4(float f, float f1) {
        // The texture sheet is 128 by 128. f inflates every box, the lower head box by f + 0.5,
        // and f1 shifts body, head and wings vertically while the legs stay at -7.
        int i = 128;
        int j = 128;

        this.body = (new ModelPart(this)).setTextureSize(i, j);
        this.body.setPosition(0.0F, 0.0F + f1, -2.0F);
        this.body.setTextureOffset(0, 0).addInflatedBox(-4.0F, -12.0F, -5.5F, 8, 10, 8, f);
        this.body.setTextureOffset(24, 0).addInflatedBox(-1.0F, -5.0F, -7.5F, 2, 4, 2, f);
        this.head = (new ModelPart(this)).setTextureSize(i, j);
        this.head.setPosition(0.0F, 0.0F + f1, 0.0F);
        this.head.setTextureOffset(0, 40).addInflatedBox(-9.0F, -2.0F, -6.0F, 18, 12, 11, f);
        this.head.setTextureOffset(0, 70).addInflatedBox(-4.5F, 10.0F, -3.0F, 9, 5, 6, f + 0.5F);
        this.frontLeftLeg = (new ModelPart(this)).setTextureSize(i, j);
        this.frontLeftLeg.setPosition(0.0F, -7.0F, 0.0F);
        this.frontLeftLeg.setTextureOffset(60, 21).addInflatedBox(-13.0F, -2.5F, -3.0F, 4, 30, 6, f);
        this.frontRightLeg = (new ModelPart(this)).setTextureSize(i, j);
        this.frontRightLeg.setPosition(0.0F, -7.0F, 0.0F);
        this.frontRightLeg.setTextureOffset(60, 58).addInflatedBox(9.0F, -2.5F, -3.0F, 4, 30, 6, f);
        this.leftWing = (new ModelPart(this, 0, 22)).setTextureSize(i, j);
        this.leftWing.setPosition(-4.0F, 18.0F + f1, 0.0F);
        this.leftWing.setTextureOffset(37, 0).addInflatedBox(-3.5F, -3.0F, -3.0F, 6, 16, 5, f);
        this.rightWing = (new ModelPart(this, 0, 22)).setTextureSize(i, j);
        // The mirrored flag flips the texture on this copy of the wing box.
        this.rightWing.mirrored = true;
        this.rightWing.setTextureOffset(60, 0).setPosition(5.0F, 18.0F + f1, 0.0F);
        this.rightWing.addInflatedBox(-3.5F, -3.0F, -3.0F, 6, 16, 5, f);
    }
}
