/*
 * Draws an entity as a half-size, camera-facing textured square. When the entity has an angler, it
 * also draws a line from the entity to the angler's hand. Positions for both ends are blended
 * between their previous and current values by partialTicks, so the line moves smoothly between
 * ticks. The square is drawn inside its own pushed matrix. The line is drawn after the pop, in the
 * caller's coordinates, relative to the entity's render position x, y, z.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class LeashRenderer extends EntityRenderer {
    private static final ResourceLocation texture = new ResourceLocation(ResourceNotFoundException.decodeString(""));
    private static final String empty = "";

    @Override
    public void renderEntity(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
        // Casts to the concrete entity type; any other entity passed here throws
        // ClassCastException.
        this.renderLeash((NoiseGeneratorPerlin)entity, x, y, z, yaw, partialTicks);
    }

    public void renderLeash(NoiseGeneratorPerlin entity, double x, double y, double z, float yaw, float partialTicks) {
        GL11.glPushMatrix();
        GL11.glTranslatef((float)x, (float)y, (float)z);
        // This capability is on only around the half-scaled quad and is switched off again before
        // the matrix is popped.
        GL11.glEnable('耊');
        GL11.glScalef(0.5F, 0.5F, 0.5F);
        this.bindEntityTexture(entity);
        VertexBuilder tessellator = VertexBuilder.defaultBuilder;
        int column = 1;
        int row = 2;
        // Picks the 8x8 cell at column 1, row 2 of a 128-wide atlas: U runs from 8/128 to 16/128
        // (0.0625 to 0.125) and V from 16/128 to 24/128 (0.125 to 0.1875).
        float minU = (float)(column * 8 + 0) / 128.0F;
        float maxU = (float)(column * 8 + 8) / 128.0F;
        float minV = (float)(row * 8 + 0) / 128.0F;
        float maxV = (float)(row * 8 + 8) / 128.0F;
        float size = 1.0F;
        // Subtracting half the size centres the unit quad on the entity, so it spans -0.5 to 0.5
        // before the 0.5 scale.
        float offsetX = 0.5F;
        float offsetY = 0.5F;
        // Turning by the viewer's yaw and then the viewer's pitch keeps the quad facing the
        // camera.
        GL11.glRotatef(180.0F - this.renderManager.playerViewY, 0.0F, 1.0F, 0.0F);
        GL11.glRotatef(-this.renderManager.playerViewX, 1.0F, 0.0F, 0.0F);
        tessellator.beginQuads();
        tessellator.setNormal(0.0F, 1.0F, 0.0F);
        // The bottom corners take maxV and the top corners minV, so the cell's top row shows at
        // the top of the quad.
        tessellator.addVertexWithUV(0.0F - offsetX, 0.0F - offsetY, 0.0D, (double)minU, (double)maxV);
        tessellator.addVertexWithUV(size - offsetX, 0.0F - offsetY, 0.0D, (double)maxU, (double)maxV);
        tessellator.addVertexWithUV(size - offsetX, 1.0F - offsetY, 0.0D, (double)maxU, (double)minV);
        tessellator.addVertexWithUV(0.0F - offsetX, 1.0F - offsetY, 0.0D, (double)minU, (double)minV);
        tessellator.draw();
        GL11.glDisable('耊');
        GL11.glPopMatrix();
        // Without an angler only the square is drawn.
        if (entity.angler != null) {
            float swing = entity.angler.getSwingProgress(partialTicks);
            // Swing progress p becomes sin(sqrt(p) * pi), which rises from 0 to 1 and falls back
            // to 0; for example p = 0.25 gives sin(pi/2) = 1.
            swing = MathHelper.sinLookup(MathHelper.sqrtFloat(swing) * 3.1415927F);
            // Hand offset in the holder's local frame. It is turned by the interpolated pitch and
            // yaw, converted from degrees to radians, and then by the swing, so the end follows
            // the arm.
            Vec3 offset = Vec3.of(-0.5D, 0.029999999999999999D, 0.80000000000000004D);
            offset.rotateX(-(entity.angler.prevRotationPitch + (entity.angler.rotationPitch - entity.angler.prevRotationPitch) * partialTicks) * 3.1415927F / 180.0F);
            offset.rotateY(-(entity.angler.prevRotationYaw + (entity.angler.rotationYaw - entity.angler.prevRotationYaw) * partialTicks) * 3.1415927F / 180.0F);
            offset.rotateY(swing * 0.5F);
            offset.rotateX(-swing * 0.7F);
            double endX = entity.angler.prevPosX + (entity.angler.posX - entity.angler.prevPosX) * partialTicks + offset.x;
            double endY = entity.angler.prevPosY + (entity.angler.posY - entity.angler.prevPosY) * partialTicks + offset.y;
            double endZ = entity.angler.prevPosZ + (entity.angler.posZ - entity.angler.prevPosZ) * partialTicks + offset.z;
            // Zero for the viewing player, who reaches the branch below only in third person; any
            // other holder gets its eye height added to the Y of the side point.
            double eyeOffset = entity.angler == DrawContext.getInstance().player ? 0.0 : entity.angler.getEyeHeight();
            // Outside first person the line starts at the holder's side instead of the view
            if (this.renderManager.renderInfo.thirdPersonView > 0 || entity.angler != DrawContext.getInstance().player) {
                // The side point sits 0.35 to the side of the body yaw, 0.85 ahead of it and 0.45
                // below eye height; with yaw 0 (sin 0, cos 1), X moves by -0.35 and Z by +0.85.
                float bodyYaw = (entity.angler.prevBodyYaw + (entity.angler.bodyYaw - entity.angler.prevBodyYaw) * partialTicks) * 3.1415927F / 180.0F;
                double sin = (double)MathHelper.sinLookup(bodyYaw);
                double cos = (double)MathHelper.cosLookup(bodyYaw);
                endX = entity.angler.prevPosX + (entity.angler.posX - entity.angler.prevPosX) * (double)partialTicks - cos * 0.35D - sin * 0.85D;
                endY = entity.angler.prevPosY + eyeOffset + (entity.angler.posY - entity.angler.prevPosY) * (double)partialTicks - 0.45D;
                endZ = entity.angler.prevPosZ + (entity.angler.posZ - entity.angler.prevPosZ) * (double)partialTicks - sin * 0.35D + cos * 0.85D;
            }

            // The line starts at the entity's interpolated position, raised by 0.25.
            double startX = entity.prevPosX + (entity.posX - entity.prevPosX) * (double)partialTicks;
            double startY = entity.prevPosY + (entity.posY - entity.prevPosY) * (double)partialTicks + 0.25D;
            double startZ = entity.prevPosZ + (entity.posZ - entity.prevPosZ) * (double)partialTicks;
            // The line is drawn relative to x, y, z, so only the differences between the two ends
            // are needed, each rounded through float.
            double deltaX = (double)((float)(endX - startX));
            double deltaY = (double)((float)(endY - startY));
            double deltaZ = (double)((float)(endZ - startZ));
            // Both capabilities are switched off for the line and switched back on after it is
            // drawn.
            GL11.glDisable(3553);
            GL11.glDisable(2896);
            // 16 segments give 17 vertices, with progress running from 0 to 1 inclusive.
            byte segments = 16;
            tessellator.beginDrawing(3);
            tessellator.setColorInt(0);

            for(int segment = 0; segment <= segments; ++segment) {
                float progress = (float)segment / (float)segments;
                // X and Z move linearly, while Y follows (p*p + p)/2 of deltaY. That is 0 at p =
                // 0, 0.375 at p = 0.5 and 1 at p = 1, so the line sags below a straight one. The
                // added 0.25 puts the first vertex at the raised start and makes the last one land
                // exactly on the end.
                tessellator.addVertex(x + deltaX * (double)progress, y + deltaY * (double)(progress * progress + progress) * 0.5D + 0.25D, z + deltaZ * (double)progress);
            }

            tessellator.draw();
            GL11.glEnable(2896);
            GL11.glEnable(3553);
        }
    }

    /**
     * Returns the one shared texture for every entity.
     */
    public ResourceLocation getTexture(NoiseGeneratorPerlin entity) {
        return texture;
    }

    @Override
    public ResourceLocation getEntityTexture(Entity entity) {
        return this.getTexture((NoiseGeneratorPerlin)entity);
    }
}
