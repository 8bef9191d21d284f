/*
 * Builds and poses a jointed model. The head carries two small side boxes, and the body carries
 * both arm parts, each of which carries a leg part. applyBrush casts the entity to WanderingMob
 * and picks between two poses. When isSheared is true it uses a fixed pose with the head and body
 * turned by π. Otherwise it uses an idle pose whose body sway and limb swing follow ageInTicks.
 * Head pitch and yaw arrive in degrees and are divided by 57.295776 to get radians.
 */
package unnamed;

public final class HumanoidModel3 extends AbstractPool
{
    private ModelPart leftArm;
    private static final String emptyText = "";
    private ModelPart rightArm;
    private ModelPart rightLeg;
    private ModelPart leftLeg;
    private ModelPart body;
    private ModelPart head;

    public int getModelHeight()
    {
        return 36;
    }

    @Override
    public void applyBrush(Entity entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, 
            float scale)
    {
        float f;

        // The cast throws ClassCastException if entityIn is not a WanderingMob.
        if (((WanderingMob)entityIn).isSheared())
        {
            f = 57.295776F;
            this.head.rotateX = headPitch / 57.295776F;
            // The head is rolled by π around Z, and its yaw is π minus the converted value. For
            // example, headYaw 90 gives π − π/2 ≈ 1.571.
            this.head.rotateY = (float)Math.PI - headYaw / 57.295776F;
            this.head.rotateZ = (float)Math.PI;
            this.head.setPosition(0.0F, -2.0F, 0.0F);
            this.leftArm.setPosition(-3.0F, 0.0F, 3.0F);
            this.rightArm.setPosition(3.0F, 0.0F, 3.0F);
            this.body.rotateX = (float)Math.PI;
            // These are −π/20 and −2π/5. The right side copies the X rotation and negates the Y
            // rotation, so the pose is mirrored left to right.
            this.leftArm.rotateX = -0.15707964F;
            this.leftArm.rotateY = -1.2566371F;
            this.leftLeg.rotateY = -1.7278761F;
            this.rightArm.rotateX = this.leftArm.rotateX;
            this.rightArm.rotateY = -this.leftArm.rotateY;
            this.rightLeg.rotateY = -this.leftLeg.rotateY;
        }
        else
        {
            f = 57.295776F;
            this.head.rotateX = headPitch / 57.295776F;
            this.head.rotateY = headYaw / 57.295776F;
            this.head.rotateZ = 0.0F;
            // Puts the offsets set by the other branch back to the origin, so they do not carry
            // over once the entity switches state.
            this.head.setPosition(0.0F, 0.0F, 0.0F);
            this.leftArm.setPosition(0.0F, 0.0F, 0.0F);
            this.rightArm.setPosition(0.0F, 0.0F, 0.0F);
            // Body pitch sways around π/4 by 0.15 times the cosLookup value. A lookup of 1 gives
            // 0.785 + 0.15 = 0.935.
            this.body.rotateX = 0.7853982F + MathHelper.cosLookup(ageInTicks * 0.1F) * 0.15F;
            this.body.rotateY = 0.0F;
            // Arm yaw is the cosLookup value times π/4, and the legs follow at half that, with the
            // right side negated. A lookup of 1 gives arms at ±0.785 and legs at ±0.393.
            this.leftArm.rotateY = MathHelper.cosLookup(ageInTicks * 1.3F) * (float)Math.PI * 0.25F;
            this.rightArm.rotateY = -this.leftArm.rotateY;
            this.leftLeg.rotateY = this.leftArm.rotateY * 0.5F;
            this.rightLeg.rotateY = -this.leftArm.rotateY * 0.5F;
        }

        // The arm and leg parts are never rendered directly here. They are attached only as
        // descendants of body.
        this.head.render(scale);
        this.body.render(scale);
    }

    public HumanoidModel3()
    {
        // Both are set before any ModelPart is built, and every ModelPart receives this model in
        // its constructor.
        this.maxEntries = 64;
        this.batchSize = 64;
        this.head = new ModelPart(this, 0, 0);
        this.head.addBox(-3.0F, -3.0F, -3.0F, 6, 6, 6);
        // Both side boxes use texture offset (24,0). The second one is mirrored and sits on the
        // opposite side of x: it spans 1..4, while the first spans −4..−1.
        ModelPart pigHead = new ModelPart(this, 24, 0);
        pigHead.addBox(-4.0F, -6.0F, -2.0F, 3, 4, 1);
        this.head.addChild(pigHead);
        ModelPart cubeList = new ModelPart(this, 24, 0);
        cubeList.mirrored = true;
        cubeList.addBox(1.0F, -6.0F, -2.0F, 3, 4, 1);
        this.head.addChild(cubeList);
        this.body = new ModelPart(this, 0, 16);
        this.body.addBox(-3.0F, 4.0F, -3.0F, 6, 12, 6);
        // The chained addBox takes its texture from offset (0,34), while the first body box used
        // (0,16).
        this.body.setTextureOffset(0, 34).addBox(-5.0F, 16.0F, 0.0F, 10, 6, 1);
        this.leftArm = new ModelPart(this, 42, 0);
        this.leftArm.addBox(-12.0F, 1.0F, 1.5F, 10, 16, 1);
        this.leftLeg = new ModelPart(this, 24, 16);
        // leftLeg's position equals the origin of leftArm's box, (−12, 1, 1.5), and rightLeg sits
        // at the matching +12.
        this.leftLeg.setPosition(-12.0F, 1.0F, 1.5F);
        this.leftLeg.addBox(-8.0F, 1.0F, 0.0F, 8, 12, 1);
        this.rightArm = new ModelPart(this, 42, 0);
        this.rightArm.mirrored = true;
        this.rightArm.addBox(2.0F, 1.0F, 1.5F, 10, 16, 1);
        this.rightLeg = new ModelPart(this, 24, 16);
        this.rightLeg.mirrored = true;
        this.rightLeg.setPosition(12.0F, 1.0F, 1.5F);
        this.rightLeg.addBox(0.0F, 1.0F, 0.0F, 8, 12, 1);
        // The hierarchy runs body to arms to legs; head stands alone.
        this.body.addChild(this.leftArm);
        this.body.addChild(this.rightArm);
        this.leftArm.addChild(this.leftLeg);
        this.rightArm.addChild(this.rightLeg);
    }
}
