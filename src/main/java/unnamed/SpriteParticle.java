/*
 * A particle that shows a small piece of a block's icon, chosen by metadata, tinted grey at 0.6
 * and half the inherited scale. renderBillboard builds one camera-facing quad at the interpolated
 * position, and applyBrightness or applyColor can be chained after construction to multiply the
 * tint by the block's world or render colour.
 */
package unnamed;

public class SpriteParticle extends Particle2 {

    public SpriteParticle(World world, double posX, double posY, double posZ, double motionX, double motionY, double motionZ, BlockBase block, int meta) {
        super(world, posX, posY, posZ, motionX, motionY, motionZ);
        texture = block;
        setSprite(block.getIcon(0, meta));
        // Gravity is taken from the block's lightLevel field.
        gravity = block.lightLevel;
        this.particleRed = this.particleGreen = this.particleBlue = 0.6f;
        this.particleScale /= 2.0f;
    }

    @Override
    public int getRenderPass() {
        return 1;
    }

    @Override
    public void renderBillboard(VertexBuilder vertexBuffer, float partialTicks, float scaleX, float scaleXZ, float scaleXZPos, float scaleZ, float scaleYZ) {
        // each particle shows a quarter-sized, jittered piece of the block's icon
        float minU = (textureU + rotationOffset / 4.0f) / 16.0f;
        // Without a sprite, UVs come from textureU and textureV on a 16-cell grid, shifted by a
        // quarter cell per step of rotationOffset and rotationSpeed.
        float maxU = minU + 0.015609375f;
        float minV = (textureV + rotationSpeed / 4.0f) / 16.0f;
        float maxV = minV + 0.015609375f;
        float size = 0.1f * particleScale;
        if (sprite != null) {
            // getInterpolatedU takes 0 to 16 across the icon, so rotationOffset 2 maps to 8
            // through 12, the third quarter of the width.
            minU = sprite.getInterpolatedU(rotationOffset / 4.0f * 16.0f);
            maxU = sprite.getInterpolatedU((rotationOffset + 1.0f) / 4.0f * 16.0f);
            minV = sprite.getInterpolatedV(rotationSpeed / 4.0f * 16.0f);
            maxV = sprite.getInterpolatedV((rotationSpeed + 1.0f) / 4.0f * 16.0f);
        }
        // Position is interpolated between the previous and current tick and made relative to the
        // camera offset.
        float x = (float) (prevPosX + (posX - prevPosX) * partialTicks - cameraOffsetX);
        float y = (float) (prevPosY + (posY - prevPosY) * partialTicks - cameraOffsetY);
        float z = (float) (prevPosZ + (posZ - prevPosZ) * partialTicks - cameraOffsetZ);
        vertexBuffer.setColor3f(particleRed, particleGreen, particleBlue);
        // Corners are centre ± the passed axis components times size (0.1 × particleScale),
        // ordered bottom-left, top-left, top-right, bottom-right with matching UVs.
        vertexBuffer.addVertexWithUV((double) (x - scaleX * size - scaleZ * size), (double) (y - scaleXZ * size), (double) (z - scaleXZPos * size - scaleYZ * size), minU, maxV);
        vertexBuffer.addVertexWithUV((double) (x - scaleX * size + scaleZ * size), (double) (y + scaleXZ * size), (double) (z - scaleXZPos * size + scaleYZ * size), minU, minV);
        vertexBuffer.addVertexWithUV((double) (x + scaleX * size + scaleZ * size), (double) (y + scaleXZ * size), (double) (z + scaleXZPos * size + scaleYZ * size), maxU, minV);
        vertexBuffer.addVertexWithUV((double) (x + scaleX * size - scaleZ * size), (double) (y - scaleXZ * size), (double) (z + scaleXZPos * size - scaleYZ * size), maxU, maxV);
    }

    public SpriteParticle applyBrightness(int x, int y, int z) {
        // An air block leaves the tint unchanged.
        if (this.texture == BlockIds.AIR) {
            return this;
        } else {
            int color = this.texture.getBlockColor(this.world, x, y, z);
            // Each channel is multiplied by its byte of the colour; for 0x80FF00 red drops from
            // 0.6 to about 0.301, green stays 0.6 and blue becomes 0.
            this.particleRed *= (float) (color >> 16 & 255) / 255.0F;
            this.particleGreen *= (float) (color >> 8 & 255) / 255.0F;
            this.particleBlue *= (float) (color & 255) / 255.0F;
            return this;
        }

    }

    public SpriteParticle applyColor(int loc) {
        if (this.texture == BlockIds.AIR) {
            return this;
        } else {
            // Unlike applyBrightness, the colour comes from getRenderColor(loc) rather than the
            // world position.
            int color = this.texture.getRenderColor(loc);
            this.particleRed *= (float) (color >> 16 & 255) / 255.0F;
            this.particleGreen *= (float) (color >> 8 & 255) / 255.0F;
            this.particleBlue *= (float) (color & 255) / 255.0F;
            return this;
        }

    }
    /**
     * Block whose icon and colour the particle uses; the air check compares it to BlockIds.AIR.
     */
    private BlockBase texture;
    private float particleRed;
    private float particleGreen;
    private float particleBlue;
    private static final String EMPTY_STRING = "";
}
