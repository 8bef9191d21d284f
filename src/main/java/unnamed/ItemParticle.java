/*
 * Particle that shows an item's icon, with a white tint, half the base scale and the snow layer's
 * gravity. The velocity constructor scales the motion set by the base constructor down to a tenth,
 * then adds the given velocity. renderBillboard draws a camera-facing quad that covers a
 * quarter-by-quarter piece of the icon, chosen by rotationOffset and rotationSpeed, at a position
 * interpolated between the last two ticks.
 */
package unnamed;

public final class ItemParticle extends Particle2
{
    public ItemParticle(World world, double x, double y, double z, Item item)
    {
        // Uses icon variant 0.
        this(world, x, y, z, item, 0);
    }

    public ItemParticle(World world, double x, double y, double z, double vX, double vY, double vZ, Item item, int meta)
    {
        this(world, x, y, z, item, meta);
        motionX *= 0.10000000149011612D;
        motionY *= 0.10000000149011612D;
        motionZ *= 0.10000000149011612D;
        motionX += vX;
        motionY += vY;
        motionZ += vZ;
    }

    public ItemParticle(World world, double x, double y, double z, Item item, int meta)
    {
        super(world, x, y, z, 0.0D, 0.0D, 0.0D);
        setSprite(item.getIcon(meta));
        blue = 1.0F;
        green = 1.0F;
        red = 1.0F;
        gravity = BlockIds.snowLayer.particleGravity;
        particleScale /= 2.0F;
    }

    @Override
    public int getRenderPass()
    {
        return 2;
    }

    @Override
    public void renderBillboard(VertexBuilder tessellator, float xOffset, float xzt, float yzt, float zt, float xzto, float yzto)
    {
        // Fallback UVs use a 16-by-16 grid, where a quarter cell is 0.25/16 = 0.015625 wide. The
        // step used here is slightly smaller than that.
        float f = (textureU + rotationOffset / 4.0F) / 16.0F;
        float f1 = f + 0.015609375F;
        float f2 = (textureV + rotationSpeed / 4.0F) / 16.0F;
        float f3 = f2 + 0.015609375F;
        // Half-extent of the quad: 0.1 world units for each unit of scale.
        float f4 = 0.1F * particleScale;

        // With a sprite, the same quarter piece comes from the sprite's own 0–16 range. For
        // example, rotationOffset 2 gives U from 8 to 12.
        if (sprite != null)
        {
            f = sprite.getInterpolatedU(rotationOffset / 4.0F * 16.0F);
            f1 = sprite.getInterpolatedU((rotationOffset + 1.0F) / 4.0F * 16.0F);
            f2 = sprite.getInterpolatedV(rotationSpeed / 4.0F * 16.0F);
            f3 = sprite.getInterpolatedV((rotationSpeed + 1.0F) / 4.0F * 16.0F);
        }

        // xOffset works as the partial-tick factor: 0 gives the previous position and 1 the
        // current one. Subtracting the camera offsets makes the coordinates view-relative.
        float f5 = (float)(prevPosX + (posX - prevPosX) * xOffset - cameraOffsetX);
        float f6 = (float)(prevPosY + (posY - prevPosY) * xOffset - cameraOffsetY);
        float f7 = (float)(prevPosZ + (posZ - prevPosZ) * xOffset - cameraOffsetZ);
        tessellator.setColor3f(red, green, blue);
        tessellator.addVertexWithUV(f5 - xzt * f4 - xzto * f4, f6 - yzt * f4, f7 - zt * f4 - yzto * f4, f, f3);
        tessellator.addVertexWithUV(f5 - xzt * f4 + xzto * f4, f6 + yzt * f4, f7 - zt * f4 + yzto * f4, f, f2);
        tessellator.addVertexWithUV(f5 + xzt * f4 + xzto * f4, f6 + yzt * f4, f7 + zt * f4 + yzto * f4, f1, f2);
        tessellator.addVertexWithUV(f5 + xzt * f4 - xzto * f4, f6 - yzt * f4, f7 + zt * f4 - yzto * f4, f1, f3);
    }

    private static final String EMPTY_STRING = "";
}
