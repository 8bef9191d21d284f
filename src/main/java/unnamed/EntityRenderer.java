/*
 * Base class for drawing one kind of entity, holding the shared steps that concrete subclasses
 * reuse around their own renderEntity and getEntityTexture. doRender fades a ground shadow with
 * the camera's squared distance: renderShadowLayers opens one quad batch on the shared
 * VertexBuilder.defaultBuilder, and renderBlockShadow adds one textured quad per qualifying block
 * beneath the entity. doRender can also draw a stack of camera-facing quads over the entity.
 * renderLabel draws a floating text label behind a cancellable event. Every method that reads
 * renderManager needs setRenderManager to have been called first.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public abstract class EntityRenderer
{
    /**
     * Each renderer instance creates its own BlockRenderer; nothing shared between subclasses.
     */
    public BlockRenderer blockRenderer = new BlockRenderer();

    /**
     * Reference to the render manager.
     */
    public EntityRenderDispatcher renderManager;

    private static final String EMPTY = "";

    /**
     * Private and set only in the constructor, so isHidden reports false unless a subclass
     * overrides it.
     */
    private boolean hidden;

    /**
     * The resource location of the shadow texture.
     */
    private static final ResourceLocation SHADOW_TEXTURE = new ResourceLocation(Entity2.decryptString(EMPTY));

    /**
     * Starts at zero, which makes doRender skip the ground shadow until a subclass assigns a
     * positive radius.
     */
    public float shadowSize;

    /**
     * Multiplies the distance fade in doRender, so 1.0 keeps the full fade and 0.5 halves every
     * shadow's alpha.
     */
    public float shadowOpacity;

    public EntityRenderer()
    {
        shadowOpacity = 1.0F;
        hidden = false;
    }

    /**
     * Emits the six faces as 24 vertices, each group of four sharing the normal set just before
     * it. The offset shifts every vertex by (x, y, z) and is reset to zero before drawing, because
     * the builder is the shared default instance and later callers would otherwise inherit the
     * shift. Capability 3553 is switched off only for this draw and switched back on after it.
     */
    public static void drawBoundingBox(BoundingBox box, double x, double y, double z)
    {
        GL11.glDisable(3553);
        VertexBuilder vertexbuffer = VertexBuilder.defaultBuilder;
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        vertexbuffer.beginQuads();
        vertexbuffer.setOffset(x, y, z);
        vertexbuffer.setNormal(0.0F, 0.0F, -1.0F);
        vertexbuffer.addVertex(box.minX, box.maxY, box.minZ);
        vertexbuffer.addVertex(box.maxX, box.maxY, box.minZ);
        vertexbuffer.addVertex(box.maxX, box.minY, box.minZ);
        vertexbuffer.addVertex(box.minX, box.minY, box.minZ);
        vertexbuffer.setNormal(0.0F, 0.0F, 1.0F);
        vertexbuffer.addVertex(box.minX, box.minY, box.maxZ);
        vertexbuffer.addVertex(box.maxX, box.minY, box.maxZ);
        vertexbuffer.addVertex(box.maxX, box.maxY, box.maxZ);
        vertexbuffer.addVertex(box.minX, box.maxY, box.maxZ);
        vertexbuffer.setNormal(0.0F, -1.0F, 0.0F);
        vertexbuffer.addVertex(box.minX, box.minY, box.minZ);
        vertexbuffer.addVertex(box.maxX, box.minY, box.minZ);
        vertexbuffer.addVertex(box.maxX, box.minY, box.maxZ);
        vertexbuffer.addVertex(box.minX, box.minY, box.maxZ);
        vertexbuffer.setNormal(0.0F, 1.0F, 0.0F);
        vertexbuffer.addVertex(box.minX, box.maxY, box.maxZ);
        vertexbuffer.addVertex(box.maxX, box.maxY, box.maxZ);
        vertexbuffer.addVertex(box.maxX, box.maxY, box.minZ);
        vertexbuffer.addVertex(box.minX, box.maxY, box.minZ);
        vertexbuffer.setNormal(-1.0F, 0.0F, 0.0F);
        vertexbuffer.addVertex(box.minX, box.minY, box.maxZ);
        vertexbuffer.addVertex(box.minX, box.maxY, box.maxZ);
        vertexbuffer.addVertex(box.minX, box.maxY, box.minZ);
        vertexbuffer.addVertex(box.minX, box.minY, box.minZ);
        vertexbuffer.setNormal(1.0F, 0.0F, 0.0F);
        vertexbuffer.addVertex(box.maxX, box.minY, box.minZ);
        vertexbuffer.addVertex(box.maxX, box.maxY, box.minZ);
        vertexbuffer.addVertex(box.maxX, box.maxY, box.maxZ);
        vertexbuffer.addVertex(box.maxX, box.minY, box.maxZ);
        vertexbuffer.setOffset(0.0D, 0.0D, 0.0D);
        vertexbuffer.draw();
        GL11.glEnable(3553);
    }

    /**
     * Empty hook that subclasses may override; the base class never calls it.
     */
    public void postRender(Resolver model)
    {

    }

    // whether entities of this renderer are drawn with the cached world scene, which must then be rebuilt when they come or go
    public boolean shouldRender()
    {
        return false;
    }

    public boolean isHidden()
    {
        return hidden;
    }

    /**
     * Returns the font renderer from the render manager.
     */
    public TextureFontRenderer getFontRenderer()
    {
        return this.renderManager.getLightMap();
    }

    /**
     * Posts a RenderEvent3D first, and a cancelled event returns before any GL state is touched,
     * so the label is skipped cleanly. Otherwise the label is drawn only when the player's squared
     * distance is within maxDistance squared. For example, maxDistance 64 allows a squared
     * distance up to 4096.
     */
    public void renderLabel(Entity player, String text, double x, double y, double z, int maxDistance)
    {

        RenderEvent3D event = new RenderEvent3D(player, text, x, y, z);
        EventBus.getInstance().post(event);

        if (event.isCancelled()) return;

        double distanceSq = player.getDistanceSq(this.renderManager.renderConfig);

        if (distanceSq <= (double) (maxDistance * maxDistance))
        {
            TextureFontRenderer fontrenderer = this.getFontRenderer();
            float size = 1.6F;
            // 0.016666668 × 1.6 gives about 0.0267 world units per font unit.
            float scale = 0.016666668F * size;
            GL11.glPushMatrix();
            // Places the label 0.5 above the entity's height, measured from the given render
            // position.
            GL11.glTranslatef((float) x + 0.0F, (float) y + player.height + 0.5F, (float) z);
            GL11.glNormal3f(0.0F, 1.0F, 0.0F);
            // Undoing the camera yaw and then applying its pitch turns the quad to face the
            // viewer. The negative X and Y scale then flips the font's axes so the text reads
            // upright.
            GL11.glRotatef(-this.renderManager.yaw, 0.0F, 1.0F, 0.0F);
            GL11.glRotatef(this.renderManager.pitch, 1.0F, 0.0F, 0.0F);
            GL11.glScalef(-scale, -scale, scale);
            GL11.glDisable(2896);
            GL11.glDepthMask(false);
            GL11.glDisable(2929);
            GL11.glEnable(3042);
            RenderHelper.blendFuncSeparate(770, 771, 1, 0);
            VertexBuilder vertexbuffer = VertexBuilder.defaultBuilder;
            int yOffset = 0;

            // Text equal to that decoded string is raised by 10 font units.
            if (text.equals(AcceptanceCache.decryptString(EMPTY)))
            {
                yOffset = -10;
            }

            GL11.glDisable(3553);
            vertexbuffer.beginQuads();
            // Integer division, so a width of 41 gives 20, and the backdrop spans -21 to 21
            // horizontally and -1 to 8 vertically, one unit of margin around the glyphs.
            int halfWidth = fontrenderer.getStringWidth(text) / 2;
            vertexbuffer.setColorRgba(0.0F, 0.0F, 0.0F, 0.25F);
            vertexbuffer.addVertex((double) (-halfWidth - 1), (double) (-1 + yOffset), 0.0D);
            vertexbuffer.addVertex((double) (-halfWidth - 1), (double) (8 + yOffset), 0.0D);
            vertexbuffer.addVertex((double) (halfWidth + 1), (double) (8 + yOffset), 0.0D);
            vertexbuffer.addVertex((double) (halfWidth + 1), (double) (-1 + yOffset), 0.0D);
            vertexbuffer.draw();
            GL11.glEnable(3553);
            // The string is drawn twice. The first pass runs with depth writes and capability 2929
            // still off, so it shows through geometry. The second pass, in colour -1, runs after
            // both are restored.
            fontrenderer.drawString(text, -fontrenderer.getStringWidth(text) / 2, yOffset, 553648127);
            GL11.glEnable(2929);
            GL11.glDepthMask(true);
            fontrenderer.drawString(text, -fontrenderer.getStringWidth(text) / 2, yOffset, -1);
            GL11.glEnable(2896);
            GL11.glDisable(3042);
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            // Every capability changed above is put back before the matrix is popped, so later
            // draws see the state they had before the label.
            GL11.glPopMatrix();
        }
    }

    /**
     * Sets the render manager.
     */
    public void setRenderManager(EntityRenderDispatcher renderManager)
    {
        this.renderManager = renderManager;
    }

    /**
     * Renders the given entity.
     */
    public abstract void renderEntity(Entity entity, double x, double y, double z, float yaw, float partialTicks);

    /**
     * Renders the entity's shadow and, when the entity asks for it, its shadow pieces.
     */
    public void doRender(Entity entity, double x, double y, double z, float yaw, float partialTicks)
    {
        if (this.renderManager.renderInfo.fancyGraphics && this.shadowSize > 0.0F && !entity.isInvisible())
        {
            double brightness = this.renderManager.distanceSquared(entity.posX, entity.posY, entity.posZ);
            float alpha = (float) ((1.0D - brightness / 256.0D) * this.shadowOpacity);

            if (alpha > 0.0F)
            {
                this.renderShadowLayers(entity, x, y, z, alpha, partialTicks);
            }
        }

        if (entity.canRenderOnFire())
        {
            this.renderShadowPieces(entity, x, y, z, partialTicks);
        }
    }

    /**
     * Draws a stack of shrinking textured quads facing the camera, alternating between two frames.
     */
    private void renderShadowPieces(Entity entity, double x, double y, double z, float partialTicks)
    {
        GL11.glDisable(GL11.GL_LIGHTING);

        Icon even = KeywordTokens.tokOA.getFrame(0);
        Icon odd = KeywordTokens.tokOA.getFrame(1);

        float h = 0.5f, w = 0.0f;

        GL11.glPushMatrix();
        GL11.glTranslatef((float) x, (float) y, (float) z);

        float scale = entity.width * 1.4f;

        GL11.glScalef(scale, scale, scale);

        VertexBuilder buffer = VertexBuilder.defaultBuilder;

        float remainingHeight = entity.height / scale;

        float t = 0.0f;
        float ty = (float) (entity.posY - entity.boundingBox.minY);

        GL11.glRotatef(-renderManager.yaw, 0, 1, 0);

        // The z shift depends on the truncated scaled height. A remaining height of 2.14 truncates
        // to 2, giving -0.3 + 0.04 = -0.26.
        GL11.glTranslatef(w, 0, -0.3f + (int) remainingHeight * 0.02f);
        GL11.glColor4f(1, 1, 1, 1);

        int i = 0;

        buffer.beginQuads();

        while (remainingHeight > 0.00000000f)
        {

            // Even and odd passes alternate between the two frames.
            Icon frame = i % 2 == 0 ? even : odd;

            bindTexture(AnimatedSprite.MISSING_LOCATION);

            float u1 = frame.getMinU();
            float v1 = frame.getMinV();

            float u2 = frame.getMaxU();
            float v2 = frame.getMaxV();

            int k = i / 2;

            // U is mirrored for pairs of passes: i = 0 and 1 are flipped, 2 and 3 are not, 4 and 5
            // are flipped again.
            if (k % 2 == 0)
            {
                float tmp = u2;
                u2 = u1;
                u1 = tmp;
            }

            // Each quad spans 1.4 scaled units upward from -ty. Because ty drops by 0.45 per pass,
            // every quad starts 0.45 higher than the one before it.
            buffer.addVertexWithUV(h - w, 0 - ty, t, u2, v2);
            buffer.addVertexWithUV(-h - w, 0 - ty, t, u1, v2);
            buffer.addVertexWithUV(-h - w, 1.4f - ty, t, u1, v1);
            buffer.addVertexWithUV(h - w, 1.4f - ty, t, u2, v1);

            remainingHeight -= 0.45f;
            ty -= 0.45f;

            h *= 0.9f;

            ++i;
            t += 0.03f;
        }

        buffer.draw();
        GL11.glPopMatrix();

        GL11.glEnable(GL11.GL_LIGHTING);
    }

    /**
     * Draws the six faces of the given box as quads.
     */
    public static void drawBoxLines(BoundingBox box)
    {
        VertexBuilder buffer = VertexBuilder.defaultBuilder;
        buffer.beginQuads();
        buffer.addVertex(box.minX, box.maxY, box.minZ);
        buffer.addVertex(box.maxX, box.maxY, box.minZ);
        buffer.addVertex(box.maxX, box.minY, box.minZ);
        buffer.addVertex(box.minX, box.minY, box.minZ);
        buffer.addVertex(box.minX, box.minY, box.maxZ);
        buffer.addVertex(box.maxX, box.minY, box.maxZ);
        buffer.addVertex(box.maxX, box.maxY, box.maxZ);
        buffer.addVertex(box.minX, box.maxY, box.maxZ);
        buffer.addVertex(box.minX, box.minY, box.minZ);
        buffer.addVertex(box.maxX, box.minY, box.minZ);
        buffer.addVertex(box.maxX, box.minY, box.maxZ);
        buffer.addVertex(box.minX, box.minY, box.maxZ);
        buffer.addVertex(box.minX, box.maxY, box.maxZ);
        buffer.addVertex(box.maxX, box.maxY, box.maxZ);
        buffer.addVertex(box.maxX, box.maxY, box.minZ);
        buffer.addVertex(box.minX, box.maxY, box.minZ);
        buffer.addVertex(box.minX, box.minY, box.maxZ);
        buffer.addVertex(box.minX, box.maxY, box.maxZ);
        buffer.addVertex(box.minX, box.maxY, box.minZ);
        buffer.addVertex(box.minX, box.minY, box.minZ);
        buffer.addVertex(box.maxX, box.minY, box.minZ);
        buffer.addVertex(box.maxX, box.maxY, box.minZ);
        buffer.addVertex(box.maxX, box.maxY, box.maxZ);
        buffer.addVertex(box.maxX, box.minY, box.maxZ);
        buffer.draw();
    }

    /**
     * Returns the location of an entity's texture.
     */
    public abstract ResourceLocation getEntityTexture(Entity entity);

    /**
     * Binds an entity's texture so that it's ready to use for drawing onto the screen.
     */
    public void bindEntityTexture(Entity entity)
    {
        this.bindTexture(this.getEntityTexture(entity));
    }

    /**
     * Binds the texture to the renderengine, so it's ready to be used for drawing on the screen.
     */
    public void bindTexture(ResourceLocation location)
    {
        this.renderManager.renderWorld.bindTexture(location);
    }

    /**
     * Renders the entity shadows at the position, shadow alpha and partialTickTime. Args: entity, x, y, z, shadowAlpha,
     * partialTickTime
     */
    private void renderShadowLayers(Entity entity, double x, double y, double z, float alpha, float partialTicks)
    {
        GL11.glEnable(3042);
        GL11.glBlendFunc(770, 771);
        this.renderManager.renderWorld.bindTexture(SHADOW_TEXTURE);
        World world = this.getRenderSettings();
        GL11.glDepthMask(false);
        float radius = this.shadowSize;

        // Mob2 entities scale the radius by their own shadow scale, and babies halve it again.
        if (entity instanceof Mob2)
        {
            Mob2 entityliving = (Mob2) entity;
            radius *= entityliving.getShadowScale();

            if (entityliving.isBaby())
            {
                radius *= 0.5F;
            }
        }

        double entityX = entity.prevPosX + (entity.posX - entity.prevPosX) * partialTicks;
        double entityY = entity.prevPosY + (entity.posY - entity.prevPosY) * partialTicks + entity.getYOffset();
        double entityZ = entity.prevPosZ + (entity.posZ - entity.prevPosZ) * partialTicks;
        int minBlockX = MathHelper.floor(entityX - radius);
        int maxBlockX = MathHelper.floor(entityX + radius);
        int minBlockY = MathHelper.floor(entityY - radius);
        int maxBlockY = MathHelper.floor(entityY);
        int minBlockZ = MathHelper.floor(entityZ - radius);
        int maxBlockZ = MathHelper.floor(entityZ + radius);
        // These offsets turn world block coordinates into the camera-relative space that x, y and
        // z are given in.
        double offsetX = x - entityX;
        double offsetY = y - entityY;
        double offsetZ = z - entityZ;
        VertexBuilder vertexbuffer = VertexBuilder.defaultBuilder;
        vertexbuffer.beginQuads();

        for (int blockX = minBlockX; blockX <= maxBlockX; ++blockX)
        {
            for (int blockY = minBlockY; blockY <= maxBlockY; ++blockY)
            {
                for (int blockZ = minBlockZ; blockZ <= maxBlockZ; ++blockZ)
                {
                    // Tests the block one below each scanned position. Blocks whose getWorld()
                    // equals BlockSettings.classMaterial are skipped, and light at the scanned
                    // position must exceed 3.
                    BlockBase block = world.getBlock(blockX, blockY - 1, blockZ);

                    if (block.getWorld() != BlockSettings.classMaterial)
                    {
                        int light = world.getLightValue(blockX, blockY, blockZ);

                        if (light > 3)
                        {
                            this.renderBlockShadow(block, x, y + entity.getYOffset(), z, blockX, blockY, blockZ, alpha, radius, offsetX, offsetY + (double) entity.getYOffset(), offsetZ);
                        }
                    }
                }
            }
        }

        vertexbuffer.draw();
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glDisable(3042);
        GL11.glDepthMask(true);
    }

    private World getRenderSettings()
    {
        return this.renderManager.world;
    }

    /**
     * Renders a single block's shadow.
     */
    private void renderBlockShadow(BlockBase block, double x, double y, double z, int blockX, int blockY, int blockZ, float alpha, float radius, double offsetX, double offsetY, double offsetZ)
    {
        VertexBuilder vertexbuffer = VertexBuilder.defaultBuilder;

        if (block.renderAsNormalBlock())
        {
            // y - (blockY + offsetY) is the entity's height above the block level, so each unit of
            // height removes half a unit of alpha before the 0.5 factor and the light level apply.
            // With alpha 1 and height 0.5 this gives 0.75 × 0.5 × light. Negative results are
            // dropped and results above 1 are clamped.
            double shadowAlpha = (alpha - (y - ((double) blockY + offsetY)) / 2.0D) * 0.5D * this.getRenderSettings().getLightLevel(blockX, blockY, blockZ);

            if (shadowAlpha >= 0.0D)
            {
                if (shadowAlpha > 1.0D)
                {
                    shadowAlpha = 1.0D;
                }

                vertexbuffer.setColorRgba(1.0F, 1.0F, 1.0F, (float) shadowAlpha);
                double minX = (double) blockX + block.getMinX() + offsetX;
                double maxX = (double) blockX + block.getMaxX() + offsetX;
                // The extra 0.015625 (1/64) lifts the quad just off the block face so it does not
                // fight the surface for depth.
                double topY = (double) blockY + block.getMinY() + offsetY + 0.015625D;
                double minZ = (double) blockZ + block.getMinZ() + offsetZ;
                double maxZ = (double) blockZ + block.getMaxZ() + offsetZ;
                // Texture coordinates are 0.5 at the entity and change by 1 across 2 × radius.
                // With radius 0.5, an edge 0.5 before x maps to 1.0 and an edge 0.5 past x maps to
                // 0.0.
                float minU = (float) ((x - minX) / 2.0D / (double) radius + 0.5D);
                float maxU = (float) ((x - maxX) / 2.0D / (double) radius + 0.5D);
                float minV = (float) ((z - minZ) / 2.0D / (double) radius + 0.5D);
                float maxV = (float) ((z - maxZ) / 2.0D / (double) radius + 0.5D);
                vertexbuffer.addVertexWithUV(minX, topY, minZ, minU, minV);
                vertexbuffer.addVertexWithUV(minX, topY, maxZ, minU, maxV);
                vertexbuffer.addVertexWithUV(maxX, topY, maxZ, maxU, maxV);
                vertexbuffer.addVertexWithUV(maxX, topY, minZ, maxU, minV);
            }
        }
    }
}
