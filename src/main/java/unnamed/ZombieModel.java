/*
 * Extends ModelHumanoid's per-frame pose: drawLayer lets the parent set up every part, then
 * replaces both arms' rotations with a forward reach, an attack swing driven by swingProgress and
 * an idle sway driven by ageInTicks. Both arms get the same swing and mirrored sway, so they move
 * as a pair.
 */
package unnamed;

/**
 * The humanoid model with both arms held straight forward (the zombie renderer RenderController and the giant use it):
 * ModelHumanoid's arms-forward pose, with the attack swing and its eased lift worked out as ModelHumanoid's swing does.
 */
public final class ZombieModel extends ModelHumanoid
{
    @Override
    public void drawLayer(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity)
    {
        // Must run first, because every arm rotation below overwrites or adds to what the parent
        // just set.
        super.drawLayer(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);

        float swing = MathHelper.sinLookup(this.swingProgress * (float)Math.PI);
        // eased becomes (1 - p)^4; at p = 0.5 it is 0.0625, so easedSwing is sin(0.9375 pi), about
        // 0.2, while swing is 1.
        float eased = 1.0F - this.swingProgress;
        eased *= eased;
        eased *= eased;
        float easedSwing = MathHelper.sinLookup((1.0F - eased) * (float)Math.PI);
        // Cleared so the sway added below starts from zero rather than from the parent's value.
        this.rightArm.rotateZ = 0.0F;
        this.leftArm.rotateZ = 0.0F;
        // At p = 0 right is -0.1 and left 0.1; at p = 0.5 swing is 1, giving 0.5 and -0.5.
        this.rightArm.rotateY = -(0.1F - swing * 0.6F);
        this.leftArm.rotateY = 0.1F - swing * 0.6F;
        this.rightArm.rotateX = -((float)Math.PI / 2F);
        this.leftArm.rotateX = -((float)Math.PI / 2F);
        // At p = 0.5 this subtracts about 1.12 (1.2 minus 0.08) from the straight-forward -pi/2.
        this.rightArm.rotateX -= swing * 1.2F - easedSwing * 0.4F;
        this.leftArm.rotateX -= swing * 1.2F - easedSwing * 0.4F;
        // The sway term lies between 0 and 0.1, added on the right arm and subtracted on the left.
        this.rightArm.rotateZ += MathHelper.cosLookup(ageInTicks * 0.09F) * 0.05F + 0.05F;
        this.leftArm.rotateZ -= MathHelper.cosLookup(ageInTicks * 0.09F) * 0.05F + 0.05F;
        this.rightArm.rotateX += MathHelper.sinLookup(ageInTicks * 0.067F) * 0.05F;
        this.leftArm.rotateX -= MathHelper.sinLookup(ageInTicks * 0.067F) * 0.05F;
    }

    public ZombieModel()
    {
        this(0.0F);
    }

    public ZombieModel(float inflate)
    {
        super(inflate, 0.0F, 64, 32);
    }
}
