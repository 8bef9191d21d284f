/*
 * A particle that lives three ticks. It draws startState's entity moving from its position toward
 * endState's interpolated position plus a vertical offset. Progress is squared, so the motion
 * starts slow and speeds up. Drawing goes through the entity render dispatcher at a position
 * relative to the camera offsets.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class ShortLivedParticle extends Particle2
{
    private Entity startState;
    private int age3;
    private int maxAge3;
    private Entity endState;
    private float offset;
    private static final String CLASS_ID = "CL_00000930";

    @Override
    public int getRenderPass() {
        return 3;
    }
    
    public ShortLivedParticle(final World world, final Entity startState, final Entity endState, final float offset) {
        // The superclass takes startState's position and motion.
        super(world, startState.posX, startState.posY, startState.posZ, startState.motionX, startState.motionY, startState.motionZ);
        this.startState = startState;
        this.endState = endState;
        this.maxAge3 = 3;
        this.offset = offset;
    }
    
    @Override
    public void tick() {
        ++this.age3;
        // The particle dies on the tick its age reaches maxAge3, that is, 3.
        if (this.age3 == this.maxAge3) {
            this.setDead();
        }
    }
    
    @Override
    public void renderBillboard(final VertexBuilder tessellator, final float partialTicks, final float rotX, final float rotZ, final float rotYZ, final float rotXY, final float rotXZ) {
        // Progress runs from 0 to 1 over the lifetime: age 1 with partialTicks 0.5 gives 0.5,
        // squared to 0.25, so the entity is a quarter of the way there.
        final float progress = (this.age3 + partialTicks) / this.maxAge3;
        final float progressCopy = progress;
        final float easedProgress = progress * progress;
        // The start point is the entity's current position, while the target is interpolated
        // between endState's last and current tick.
        final double posX = this.startState.posX;
        final double posY = this.startState.posY;
        final double posZ = this.startState.posZ;
        final double targetX = this.endState.lastTickPosX + (this.endState.posX - this.endState.lastTickPosX) * partialTicks;
        final double targetY = this.endState.lastTickPosY + (this.endState.posY - this.endState.lastTickPosY) * partialTicks + this.offset;
        final double targetZ = this.endState.lastTickPosZ + (this.endState.posZ - this.endState.lastTickPosZ) * partialTicks;
        final double x = posX + (targetX - posX) * easedProgress;
        final double y = posY + (targetY - posY) * easedProgress;
        final double z = posZ + (targetZ - posZ) * easedProgress;
        final int lightValue = this.getBrightnessForRender(partialTicks);
        // The packed light value is split into its remainder and quotient by 65536 and passed as
        // the two coordinates for the second texture unit.
        RenderHelper.multiTexCoord2f(RenderHelper.texture1Unit, (float)(lightValue % 65536), (float)(lightValue / 65536));
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        EntityRenderDispatcher.instance.render(this.startState, (float)(x - ShortLivedParticle.cameraOffsetX), (float)(y - ShortLivedParticle.cameraOffsetY), (float)(z - ShortLivedParticle.cameraOffsetZ), this.startState.rotationYaw, partialTicks);
    }
}
