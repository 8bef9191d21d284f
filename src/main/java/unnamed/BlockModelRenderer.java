/*
 * Draws an entity as a panel built from 16-unit square tiles. renderEntityAt moves, rotates and
 * scales the GL matrix and binds the texture. It then hands the entity's TileLayout size and
 * texture origin to renderTileGrid. For each tile, renderTileGrid first calls drawTileAt to set
 * the lightmap from the world block under that tile's center, then draws a thin box of six quads.
 * renderEntity and getEntityTexture cast the generic Entity to TerrainGenerator, so only that type
 * may be passed to them.
 */
package unnamed;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public final class BlockModelRenderer extends EntityRenderer {

    /**
     * centerX and centerY are in model units, and 16 of them make one block, so dividing by 16
     * gives a block offset. The entity's direction decides which world axis, and which sign, the
     * horizontal offset moves along. For example, centerX 24 with direction 2 gives worldX =
     * floor(x + 1.5). A direction outside 0 to 3 leaves X and Z at the entity's own block.
     */
    private void drawTileAt(TerrainGenerator entity, float centerX, float centerY) {
        int worldX = MathHelper.floor(entity.x);
        int worldY = MathHelper.floor(entity.y + centerY / 16.0f);
        int worldZ = MathHelper.floor(entity.z);

        if (entity.direction == 2)
            worldX = MathHelper.floor(entity.x + centerX / 16.0f);

        if (entity.direction == 1)
            worldZ = MathHelper.floor(entity.z - centerX / 16.0f);

        if (entity.direction == 0)
            worldX = MathHelper.floor(entity.x - centerX / 16.0f);

        if (entity.direction == 3)
            worldZ = MathHelper.floor(entity.z + centerX / 16.0f);

        // The packed light value holds both lightmap coordinates, 16 bits each
        int encodedUV = renderManager.generator.getLightLevel(worldX, worldY, worldZ, 0);
        // For example, 15728880 splits into 240 (the low half) and 240 (the high half).
        int localUV = encodedUV % 65536;
        int brightnessUV = encodedUV / 65536;
        RenderHelper.setLightmapCoords(RenderHelper.texture1Unit, localUV, brightnessUV);
        // Resets the colour to white so that earlier colour state does not tint the tile.
        org.lwjgl.opengl.GL11.glColor3f(1.0f, 1.0f, 1.0f);
    }

    private void renderTileGrid(TerrainGenerator entity, int width, int height, int textureU, int textureV) {
        // Centers the grid on the origin. A width of 32 gives startX -16, so the tiles cover x
        // from -16 to 0 and from 0 to 16.
        float startX = -width / 2.0f;
        float startY = -height / 2.0f;

        float marginZ = 0.5f;

        float minU = 0.75f;
        float maxU = 0.8125f;
        float minV = 0.0f;
        float maxV = 0.0625f;

        float edgeMinU = 0.75f;
        float edgeMaxU = 0.8125f;
        float extraMinU = 0.001953125f;
        float extraMaxU = 0.001953125f;

        float farMinU = 0.7519531f;
        float midMinU = 0.7519531f;
        float farMinV = 0.0f;
        float farMaxV = 0.0625f;

        // Integer division drops any part of width or height that is not a multiple of 16. A
        // dimension under 16 draws no tiles at all.
        for (int currentX = 0; currentX < width / 16; currentX++) {
            for (int currentY = 0; currentY < height / 16; currentY++) {
                // startRow and startCol hold the right and left X edges of the tile, and endRow
                // and endCol hold its top and bottom Y edges.
                float startRow = startX + (currentX + 1) * 16;
                float startCol = startX + currentX * 16;
                float endRow = startY + (currentY + 1) * 16;
                float endCol = startY + currentY * 16;

                drawTileAt(entity, (startRow + startCol) / 2.0f, (endRow + endCol) / 2.0f);

                // Pixel offsets are divided by 256 to give texture coordinates. U counts down from
                // textureU + width, so the texture runs mirrored against x. With textureU 0, width
                // 32 and currentX 0, uAtMinX is 0.125 and uAtMaxX is 0.0625.
                float uAtMinX = ((textureU + width) - currentX * 16) / 256.0f;
                float uAtMaxX = ((textureU + width) - (currentX + 1) * 16) / 256.0f;
                float vAtMinY = ((textureV + height) - currentY * 16) / 256.0f;
                float vAtMaxY = ((textureV + height) - (currentY + 1) * 16) / 256.0f;

                // Each tile is its own begin/draw batch, so the lightmap set by drawTileAt just
                // before it applies to that tile only.
                VertexBuilder vb = VertexBuilder.defaultBuilder;
                vb.beginQuads();

                // This is the front face at z = -marginZ, showing the layout's own texture region.
                // The face at +marginZ uses one fixed 16x16 region of the sheet.
                vb.setNormal(0.0f, 0.0f, -1.0f);
                vb.addVertexWithUV(startRow, endCol, -marginZ, uAtMaxX, vAtMinY);
                vb.addVertexWithUV(startCol, endCol, -marginZ, uAtMinX, vAtMinY);
                vb.addVertexWithUV(startCol, endRow, -marginZ, uAtMinX, vAtMaxY);
                vb.addVertexWithUV(startRow, endRow, -marginZ, uAtMaxX, vAtMaxY);

                vb.setNormal(0.0f, 0.0f, 1.0f);
                vb.addVertexWithUV(startRow, endRow, marginZ, minU, minV);
                vb.addVertexWithUV(startCol, endRow, marginZ, maxU, minV);
                vb.addVertexWithUV(startCol, endCol, marginZ, maxU, maxV);
                vb.addVertexWithUV(startRow, endCol, marginZ, minU, maxV);

                // The top and bottom faces have equal V values at both ends, and the two side
                // faces have nearly equal U values. Each edge face therefore stretches a single
                // thin strip of texels across the panel's thickness.
                vb.setNormal(0.0f, 1.0f, 0.0f);
                vb.addVertexWithUV(startRow, endRow, -marginZ, edgeMinU, extraMinU);
                vb.addVertexWithUV(startCol, endRow, -marginZ, edgeMaxU, extraMinU);
                vb.addVertexWithUV(startCol, endRow, marginZ, edgeMaxU, extraMaxU);
                vb.addVertexWithUV(startRow, endRow, marginZ, edgeMinU, extraMaxU);

                vb.setNormal(0.0f, -1.0f, 0.0f);
                vb.addVertexWithUV(startRow, endCol, marginZ, edgeMinU, extraMinU);
                vb.addVertexWithUV(startCol, endCol, marginZ, edgeMaxU, extraMinU);
                vb.addVertexWithUV(startCol, endCol, -marginZ, edgeMaxU, extraMaxU);
                vb.addVertexWithUV(startRow, endCol, -marginZ, edgeMinU, extraMaxU);

                vb.setNormal(-1.0f, 0.0f, 0.0f);
                vb.addVertexWithUV(startRow, endRow, marginZ, midMinU, farMinV);
                vb.addVertexWithUV(startRow, endCol, marginZ, midMinU, farMaxV);
                vb.addVertexWithUV(startRow, endCol, -marginZ, farMinU, farMaxV);
                vb.addVertexWithUV(startRow, endRow, -marginZ, farMinU, farMinV);

                vb.setNormal(1.0f, 0.0f, 0.0f);
                vb.addVertexWithUV(startCol, endRow, -marginZ, midMinU, farMinV);
                vb.addVertexWithUV(startCol, endCol, -marginZ, midMinU, farMaxV);
                vb.addVertexWithUV(startCol, endCol, marginZ, farMinU, farMaxV);
                vb.addVertexWithUV(startCol, endRow, marginZ, farMinU, farMinV);
                vb.draw();
            }
        }
    }

    public ResourceLocation getTexture(TerrainGenerator entity) {
        return BlockModelRenderer.sharedLocation;
    }

    @Override
    public ResourceLocation getEntityTexture(Entity entity) {
        return getTexture((TerrainGenerator) entity);
    }

    public void renderEntityAt(TerrainGenerator entity, double d, double e, double f, float yaw, float partialTicks) {
        GL11.glPushMatrix();
        GL11.glTranslated(d, e, f);
        GL11.glRotatef(yaw, 0.0f, 1.0f, 0.0f);
        // glScalef below shrinks the normals, so rescaling keeps the lighting correct. This state
        // is switched off again before the pop.
        GL11.glEnable(GL12.GL_RESCALE_NORMAL);
        bindEntityTexture(entity);
        TileLayout tex = entity.layout;
        // Scales by 1/16 so that 16 model units span one block, and the panel's thickness of 2 *
        // marginZ becomes 1/16 of a block.
        GL11.glScalef(0.0625f, 0.0625f, 0.0625f);
        renderTileGrid(entity, tex.width, tex.height, tex.textureU, tex.textureV);
        GL11.glDisable(GL12.GL_RESCALE_NORMAL);
        GL11.glPopMatrix();
    }

    @Override
    public void renderEntity(Entity entity, double d, double e, double f, float yaw, float partialTicks) {
        renderEntityAt((TerrainGenerator) entity, d, e, f, yaw, partialTicks);
    }

    private static final String placeholderText = "";
    /**
     * One location, shared by every entity this renderer draws.
     */
    private static final ResourceLocation sharedLocation = new ResourceLocation(Setting.decodeString(""));

    public BlockModelRenderer() {
    }
}
