/*
 * Defines a model made of a 12×16×12 core box with eight 2×18×2 legs around it. The constructor
 * places the legs and sets their fixed yaw. applyBrush calls drawLayer, then renders the core
 * followed by each leg. drawLayer sets every leg's rotateX directly to the age argument, so all
 * legs tilt together as age changes.
 */
package unnamed;

public final class SpiderRingModel extends AbstractPool
{
    public ModelPart core;
    public ModelPart[] legs;

    public SpiderRingModel()
    {
        this.legs = new ModelPart[8];
        int yOffset = -16;
        this.core = new ModelPart(this, 0, 0);
        this.core.addBox(-6.0f, -8.0f, -6.0f, 12, 16, 12);
        final ModelPart core = this.core;
        // 24 + (−16) raises the core's offsetY by 8. The legs below receive 31 + (−16) = 15.
        core.offsetY += 24 + yOffset;
        // legs are spaced evenly on a circle of radius 5 around the core
        for (int i = 0; i < this.legs.length; ++i)
        {
            this.legs[i] = new ModelPart(this, 48, 0);
            // Steps of 2π/8 place legs 45° apart. For example, leg 2 has angle π/2, giving x ≈ 0
            // and z = 5.
            final double angle = 2.0 * i * Math.PI / this.legs.length;
            final float x = (float)Math.cos(angle) * 5.0f;
            final float z = (float)Math.sin(angle) * 5.0f;
            this.legs[i].addBox(-1.0f, 0.0f, -1.0f, 2, 18, 2);
            this.legs[i].offsetX = x;
            this.legs[i].offsetZ = z;
            this.legs[i].offsetY = 31 + yOffset;
            // The yaw is π/2 minus the placement angle: leg 0 gets π/2 and leg 2 gets 0, so each
            // leg's yaw changes with its position on the circle.
            final double rad = -2.0 * i * Math.PI / this.legs.length + 1.5707963267948966;
            this.legs[i].rotateY = (float)rad;
        }
    }
    
    @Override
    public void applyBrush(final Entity entity, final float times, final float tickDelta, final float age, final float headPitch, final float headYaw, final float scale) {
        this.drawLayer(times, tickDelta, age, headPitch, headYaw, scale, entity);
        this.core.render(scale);
        for (final ModelPart leg : this.legs){
            leg.render(scale);
		}
    }
    
    @Override
    public void drawLayer(final float times, final float tickDelta, final float age, final float headPitch, final float headYaw, final float scale, final Entity entity) {
        for (final ModelPart leg : this.legs) {
            // The age value is used as radians with no scaling, and it replaces the previous
            // rotation rather than adding to it.
            leg.rotateX = age;
        }
    }

    private static final String EMPTY = "";
}
