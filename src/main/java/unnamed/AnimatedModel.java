/*
 * Builds a multi-part box model and animates it each frame from an entity's flap phase and its
 * stored angle history. applyOffset stores the frame's partial tick. applyBrush then uses it to
 * interpolate the phase and every history sample, so applyOffset has to run first in a frame.
 * applyBrush draws a front chain of five links ending in the chest, then the head and two mirrored
 * limb sets under a yaw tilt, then a rear chain of twelve links. Every link of both chains reuses
 * one tailSegment part.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class AnimatedModel extends AbstractPool
{

    private ModelPart tailTip;
    private ModelPart wingLeft;
    private ModelPart body;
    private static final String emptyText = "";
    private ModelPart neck;
    /**
     * Written by applyOffset and read throughout applyBrush; until applyOffset first runs it is 0,
     * so interpolation yields the previous-tick values.
     */
    private float partialTicks;
    private ModelPart tail;
    private ModelPart torso;
    private ModelPart chest;
    private ModelPart wingRight;
    private ModelPart tailSegment;
    private ModelPart leg;
    private ModelPart headPart;
    private ModelPart hips;

    /**
     * Folds an angle into [-180, 180) by whole turns, e.g. 190 becomes -170, -200 becomes 160 and
     * 540 becomes -180.
     */
    private float wrapDegrees(double angle)
    {
        while (angle >= 180.0D)
        {
            angle -= 360.0D;
        }

        while (angle < -180.0D)
        {
            angle += 360.0D;
        }

        return (float)angle;
    }

    public AnimatedModel(float scale)
    {
        this.maxEntries = 256;
        this.batchSize = 256;
        // Nineteen entries, each a decoded key with an integer pair; the named boxes below take
        // their keys from the same two decoders.
        this.addEntry(ScaledResolution.decode(""), 0, 0);
        this.addEntry(TextEntry.unscramble(""), -56, 88);
        this.addEntry(ScaledResolution.decode(""), -56, 144);
        this.addEntry(TextEntry.unscramble(""), 0, 0);
        this.addEntry(ScaledResolution.decode(""), 112, 0);
        this.addEntry(TextEntry.unscramble(""), 196, 0);
        this.addEntry(ScaledResolution.decode(""), 112, 30);
        this.addEntry(TextEntry.unscramble(""), 112, 88);
        this.addEntry(ScaledResolution.decode(""), 176, 44);
        this.addEntry(TextEntry.unscramble(""), 176, 65);
        this.addEntry(ScaledResolution.decode(""), 112, 104);
        this.addEntry(TextEntry.unscramble(""), 112, 136);
        this.addEntry(ScaledResolution.decode(""), 144, 104);
        this.addEntry(TextEntry.unscramble(""), 192, 104);
        this.addEntry(ScaledResolution.decode(""), 226, 138);
        this.addEntry(TextEntry.unscramble(""), 220, 53);
        this.addEntry(ScaledResolution.decode(""), 0, 0);
        this.addEntry(TextEntry.unscramble(""), 48, 0);
        this.addEntry(ScaledResolution.decode(""), 112, 0);
        // Pushes the chest boxes 16 units toward -Z, e.g. the first box starts at -8 + -16 = -24;
        // the neck's pivot gets the same shift.
        float zShift = -16.0F;
        this.chest = new ModelPart(this, TextEntry.unscramble(""));
        this.chest.addNamedBox(ScaledResolution.decode(""), -6.0F, -1.0F, -8.0F + zShift, 12, 5, 16);
        this.chest.addNamedBox(TextEntry.unscramble(""), -8.0F, -8.0F, 6.0F + zShift, 16, 16, 16);
        // The mirrored flag brackets the pair at x = -5, which spans -5 to -3 and matches the
        // unmirrored pair spanning 3 to 5 across x = 0.
        this.chest.mirrored = true;
        this.chest.addNamedBox(ScaledResolution.decode(""), -5.0F, -12.0F, 12.0F + zShift, 2, 4, 6);
        this.chest.addNamedBox(TextEntry.unscramble(""), -5.0F, -3.0F, -6.0F + zShift, 2, 2, 4);
        this.chest.mirrored = false;
        this.chest.addNamedBox(ScaledResolution.decode(""), 3.0F, -12.0F, 12.0F + zShift, 2, 4, 6);
        this.chest.addNamedBox(TextEntry.unscramble(""), 3.0F, -3.0F, -6.0F + zShift, 2, 2, 4);
        this.neck = new ModelPart(this, ScaledResolution.decode(""));
        this.neck.setPosition(0.0F, 4.0F, 8.0F + zShift);
        this.neck.addNamedBox(TextEntry.unscramble(""), -6.0F, 0.0F, -16.0F, 12, 4, 16);
        // The neck is attached here and never rendered directly in applyBrush, though applyBrush
        // sets its rotateX.
        this.chest.addChild(this.neck);
        // Has no position of its own: each link in applyBrush writes the offsets and angles before
        // rendering it.
        this.tailSegment = new ModelPart(this, ScaledResolution.decode(""));
        this.tailSegment.addNamedBox(TextEntry.unscramble(""), -5.0F, -5.0F, -5.0F, 10, 10, 10);
        this.tailSegment.addNamedBox(ScaledResolution.decode(""), -1.0F, -9.0F, -3.0F, 2, 4, 6);
        this.headPart = new ModelPart(this, TextEntry.unscramble(""));
        this.headPart.setPosition(0.0F, 4.0F, 8.0F);
        this.headPart.addNamedBox(ScaledResolution.decode(""), -12.0F, 0.0F, -16.0F, 24, 24, 64);
        this.headPart.addNamedBox(TextEntry.unscramble(""), -1.0F, -6.0F, -10.0F, 2, 6, 12);
        this.headPart.addNamedBox(ScaledResolution.decode(""), -1.0F, -6.0F, 10.0F, 2, 6, 12);
        this.headPart.addNamedBox(TextEntry.unscramble(""), -1.0F, -6.0F, 30.0F, 2, 6, 12);
        this.leg = new ModelPart(this, ScaledResolution.decode(""));
        this.leg.setPosition(-12.0F, 5.0F, 2.0F);
        this.leg.addNamedBox(TextEntry.unscramble(""), -56.0F, -4.0F, -4.0F, 56, 8, 8);
        this.leg.addNamedBox(ScaledResolution.decode(""), -56.0F, 0.0F, 2.0F, 56, 0, 56);
        this.wingRight = new ModelPart(this, TextEntry.unscramble(""));
        this.wingRight.setPosition(-56.0F, 0.0F, 0.0F);
        this.wingRight.addNamedBox(ScaledResolution.decode(""), -56.0F, -2.0F, -2.0F, 56, 4, 4);
        this.wingRight.addNamedBox(TextEntry.unscramble(""), -56.0F, 0.0F, 2.0F, 56, 0, 56);
        // Three attached chains are built: leg to wingRight, body to hips to wingLeft, and torso
        // to tail to tailTip; applyBrush renders only their roots.
        this.leg.addChild(this.wingRight);
        this.body = new ModelPart(this, ScaledResolution.decode(""));
        this.body.setPosition(-12.0F, 20.0F, 2.0F);
        this.body.addNamedBox(TextEntry.unscramble(""), -4.0F, -4.0F, -4.0F, 8, 24, 8);
        this.hips = new ModelPart(this, ScaledResolution.decode(""));
        this.hips.setPosition(0.0F, 20.0F, -1.0F);
        this.hips.addNamedBox(TextEntry.unscramble(""), -3.0F, -1.0F, -3.0F, 6, 24, 6);
        this.body.addChild(this.hips);
        this.wingLeft = new ModelPart(this, ScaledResolution.decode(""));
        this.wingLeft.setPosition(0.0F, 23.0F, 0.0F);
        this.wingLeft.addNamedBox(TextEntry.unscramble(""), -4.0F, 0.0F, -12.0F, 8, 4, 16);
        this.hips.addChild(this.wingLeft);
        this.torso = new ModelPart(this, ScaledResolution.decode(""));
        this.torso.setPosition(-16.0F, 16.0F, 42.0F);
        this.torso.addNamedBox(TextEntry.unscramble(""), -8.0F, -4.0F, -8.0F, 16, 32, 16);
        this.tail = new ModelPart(this, ScaledResolution.decode(""));
        this.tail.setPosition(0.0F, 32.0F, -4.0F);
        this.tail.addNamedBox(TextEntry.unscramble(""), -6.0F, -2.0F, 0.0F, 12, 32, 12);
        this.torso.addChild(this.tail);
        this.tailTip = new ModelPart(this, ScaledResolution.decode(""));
        this.tailTip.setPosition(0.0F, 31.0F, 4.0F);
        this.tailTip.addNamedBox(TextEntry.unscramble(""), -9.0F, 0.0F, -20.0F, 18, 6, 24);
        this.tail.addChild(this.tailTip);
    }

    @Override
    public void applyBrush(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale)
    {
        GL11.glPushMatrix();
        // The cast makes a DragonEntity a precondition; any other Entity throws
        // ClassCastException.
        DragonEntity frame = (DragonEntity)entity;
        // E.g. previous 0.2, current 0.3 and partialTicks 0.5 give 0.25; one unit of phase is one
        // full sine cycle below.
        float progress = frame.prevFlapPhase + (frame.flapPhase - frame.prevFlapPhase) * this.partialTicks;
        // Ranges from 0 to 0.4 radians as the sine goes from -1 to 1.
        this.neck.rotateX = (float)(Math.sin((double)(progress * (float)Math.PI * 2.0F)) + 1.0D) * 0.2F;
        float bob = (float)(Math.sin((double)(progress * (float)Math.PI * 2.0F - 1.0F)) + 1.0D);
        // With s in [0, 2], bob = (s² + 2s) · 0.05 runs from 0 to 0.4, e.g. s = 2 gives (4 + 4) ·
        // 0.05 = 0.4. It lifts and tilts the whole model and is added to the limb angles later.
        bob = (bob * bob * 1.0F + bob * 2.0F) * 0.05F;
        GL11.glTranslatef(0.0F, bob - 2.0F, -3.0F);
        GL11.glRotatef(bob * 2.0F, 1.0F, 0.0F, 0.0F);
        float y = -30.0F;
        float x = 0.0F;
        float angleScale = 1.5F;
        // History samples are read as degree angles: element 0 for the yaw terms and element 1 for
        // the pitch terms. Sample 6 is the reference the front links are measured from.
        double[] baseAngles = frame.getHistoryAt(6, this.partialTicks);
        // E.g. sample 5 at 100 and sample 10 at 80 give yawDelta 20 and bodyYaw 100 + 10 = 110.
        float yawDelta = this.wrapDegrees(frame.getHistoryAt(5, this.partialTicks)[0] - frame.getHistoryAt(10, this.partialTicks)[0]);
        float bodyYaw = this.wrapDegrees(frame.getHistoryAt(5, this.partialTicks)[0] + yawDelta / 2.0F);
        y += 2.0F;
        float phase = progress * (float)Math.PI * 2.0F;
        y = 20.0F;
        float z = -12.0F;

        // Successive links use samples 5, 4, 3, 2 and 1 before the chest uses sample 0.
        for (int segment = 0; segment < 5; ++segment)
        {
            double[] angles = frame.getHistoryAt(5 - segment, this.partialTicks);
            float wave = (float)Math.cos((double)(segment * 0.45F + phase)) * 0.15F;
            // Each deviation from the reference is converted to radians and scaled by 1.5, pitch
            // by a further 5. The wave adds up to ±0.15 radians, shifted 0.45 per link.
            this.tailSegment.rotateY = this.wrapDegrees(angles[0] - baseAngles[0]) * (float)Math.PI / 180.0F * angleScale;
            this.tailSegment.rotateX = wave + (float)(angles[1] - baseAngles[1]) * (float)Math.PI / 180.0F * angleScale * 5.0F;
            this.tailSegment.rotateZ = -this.wrapDegrees(angles[0] - bodyYaw) * (float)Math.PI / 180.0F * angleScale;
            // Offsets are set before the running position advances, so each link sits at the start
            // of its own 10-unit step.
            this.tailSegment.offsetY = y;
            this.tailSegment.offsetZ = z;
            this.tailSegment.offsetX = x;
            // Advances 10 units along the link's direction. With both angles 0, z drops by 10
            // while x and y stay put, so five straight links move z from -12 to -62.
            y = (float)((double)y + Math.sin((double)this.tailSegment.rotateX) * 10.0D);
            z = (float)((double)z - Math.cos((double)this.tailSegment.rotateY) * Math.cos((double)this.tailSegment.rotateX) * 10.0D);
            x = (float)((double)x - Math.sin((double)this.tailSegment.rotateY) * Math.cos((double)this.tailSegment.rotateX) * 10.0D);
            this.tailSegment.render(scale);
        }

        // The chest goes where the front chain ended.
        this.chest.offsetY = y;
        this.chest.offsetZ = z;
        this.chest.offsetX = x;
        double[] chestAngles = frame.getHistoryAt(0, this.partialTicks);
        // The chest uses sample 0 without the 1.5 scaling.
        this.chest.rotateY = this.wrapDegrees(chestAngles[0] - baseAngles[0]) * (float)Math.PI / 180.0F * 1.0F;
        this.chest.rotateZ = -this.wrapDegrees(chestAngles[0] - bodyYaw) * (float)Math.PI / 180.0F * 1.0F;
        this.chest.render(scale);
        GL11.glPushMatrix();
        // Translating by 1, rotating and translating back turns the head and limbs around Z about
        // the point y = 1, e.g. yawDelta 20 gives -30 degrees.
        GL11.glTranslatef(0.0F, 1.0F, 0.0F);
        GL11.glRotatef(-yawDelta * angleScale * 1.0F, 0.0F, 0.0F, 1.0F);
        GL11.glTranslatef(0.0F, -1.0F, 0.0F);
        this.headPart.rotateZ = 0.0F;
        this.headPart.render(scale);

        // Both sides are drawn; the second pass is mirrored along X with the opposite face culled.
        for (int side = 0; side < 2; ++side)
        {
            GL11.glEnable(2884);
            float cycle = progress * (float)Math.PI * 2.0F;
            // Both passes set identical angles, so the two sides move together. leg.rotateX swings
            // between -0.075 and 0.325, and each bob-linked angle gains at most 0.04.
            this.leg.rotateX = 0.125F - (float)Math.cos((double)cycle) * 0.2F;
            this.leg.rotateY = 0.25F;
            this.leg.rotateZ = (float)(Math.sin((double)cycle) + 0.125D) * 0.8F;
            this.wingRight.rotateZ = -(float)(Math.sin((double)(cycle + 2.0F)) + 0.5D) * 0.75F;
            this.torso.rotateX = 1.0F + bob * 0.1F;
            this.tail.rotateX = 0.5F + bob * 0.1F;
            this.tailTip.rotateX = 0.75F + bob * 0.1F;
            this.body.rotateX = 1.3F + bob * 0.1F;
            this.hips.rotateX = -0.5F - bob * 0.1F;
            this.wingLeft.rotateX = 0.75F + bob * 0.1F;
            this.leg.render(scale);
            this.body.render(scale);
            this.torso.render(scale);
            // The negative scale stays in effect after the loop until the pop below. Switching the
            // culled face after the first pass keeps the mirrored geometry, whose winding is
            // flipped, from being culled away.
            GL11.glScalef(-1.0F, 1.0F, 1.0F);

            if (side == 0)
            {
                GL11.glCullFace(1028);
            }
        }

        // Ends the yaw tilt and the mirror before the rear chain.
        GL11.glPopMatrix();
        // Puts back the culling state the side loop changed, so later drawing is unaffected.
        GL11.glCullFace(1029);
        GL11.glDisable(2884);
        float sway = -(float)Math.sin((double)(progress * (float)Math.PI * 2.0F)) * 0.0F;
        phase = progress * (float)Math.PI * 2.0F;
        y = 10.0F;
        z = 60.0F;
        x = 0.0F;
        // Rear links are measured from sample 11 and take samples 12 to 23.
        baseAngles = frame.getHistoryAt(11, this.partialTicks);

        for (int segment = 0; segment < 12; ++segment)
        {
            double[] angles = frame.getHistoryAt(12 + segment, this.partialTicks);
            // sway accumulates across links, so each link's pitch carries the sum of all earlier
            // terms, up to 0.05 radians more per link.
            sway = (float)((double)sway + Math.sin((double)(segment * 0.45F + phase)) * 0.05000000074505806D);
            // The added 180 degrees turns the chain backward. With zero deviation rotateY is π and
            // its cosine is -1, so z grows by 10 per link and the links sit at 60, 70, up to 170.
            this.tailSegment.rotateY = (this.wrapDegrees(angles[0] - baseAngles[0]) * angleScale + 180.0F) * (float)Math.PI / 180.0F;
            this.tailSegment.rotateX = sway + (float)(angles[1] - baseAngles[1]) * (float)Math.PI / 180.0F * angleScale * 5.0F;
            // rotateZ takes the opposite sign from the front chain's.
            this.tailSegment.rotateZ = this.wrapDegrees(angles[0] - bodyYaw) * (float)Math.PI / 180.0F * angleScale;
            this.tailSegment.offsetY = y;
            this.tailSegment.offsetZ = z;
            this.tailSegment.offsetX = x;
            y = (float)((double)y + Math.sin((double)this.tailSegment.rotateX) * 10.0D);
            z = (float)((double)z - Math.cos((double)this.tailSegment.rotateY) * Math.cos((double)this.tailSegment.rotateX) * 10.0D);
            x = (float)((double)x - Math.sin((double)this.tailSegment.rotateY) * Math.cos((double)this.tailSegment.rotateX) * 10.0D);
            this.tailSegment.render(scale);
        }

        // Matches the push at the start of applyBrush, so the caller's matrix is left as found.
        GL11.glPopMatrix();
    }

    @Override
    public void applyOffset(Mob entity, float limbSwing, float limbSwingAmount, float partialTicks)
    {
        // Only stores the value. applyBrush reads it, so this must run earlier in the same frame.
        this.partialTicks = partialTicks;
    }
}
