/*
 * Poses and draws a jointed model for a DomesticAnimal. The constructor builds every ModelPart
 * with its box, pivot and starting angle. applyOffset rewrites the parts' offsets and rotations
 * for one frame, and applyBrush then draws them. applyBrush sets no pose of its own, so the parts
 * must be posed by applyOffset for that frame before it draws. Poses blend a default pose with
 * weights from lerpOpenAmount and lerpSitTarget, and many parts copy the head, body or limb values
 * so that groups move together. applyBrush scales the limb, body and head groups separately by
 * getSizeScale inside paired GL matrix pushes and pops.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class FlyingCreatureModel extends AbstractPool {

    /**
     * The parts form groups by how applyOffset drives them rather than by name. For example,
     * leftFoot, leftLeg and leftArmLower make up one three-segment limb chain.
     */
    private ModelPart rightLegLower;
    private ModelPart tail;
    private ModelPart rightEarInner;
    private ModelPart rightEar;
    private ModelPart rightWingFold;
    private ModelPart neck;
    private ModelPart chest;
    private ModelPart rightArmUpper;
    private ModelPart leftJaw;
    private ModelPart rightArmLower;
    private ModelPart leftWingBase;
    private ModelPart leftFoot;
    private ModelPart body;
    private ModelPart rightWingBone;
    private ModelPart leftLegUpper;
    private ModelPart leftEar;
    private ModelPart leftClaw;
    private ModelPart leftLegLower;
    private ModelPart leftWingUpper;
    private ModelPart rightLegUpper;
    private ModelPart rightJaw;
    private ModelPart rightWingUpper;
    private ModelPart leftWingLower;
    private ModelPart leftWingMid;
    private ModelPart leftWingClaw;
    private ModelPart leftLegMid;
    private ModelPart leftArmLower;
    private ModelPart rightWing;
    private ModelPart rightLegMid;
    private ModelPart head;
    private ModelPart leftArmUpper;
    private ModelPart leftClawTip;
    private ModelPart leftArm;
    private ModelPart rightJawLower;
    private ModelPart headBase;
    private ModelPart leftJawLower;
    private static final String modelId = "CL_00000846";
    private ModelPart leftWingTip;
    private ModelPart leftHorn;
    private ModelPart leftLeg;

    /**
     * Used only by the constructor to give parts a starting angle. applyOffset later rewrites
     * rotateX and rotateY for many parts, while values it never touches, such as rightEar's
     * rotateZ, keep the setting made here.
     */
    private void setPartRotation(ModelPart part, float x, float y, float z) {
        part.rotateX = x;
        part.rotateY = y;
        part.rotateZ = z;
    }

    // Interpolates between two angles in degrees along the shortest way
    private float interpolateAngle(float prev, float current, float partialTicks) {
        float delta;
        // The two loops bring the raw difference into [-180, 180) so the blend takes the short way
        // round. For example, prev 350 and current 10 give delta -340, which is raised to 20, so
        // partialTicks 0.5 returns 360, not 180.
        for (delta = current - prev; delta < -180.0F; delta += 360.0F) {
            ;
        }

        while (delta >= 180.0F) {
            delta -= 360.0F;
        }

        // The result isn't wrapped back into [0, 360). The only caller uses a difference of two
        // such values.
        return prev + partialTicks * delta;
    }

    @Override
    public void applyBrush(Entity gameObject, float stage, float dist, float life, float deltaY, float deltaX, float d5) {
        // The cast throws ClassCastException for any other Entity type.
        DomesticAnimal domesticAnimal = (DomesticAnimal)gameObject;
        DomesticAnimal animal = domesticAnimal;
        int type = domesticAnimal.getAnimalType();
        float sitTarget = domesticAnimal.lerpSitTarget(0.0F);
        boolean isSitting;
        // standing and winged both need isSitting to be true, so neither group is drawn when it is
        // false. The inline assignment keeps isSitting for the scaling checks below.
        boolean standing = (isSitting = domesticAnimal.isSitting()) && animal.isStanding();
        boolean winged = isSitting && animal.isWinged();
        // Types 1 and 2 get the rightEar/leftEar pair on the head, and every other type value gets
        // rightJawLower/leftJawLower instead.
        boolean isAstralEnder = type == 1 || type == 2;
        float size = animal.getSizeScale();
        boolean hasSaddle = animal.saddle != null;
        // These parts are drawn before any GL push, so the size scale never applies to them.
        // leftHorn and rightWingFold are added only when a saddle is set.
        if (standing) {
            this.chest.render(d5);
            this.head.render(d5);
            this.leftClaw.render(d5);
            this.leftWingClaw.render(d5);
            this.rightWingBone.render(d5);
            this.leftClawTip.render(d5);
            this.rightArmUpper.render(d5);
            this.rightArmLower.render(d5);
            this.rightEarInner.render(d5);
            this.leftArmUpper.render(d5);
            if (hasSaddle) {
                this.leftHorn.render(d5);
                this.rightWingFold.render(d5);
            }
        }

        // Legs
        if (!isSitting) {
            // Only when isSitting is false are the groups scaled. Each push is popped at the start
            // of the next group, and isSitting can't change during the call, so pushes and pops
            // stay paired. At size 0.5 the limbs scale by (0.5, 0.75, 0.5) and shift y by 0.95 ×
            // 0.5 = 0.475. At size 1 both the scale and the shift are neutral.
            GL11.glPushMatrix();
            GL11.glScalef(size, 0.5F + size * 0.5F, size);
            GL11.glTranslatef(0.0F, 0.95F * (1.0F - size), 0.0F);
        }

        // These are the twelve limb segments, three per chain. applyOffset places each lower
        // segment at the tip of the one above it.
        this.leftFoot.render(d5);
        this.leftLeg.render(d5);
        this.leftArmLower.render(d5);
        this.leftArm.render(d5);
        this.leftLegMid.render(d5);
        this.rightLegMid.render(d5);
        this.leftWingUpper.render(d5);
        this.leftLegUpper.render(d5);
        this.leftLegLower.render(d5);
        this.leftWingLower.render(d5);
        this.rightLegUpper.render(d5);
        this.rightLegLower.render(d5);

        // Body
        if (!isSitting) {
            // Pops the limb scale before pushing a uniform body scale. The body shift is 1.35 × (1
            // − size), so 0.675 at size 0.5.
            GL11.glPopMatrix();
            GL11.glPushMatrix();
            GL11.glScalef(size, size, size);
            GL11.glTranslatef(0.0F, 1.35F * (1.0F - size), 0.0F);
        }

        this.body.render(d5);
        this.leftWingBase.render(d5);
        this.leftWingMid.render(d5);
        this.leftWingTip.render(d5);
        this.neck.render(d5);
        this.tail.render(d5);

        // Head
        if (!isSitting) {
            GL11.glPopMatrix();
            GL11.glPushMatrix();
            // The head shrinks less than the body: 0.5 + size² × 0.5 gives 0.625 at size 0.5 and 1
            // at size 1.
            float scale = 0.5F + size * size * 0.5F;
            GL11.glScalef(scale, scale, scale);

            // When sitTarget is above 0, the y shift blends from 1.35 × (1 − size) towards 0.9 ×
            // (1 − size) and a z shift is added. For example, size 0.5 with sitTarget 1 gives y
            // 0.45 and z 0.075.
            if (sitTarget <= 0.0F) {
                GL11.glTranslatef(0.0F, 1.35F * (1.0F - size), 0.0F);
            } else {
                GL11.glTranslatef(0.0F, 0.9F * (1.0F - size) * sitTarget + 1.35F * (1.0F - size) * (1.0F - sitTarget), 0.15F * (1.0F - size) * sitTarget);
            }
        }

        if (isAstralEnder) {
            this.rightEar.render(d5);
            this.leftEar.render(d5);
        } else {
            this.rightJawLower.render(d5);
            this.leftJawLower.render(d5);
        }

        // leftJaw and rightJaw were added to headBase as children in the constructor and have no
        // render call of their own here.
        this.headBase.render(d5);

        // Closes the head push so the parts below are drawn without the size scale.
        if (!isSitting) {
            GL11.glPopMatrix();
        }

        // These two are drawn after the last pop, so they keep full scale whatever the size is.
        if (winged) {
            this.rightWing.render(d5);
            this.rightWingUpper.render(d5);
        }
    }

    @Override
    public void applyOffset(Mob entity, float stage, float tick, float deltaX) {
        super.applyOffset(entity, stage, tick, deltaX);
        // Head yaw and pitch are blended in degrees with the wrap-aware interpolateAngle. The body
        // yaw below uses a plain linear blend with no wrap handling.
        float headYaw = this.interpolateAngle(entity.prevHeadYaw, entity.headYaw, deltaX);
        float headPitch = this.interpolateAngle(entity.prevRotationPitch, entity.rotationPitch, deltaX);
        float renderYaw = entity.prevBodyYaw + (entity.bodyYaw - entity.prevBodyYaw) * deltaX;
        // The difference between blended pitch and head yaw is clamped to ±20 degrees before it
        // becomes headBase.rotateY.
        float yawDelta = headPitch - headYaw;
        // Dividing by degrees per radian makes yawSine the blended body yaw in radians; for
        // example, 90 becomes about 1.571.
        float yawSine = renderYaw / 57.295776F;
        if (yawDelta > 20.0F) {
            yawDelta = 20.0F;
        }

        if (yawDelta < -20.0F) {
            yawDelta = -20.0F;
        }

        // Above a tick of 0.2, an oscillation driven by cos(stage × 0.4) with amplitude 0.15 ×
        // tick is added. At tick 1 that is up to ±0.15 rad.
        if (tick > 0.2F) {
            yawSine += MathUtil.cosLookup(stage * 0.4F) * 0.15F * tick;
        }

        DomesticAnimal domesticAnimal = (DomesticAnimal)entity;
        DomesticAnimal animal = domesticAnimal;
        // All three weights are interpolated with deltaX. closedAmount is the complement of olm,
        // so the open and closed weights below always sum to 1.
        float sitTarget = domesticAnimal.lerpSitTarget(deltaX);
        float olm = domesticAnimal.lerpOpenAmount(deltaX);
        float closedAmount = 1.0F - olm;
        float sitEase = domesticAnimal.lerpSitProgress(deltaX);
        // Any nonzero startleTicks counts as startled, negative values included.
        boolean startled = domesticAnimal.startleTicks != 0;
        boolean standing = animal.isStanding();
        boolean hasSaddle = animal.saddle != null;

        // executionTime follows ticks alive, so the flap and startle motions built from it keep
        // moving even when stage holds still.
        float executionTime = entity.ticksExisted + deltaX;
        // cos is a cosine of stage shifted by half a period. mod scales it by 0.8 × tick, so at
        // tick 0 every term built from cos or mod drops out.
        float cos = MathUtil.cosLookup(stage * 0.6662F + 3.1415927F);
        float mod = cos * 0.8F * tick;

        // Base positions before blending
        headBase.offsetY = 4.0F;
        headBase.offsetZ = -10.0F;
        leftWingBase.offsetY = 3.0F;
        leftWingMid.offsetZ = 14.0F;
        rightWingUpper.offsetY = 3.0F;
        rightWingUpper.offsetZ = 10.0F;
        body.rotateX = 0.0F;

        // The default head pitch is 30 degrees (0.5235988 rad) plus yawSine. The default pose is
        // weighted by 1 − max(olm, sitTarget).
        headBase.rotateX = 0.5235988F + yawSine;
        headBase.rotateY = yawDelta / 57.295776F;
        // With olm 1 and sitTarget 0: rotateX = π/12 + yawSine and offsets are (-6, -1). With
        // sitTarget 1 and olm 0: rotateX = 2.18166, offsetY 11, offsetZ -10. With both at 0 the
        // defaults (4, -10) remain.
        headBase.rotateX = olm * (0.2617994F + yawSine) + sitTarget * 2.18166F + (1.0F - Math.max(olm, sitTarget)) * headBase.rotateX;
        headBase.rotateY = olm * (yawDelta / 57.295776F) + (1.0F - Math.max(olm, sitTarget)) * headBase.rotateY;
        headBase.offsetY = olm * -6.0F + sitTarget * 11.0F + (1.0F - Math.max(olm, sitTarget)) * headBase.offsetY;
        headBase.offsetZ = olm * -1.0F + sitTarget * -10.0F + (1.0F - Math.max(olm, sitTarget)) * headBase.offsetZ;
        // These are weighted by olm and closedAmount only. For example, olm 0.5 gives
        // leftWingBase.offsetY = 4.5 + 1.5 = 6.
        leftWingBase.offsetY = olm * 9.0F + closedAmount * leftWingBase.offsetY;
        leftWingMid.offsetZ = olm * 18.0F + closedAmount * leftWingMid.offsetZ;
        rightWingUpper.offsetY = olm * 5.5F + closedAmount * rightWingUpper.offsetY;
        rightWingUpper.offsetZ = olm * 15.0F + closedAmount * rightWingUpper.offsetZ;
        // Full olm tilts the body by -45 degrees (-0.7853982 rad).
        body.rotateX = olm * -0.7853982F + closedAmount * body.rotateX;
        // These parts share headBase's constructor pivot and copy its offsets and X/Y angles, so
        // they turn with it as one piece.
        rightJawLower.offsetY = headBase.offsetY;
        leftJawLower.offsetY = headBase.offsetY;
        rightEar.offsetY = headBase.offsetY;
        leftEar.offsetY = headBase.offsetY;
        this.neck.offsetY = headBase.offsetY;
        // leftJaw and rightJaw are headBase's children, so they get small fixed values plus
        // sitEase shifts instead of headBase's values.
        leftJaw.offsetY = 0.02F;
        rightJaw.offsetY = 0.0F;
        tail.offsetY = headBase.offsetY;
        rightJawLower.offsetZ = headBase.offsetZ;
        leftJawLower.offsetZ = headBase.offsetZ;
        rightEar.offsetZ = headBase.offsetZ;
        leftEar.offsetZ = headBase.offsetZ;
        this.neck.offsetZ = headBase.offsetZ;
        // At sitEase 1 the two parts separate along z: leftJaw moves to -0.98 and rightJaw to 1.
        leftJaw.offsetZ = 0.02F - sitEase * 1.0F;
        rightJaw.offsetZ = 0.0F + sitEase * 1.0F;
        tail.offsetZ = headBase.offsetZ;
        rightJawLower.rotateX = headBase.rotateX;
        leftJawLower.rotateX = headBase.rotateX;
        rightEar.rotateX = headBase.rotateX;
        leftEar.rotateX = headBase.rotateX;
        this.neck.rotateX = headBase.rotateX;
        // At sitEase 1 the pitches are -0.0942 rad (about -5.4 degrees) for leftJaw and +0.157 rad
        // (9 degrees) for rightJaw.
        leftJaw.rotateX = 0.0F - 0.09424778F * sitEase;
        rightJaw.rotateX = 0.0F + 0.15707964F * sitEase;
        tail.rotateX = headBase.rotateX;
        rightJawLower.rotateY = headBase.rotateY;
        leftJawLower.rotateY = headBase.rotateY;
        rightEar.rotateY = headBase.rotateY;
        leftEar.rotateY = headBase.rotateY;
        this.neck.rotateY = headBase.rotateY;
        leftJaw.rotateY = 0.0F;
        rightJaw.rotateY = 0.0F;
        tail.rotateY = headBase.rotateY;
        // The two side boxes swing in opposite directions by a fifth of mod.
        rightWing.rotateX = mod / 5.0F;
        rightWingUpper.rotateX = -mod / 5.0F;

        // Leg positions
        float psi50 = 1.5707964F;
        float psi270 = 4.712389F;
        float liftAngle = -1.0471976F;

        // Full olm adds 15 degrees (0.2617994 rad) to the upper angle of the chains starting at
        // leftFoot and leftArm.
        float wingAngle = 0.2617994F * olm;

        // This time-driven flap is used by the chains starting at leftWingUpper and leftWingLower
        // when olm is high.
        float wingAnim = MathUtil.cosLookup(executionTime * 0.6F + 3.1415927F);

        // Blends the pivots of leftWingUpper and leftWingLower from (9, -8) at olm 0, which
        // matches their constructor position, to (-2, -2) at olm 1.
        leftWingUpper.offsetY = -2.0F * olm + 9.0F * closedAmount;
        leftWingUpper.offsetZ = -2.0F * olm + -8.0F * closedAmount;
        leftWingLower.offsetY = leftWingUpper.offsetY;
        leftWingLower.offsetZ = leftWingUpper.offsetZ;

        // The angle here equals leftFoot.rotateX set below, so leftLeg stays on leftFoot's tip. At
        // angle 0 it sits 7 further on y at the same z, matching the y values 9 and 16 given in
        // the constructor. leftFoot's own offsets are never changed here.
        leftLeg.offsetY = leftFoot.offsetY + MathUtil.sinLookup(psi50 + wingAngle + closedAmount * -cos * 0.5F * tick) * 7.0F;
        leftLeg.offsetZ = leftFoot.offsetZ + MathUtil.cosLookup(psi270 + wingAngle + closedAmount * -cos * 0.5F * tick) * 7.0F;
        // Same reach for leftArm and leftLegMid, with cos negated so these two chains run out of
        // phase.
        leftLegMid.offsetY = leftArm.offsetY + MathUtil.sinLookup(psi50 + wingAngle + closedAmount * cos * 0.5F * tick) * 7.0F;
        leftLegMid.offsetZ = leftArm.offsetZ + MathUtil.cosLookup(psi270 + wingAngle + closedAmount * cos * 0.5F * tick) * 7.0F;

        // Each angle mixes a -60 degree lift plus the flap when olm is high with mod when it is
        // low. The right one negates both the flap and mod, so the two chains alternate.
        float leftWingXPos = (liftAngle + wingAnim) * olm + mod * closedAmount;
        float rightWingXPos = (liftAngle + -wingAnim) * olm + -mod * closedAmount;

        // The pivots of leftLegUpper and rightLegUpper use the same 7-unit reach along these
        // angles, which also become the rotateX of leftWingUpper and leftWingLower below.
        leftLegUpper.offsetY = leftWingUpper.offsetY + MathUtil.sinLookup(psi50 + leftWingXPos) * 7.0F;
        leftLegUpper.offsetZ = leftWingUpper.offsetZ + MathUtil.cosLookup(psi270 + leftWingXPos) * 7.0F;
        rightLegUpper.offsetY = leftWingLower.offsetY + MathUtil.sinLookup(psi50 + rightWingXPos) * 7.0F;
        rightLegUpper.offsetZ = leftWingLower.offsetZ + MathUtil.cosLookup(psi270 + rightWingXPos) * 7.0F;

        // Uses the same angle that placed leftLeg above, which keeps the chain joined.
        leftFoot.rotateX = wingAngle + -cos * 0.5F * tick * closedAmount;
        // With c = cos × 0.5 × tick, the closed-pose bend is -c − max(0, c). c = 0.2 gives -0.4
        // and c = -0.2 gives 0.2, so the extra bend appears only in one half of the cycle.
        leftLeg.rotateX = -0.08726646F * olm + (-cos * 0.5F * tick - Math.max(0.0F, cos * 0.5F * tick)) * closedAmount;
        // Each end piece copies its middle segment's angle and, further down, its pivot, so the
        // two move as one.
        leftArmLower.rotateX = leftLeg.rotateX;
        leftArm.rotateX = wingAngle + cos * 0.5F * tick * closedAmount;
        leftLegMid.rotateX = -0.08726646F * olm + (cos * 0.5F * tick - Math.max(0.0F, -cos * 0.5F * tick)) * closedAmount;
        rightLegMid.rotateX = leftLegMid.rotateX;
        leftWingUpper.rotateX = leftWingXPos;
        // The open-pose term adds π × max(0, 0.2 + 0.2 × wingAnim). wingAnim 1 adds 0.4π and
        // wingAnim -1 adds 0.
        leftLegUpper.rotateX = (leftWingUpper.rotateX + 3.1415927F * Math.max(0.0F, 0.2F + wingAnim * 0.2F)) * olm + (mod + Math.max(0.0F, cos * 0.5F * tick)) * closedAmount;
        leftLegLower.rotateX = leftLegUpper.rotateX;
        leftWingLower.rotateX = rightWingXPos;
        // Mirrors the line for leftLegUpper, with wingAnim, mod and cos negated.
        rightLegUpper.rotateX = (leftWingLower.rotateX + 3.1415927F * Math.max(0.0F, 0.2F - wingAnim * 0.2F)) * olm + (-mod + Math.max(0.0F, -cos * 0.5F * tick)) * closedAmount;
        rightLegLower.rotateX = rightLegUpper.rotateX;

        // End-piece pivots are copied only after every middle pivot is final, so this block has to
        // stay below those assignments.
        leftArmLower.offsetY = leftLeg.offsetY;
        leftArmLower.offsetZ = leftLeg.offsetZ;
        rightLegMid.offsetY = leftLegMid.offsetY;
        rightLegMid.offsetZ = leftLegMid.offsetZ;
        leftLegLower.offsetY = leftLegUpper.offsetY;
        leftLegLower.offsetZ = leftLegUpper.offsetZ;
        rightLegLower.offsetY = rightLegUpper.offsetY;
        rightLegLower.offsetZ = rightLegUpper.offsetZ;

        // The standing group is posed only when isStanding is true; otherwise its fields keep
        // their earlier values. applyBrush draws the group only when isSitting and isStanding are
        // both true.
        if (standing) {
            // Blends from (2, 2) at olm 0 to (0.5, 11) at full olm, and the small parts below copy
            // it.
            this.head.offsetY = olm * 0.5F + closedAmount * 2.0F;
            this.head.offsetZ = olm * 11.0F + closedAmount * 2.0F;
            this.leftClaw.offsetY = this.head.offsetY;
            this.leftWingClaw.offsetY = this.head.offsetY;
            this.rightWingBone.offsetY = this.head.offsetY;
            this.rightArmUpper.offsetY = this.head.offsetY;
            this.leftClawTip.offsetY = this.head.offsetY;
            this.rightArmLower.offsetY = this.head.offsetY;
            // rightWing takes rightWingUpper's offsets, which are (3, 10) at olm 0 and (5.5, 15)
            // at olm 1.
            this.rightWing.offsetY = this.rightWingUpper.offsetY;
            this.leftClaw.offsetZ = this.head.offsetZ;
            this.leftWingClaw.offsetZ = this.head.offsetZ;
            this.rightWingBone.offsetZ = this.head.offsetZ;
            this.rightArmUpper.offsetZ = this.head.offsetZ;
            this.leftClawTip.offsetZ = this.head.offsetZ;
            this.rightArmLower.offsetZ = this.head.offsetZ;
            this.rightWing.offsetZ = this.rightWingUpper.offsetZ;
            // These three follow the body tilt instead of the head.
            this.head.rotateX = this.body.rotateX;
            this.leftClaw.rotateX = this.body.rotateX;
            this.leftWingClaw.rotateX = this.body.rotateX;
            // The rest copy headBase's pivot values. leftHorn and rightWingFold take yawSine as
            // their pitch instead of headBase.rotateX, so they skip the 30 degree default and the
            // blend.
            this.leftHorn.offsetY = headBase.offsetY;
            this.rightWingFold.offsetY = headBase.offsetY;
            this.chest.offsetY = headBase.offsetY;
            this.rightEarInner.offsetY = headBase.offsetY;
            this.leftArmUpper.offsetY = headBase.offsetY;
            this.leftHorn.offsetZ = headBase.offsetZ;
            this.rightWingFold.offsetZ = headBase.offsetZ;
            this.chest.offsetZ = headBase.offsetZ;
            this.rightEarInner.offsetZ = headBase.offsetZ;
            this.leftArmUpper.offsetZ = headBase.offsetZ;
            this.leftHorn.rotateX = yawSine;
            this.rightWingFold.rotateX = yawSine;
            this.chest.rotateX = headBase.rotateX;
            this.rightEarInner.rotateX = headBase.rotateX;
            this.leftArmUpper.rotateX = headBase.rotateX;
            this.chest.rotateY = headBase.rotateY;
            this.rightEarInner.rotateY = headBase.rotateY;
            this.leftHorn.rotateY = headBase.rotateY;
            this.leftArmUpper.rotateY = headBase.rotateY;
            this.rightWingFold.rotateY = headBase.rotateY;

            // Saddle tuning
            if (hasSaddle) {
                this.rightWingBone.rotateX = -1.0471976F;
                this.leftClawTip.rotateX = -1.0471976F;
                this.rightArmUpper.rotateX = -1.0471976F;
                this.rightArmLower.rotateX = -1.0471976F;
                this.rightWingBone.rotateZ = 0.0F;
                this.leftClawTip.rotateZ = 0.0F;
                this.rightArmUpper.rotateZ = 0.0F;
                this.rightArmLower.rotateZ = 0.0F;
            } else {
                this.rightWingBone.rotateX = mod / 3.0F;
                this.leftClawTip.rotateX = mod / 3.0F;
                this.rightArmUpper.rotateX = mod / 3.0F;
                this.rightArmLower.rotateX = mod / 3.0F;
                this.rightWingBone.rotateZ = mod / 5.0F;
                this.leftClawTip.rotateZ = mod / 5.0F;
                this.rightArmUpper.rotateZ = -mod / 5.0F;
                this.rightArmLower.rotateZ = -mod / 5.0F;
            }
        }

        // Starts at -1.3089 rad (about -75 degrees) at tick 0 and rises by 1.5 per unit of tick,
        // capped at 0 from about tick 0.873. For example, tick 0.5 gives -0.5589.
        float startledAnimModifier = -1.3089F + tick * 1.5F;

        if (startledAnimModifier > 0.0F) startledAnimModifier = 0.0F;
        // When startled, the three pieces turn about Y with cos(executionTime × 0.7) and the pitch
        // modifier drops to 0.
        if (startled) {
            leftWingBase.rotateY = MathUtil.cosLookup(executionTime * 0.7F);
            startledAnimModifier = 0.0F;
        } else {
            leftWingBase.rotateY = 0.0F;
        }
        // leftWingMid and leftWingTip copy leftWingBase's Y angle and offsets so the three move as
        // one. leftWingBase.offsetZ itself isn't assigned in this method.
        leftWingMid.rotateY = leftWingBase.rotateY;
        leftWingTip.rotateY = leftWingBase.rotateY;

        leftWingMid.offsetY = leftWingBase.offsetY;
        leftWingTip.offsetY = leftWingBase.offsetY;
        leftWingMid.offsetZ = leftWingBase.offsetZ;
        leftWingTip.offsetZ = leftWingBase.offsetZ;

        leftWingBase.rotateX = startledAnimModifier;
        leftWingMid.rotateX = startledAnimModifier;
        // The last piece keeps an extra -15 degrees (-0.2618 rad) beyond the other two.
        leftWingTip.rotateX = -0.2618F + startledAnimModifier;
    }

    public FlyingCreatureModel() {
        // Both inherited fields are set before the first ModelPart is created with this as its
        // owner.
        this.maxEntries = 128;
        this.batchSize = 128;

        // Initialize pieces
        this.body = new ModelPart(this, 0, 34);
        this.body.addBox(-5.0F, -8.0F, -19.0F, 10, 10, 24);
        this.body.setPosition(0.0F, 11.0F, 9.0F);
        this.leftWingBase = new ModelPart(this, 44, 0);
        this.leftWingBase.addBox(-1.0F, -1.0F, 0.0F, 2, 2, 3);
        this.leftWingBase.setPosition(0.0F, 3.0F, 14.0F);
        this.setPartRotation(this.leftWingBase, -1.134464F, 0.0F, 0.0F);
        this.leftWingMid = new ModelPart(this, 38, 7);
        this.leftWingMid.addBox(-1.5F, -2.0F, 3.0F, 3, 4, 7);
        this.leftWingMid.setPosition(0.0F, 3.0F, 14.0F);
        this.setPartRotation(this.leftWingMid, -1.134464F, 0.0F, 0.0F);
        this.leftWingTip = new ModelPart(this, 24, 3);
        this.leftWingTip.addBox(-1.5F, -4.5F, 9.0F, 3, 4, 7);
        this.leftWingTip.setPosition(0.0F, 3.0F, 14.0F);
        this.setPartRotation(this.leftWingTip, -1.40215F, 0.0F, 0.0F);
        // In each chain the upper segment pivots at y 9 and the middle one at y 16 = 9 + 7,
        // matching the 7-unit reach in applyOffset. Each end piece shares the middle pivot, with
        // its box starting at y 5.1.
        this.leftFoot = new ModelPart(this, 78, 29);
        this.leftFoot.addBox(-2.5F, -2.0F, -2.5F, 4, 9, 5);
        this.leftFoot.setPosition(4.0F, 9.0F, 11.0F);
        this.leftLeg = new ModelPart(this, 78, 43);
        this.leftLeg.addBox(-2.0F, 0.0F, -1.5F, 3, 5, 3);
        this.leftLeg.setPosition(4.0F, 16.0F, 11.0F);
        this.leftArmLower = new ModelPart(this, 78, 51);
        this.leftArmLower.addBox(-2.5F, 5.1F, -2.0F, 4, 3, 4);
        this.leftArmLower.setPosition(4.0F, 16.0F, 11.0F);
        this.leftArm = new ModelPart(this, 96, 29);
        this.leftArm.addBox(-1.5F, -2.0F, -2.5F, 4, 9, 5);
        this.leftArm.setPosition(-4.0F, 9.0F, 11.0F);
        this.leftLegMid = new ModelPart(this, 96, 43);
        this.leftLegMid.addBox(-1.0F, 0.0F, -1.5F, 3, 5, 3);
        this.leftLegMid.setPosition(-4.0F, 16.0F, 11.0F);
        this.rightLegMid = new ModelPart(this, 96, 51);
        this.rightLegMid.addBox(-1.5F, 5.1F, -2.0F, 4, 3, 4);
        this.rightLegMid.setPosition(-4.0F, 16.0F, 11.0F);
        // The second pair of chains sits at z -8, again with pivots at y 9 and 16.
        this.leftWingUpper = new ModelPart(this, 44, 29);
        this.leftWingUpper.addBox(-1.9F, -1.0F, -2.1F, 3, 8, 4);
        this.leftWingUpper.setPosition(4.0F, 9.0F, -8.0F);
        this.leftLegUpper = new ModelPart(this, 44, 41);
        this.leftLegUpper.addBox(-1.9F, 0.0F, -1.6F, 3, 5, 3);
        this.leftLegUpper.setPosition(4.0F, 16.0F, -8.0F);
        this.leftLegLower = new ModelPart(this, 44, 51);
        this.leftLegLower.addBox(-2.4F, 5.1F, -2.1F, 4, 3, 4);
        this.leftLegLower.setPosition(4.0F, 16.0F, -8.0F);
        this.leftWingLower = new ModelPart(this, 60, 29);
        this.leftWingLower.addBox(-1.1F, -1.0F, -2.1F, 3, 8, 4);
        this.leftWingLower.setPosition(-4.0F, 9.0F, -8.0F);
        this.rightLegUpper = new ModelPart(this, 60, 41);
        this.rightLegUpper.addBox(-1.1F, 0.0F, -1.6F, 3, 5, 3);
        this.rightLegUpper.setPosition(-4.0F, 16.0F, -8.0F);
        this.rightLegLower = new ModelPart(this, 60, 51);
        this.rightLegLower.addBox(-1.6F, 5.1F, -2.1F, 4, 3, 4);
        this.rightLegLower.setPosition(-4.0F, 16.0F, -8.0F);
        // headBase and the parts that copy it in applyOffset share the pivot (0, 4, -10) and a 30
        // degree pitch, the same values applyOffset resets to each frame.
        this.headBase = new ModelPart(this, 0, 0);
        this.headBase.addBox(-2.5F, -10.0F, -1.5F, 5, 5, 7);
        this.headBase.setPosition(0.0F, 4.0F, -10.0F);
        this.setPartRotation(this.headBase, 0.5235988F, 0.0F, 0.0F);
        this.leftJaw = new ModelPart(this, 24, 18);
        this.leftJaw.addBox(-2.0F, -10.0F, -7.0F, 4, 3, 6);
        this.leftJaw.setPosition(0.0F, 3.95F, -10.0F);
        this.setPartRotation(this.leftJaw, 0.5235988F, 0.0F, 0.0F);
        this.rightJaw = new ModelPart(this, 24, 27);
        this.rightJaw.addBox(-2.0F, -7.0F, -6.5F, 4, 2, 5);
        this.rightJaw.setPosition(0.0F, 4.0F, -10.0F);
        this.setPartRotation(this.rightJaw, 0.5235988F, 0.0F, 0.0F);
        // Only leftJaw and rightJaw are attached as children; every other part gets its own render
        // call in applyBrush.
        this.headBase.addChild(this.leftJaw);
        this.headBase.addChild(this.rightJaw);
        this.rightJawLower = new ModelPart(this, 0, 0);
        this.rightJawLower.addBox(0.45F, -12.0F, 4.0F, 2, 3, 1);
        this.rightJawLower.setPosition(0.0F, 4.0F, -10.0F);
        this.setPartRotation(this.rightJawLower, 0.5235988F, 0.0F, 0.0F);
        this.leftJawLower = new ModelPart(this, 0, 0);
        this.leftJawLower.addBox(-2.45F, -12.0F, 4.0F, 2, 3, 1);
        this.leftJawLower.setPosition(0.0F, 4.0F, -10.0F);
        this.setPartRotation(this.leftJawLower, 0.5235988F, 0.0F, 0.0F);
        this.rightEar = new ModelPart(this, 0, 12);
        this.rightEar.addBox(-2.0F, -16.0F, 4.0F, 2, 7, 1);
        this.rightEar.setPosition(0.0F, 4.0F, -10.0F);
        // The two pieces mirror each other on x and carry opposite ±15 degree rolls, which
        // applyOffset leaves in place.
        this.setPartRotation(this.rightEar, 0.5235988F, 0.0F, 0.2617994F);
        this.leftEar = new ModelPart(this, 0, 12);
        this.leftEar.addBox(0.0F, -16.0F, 4.0F, 2, 7, 1);
        this.leftEar.setPosition(0.0F, 4.0F, -10.0F);
        this.setPartRotation(this.leftEar, 0.5235988F, 0.0F, -0.2617994F);
        this.neck = new ModelPart(this, 0, 12);
        this.neck.addBox(-2.05F, -9.8F, -2.0F, 4, 14, 8);
        this.neck.setPosition(0.0F, 4.0F, -10.0F);
        this.setPartRotation(this.neck, 0.5235988F, 0.0F, 0.0F);
        this.rightWing = new ModelPart(this, 0, 34);
        this.rightWing.addBox(-3.0F, 0.0F, 0.0F, 8, 8, 3);
        this.rightWing.setPosition(-7.5F, 3.0F, 10.0F);
        // Turned 90 degrees about Y. applyOffset changes only their rotateX and offsets, so this
        // turn stays.
        this.setPartRotation(this.rightWing, 0.0F, 1.5707964F, 0.0F);
        this.rightWingUpper = new ModelPart(this, 0, 47);
        this.rightWingUpper.addBox(-3.0F, 0.0F, 0.0F, 8, 8, 3);
        this.rightWingUpper.setPosition(4.5F, 3.0F, 10.0F);
        this.setPartRotation(this.rightWingUpper, 0.0F, 1.5707964F, 0.0F);
        this.head = new ModelPart(this, 80, 0);
        this.head.addBox(-5.0F, 0.0F, -3.0F, 10, 1, 8);
        this.head.setPosition(0.0F, 2.0F, 2.0F);
        this.leftClaw = new ModelPart(this, 106, 9);
        this.leftClaw.addBox(-1.5F, -1.0F, -3.0F, 3, 1, 2);
        this.leftClaw.setPosition(0.0F, 2.0F, 2.0F);
        this.leftWingClaw = new ModelPart(this, 80, 9);
        this.leftWingClaw.addBox(-4.0F, -1.0F, 3.0F, 8, 1, 2);
        this.leftWingClaw.setPosition(0.0F, 2.0F, 2.0F);
        this.leftClawTip = new ModelPart(this, 74, 0);
        this.leftClawTip.addBox(-0.5F, 6.0F, -1.0F, 1, 2, 2);
        // leftClawTip and rightWingBone share the pivot (5, 3, 2), and rightArmLower and
        // rightArmUpper share the mirrored pivot (-5, 3, 2). Their angles come from the saddle
        // branch of applyOffset.
        this.leftClawTip.setPosition(5.0F, 3.0F, 2.0F);
        this.rightWingBone = new ModelPart(this, 70, 0);
        this.rightWingBone.addBox(-0.5F, 0.0F, -0.5F, 1, 6, 1);
        this.rightWingBone.setPosition(5.0F, 3.0F, 2.0F);
        this.rightArmLower = new ModelPart(this, 74, 4);
        this.rightArmLower.addBox(-0.5F, 6.0F, -1.0F, 1, 2, 2);
        this.rightArmLower.setPosition(-5.0F, 3.0F, 2.0F);
        this.rightArmUpper = new ModelPart(this, 80, 0);
        this.rightArmUpper.addBox(-0.5F, 0.0F, -0.5F, 1, 6, 1);
        this.rightArmUpper.setPosition(-5.0F, 3.0F, 2.0F);
        this.rightEarInner = new ModelPart(this, 74, 13);
        this.rightEarInner.addBox(1.5F, -8.0F, -4.0F, 1, 2, 2);
        this.rightEarInner.setPosition(0.0F, 4.0F, -10.0F);
        this.setPartRotation(this.rightEarInner, 0.5235988F, 0.0F, 0.0F);
        this.leftArmUpper = new ModelPart(this, 74, 13);
        this.leftArmUpper.addBox(-2.5F, -8.0F, -4.0F, 1, 2, 2);
        this.leftArmUpper.setPosition(0.0F, 4.0F, -10.0F);
        this.setPartRotation(this.leftArmUpper, 0.5235988F, 0.0F, 0.0F);
        this.leftHorn = new ModelPart(this, 44, 10);
        // A zero size on x makes these two boxes flat panels, one at x 2.6 and the other at -2.6.
        this.leftHorn.addBox(2.6F, -6.0F, -6.0F, 0, 3, 16);
        this.leftHorn.setPosition(0.0F, 4.0F, -10.0F);
        this.rightWingFold = new ModelPart(this, 44, 5);
        this.rightWingFold.addBox(-2.6F, -6.0F, -6.0F, 0, 3, 16);
        this.rightWingFold.setPosition(0.0F, 4.0F, -10.0F);
        this.tail = new ModelPart(this, 58, 0);
        this.tail.addBox(-1.0F, -11.5F, 5.0F, 2, 16, 4);
        this.tail.setPosition(0.0F, 4.0F, -10.0F);
        this.setPartRotation(this.tail, 0.5235988F, 0.0F, 0.0F);
        this.chest = new ModelPart(this, 80, 12);
        this.chest.addInflatedBox(-2.5F, -10.1F, -7.0F, 5, 5, 12, 0.2F);
        this.chest.setPosition(0.0F, 4.0F, -10.0F);
        this.setPartRotation(this.chest, 0.5235988F, 0.0F, 0.0F);
    }
}
