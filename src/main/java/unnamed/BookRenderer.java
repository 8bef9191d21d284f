/*
 * Draws an entity as a flat, camera-facing square textured with one icon taken from an item at a
 * fixed variant. renderEntity reads the icon from the item and variant given at construction, sets
 * up a translated and half-scaled matrix, and hands the quad to renderPage. For one particular
 * icon it first draws a tinted second icon in the same place, so the base icon is drawn over it.
 * Nothing is drawn when the item returns no icon.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class BookRenderer extends EntityRenderer
{

    private Item model;
    private int variant;

    
    /**
     * Builds a unit quad spanning -0.5..0.5 horizontally and -0.25..0.75 vertically around the
     * current origin, after undoing the viewer's yaw and pitch so the face points at the camera;
     * e.g. the first corner is (0 - 0.5, 0 - 0.25) = (-0.5, -0.25). The two rotations stay applied
     * to the current matrix, so callers must push and pop around it.
     */
    private void renderPage(VertexBuilder builder, Icon icon)
    {
        float u2 = icon.getMinU();
        float u3 = icon.getMaxU();
        float v2 = icon.getMinV();
        float v3 = icon.getMaxV();
        float pf = 1.0F;
        float pt = 0.5F;
        float yoff = 0.25F;
        GL11.glRotatef(180.0F - this.renderManager.playerViewY, 0.0F, 1.0F, 0.0F);
        GL11.glRotatef(-this.renderManager.playerViewX, 1.0F, 0.0F, 0.0F);
        builder.beginQuads();
        builder.setNormal(0.0F, 1.0F, 0.0F);
        // Texture V is flipped relative to Y: the bottom edge uses the icon's max V and the top
        // edge its min V.
        builder.addVertexWithUV(0.0F - pt, 0.0F - yoff, 0.0D, u2, v3);
        builder.addVertexWithUV(pf - pt, 0.0F - yoff, 0.0D, u3, v3);
        builder.addVertexWithUV(pf - pt, pf - yoff, 0.0D, u3, v2);
        builder.addVertexWithUV(0.0F - pt, pf - yoff, 0.0D, u2, v2);
        builder.draw();
    }

    @Override
    public ResourceLocation getEntityTexture(Entity entity)
    {
        return AnimatedSprite.MISSING_LOCATION;
    }
    
    @Override
    public void renderEntity(Entity entity, double x, double y, double z, float yaw, float partialTicks)
    {
        // The icon is looked up on every frame, so a change in the item's icon for this variant
        // shows on the next render.
        Icon icon = this.model.getIcon(this.variant);

        if (icon != null)
        {
            GL11.glPushMatrix();
            GL11.glTranslatef((float)x, (float)y, (float)z);
            GL11.glEnable(32826);
            GL11.glScalef(0.5F, 0.5F, 0.5F);
            this.bindEntityTexture(entity);
            VertexBuilder tess = VertexBuilder.defaultBuilder;

            if (icon == TooltipBuilder.forName(LabelTable.decodeString("")))
            {
                // The entity is cast to AttractorEntity without a check, so this icon must only
                // appear for entities of that type; the packed RGB value is split into three
                // 0..255 channels and scaled to 0..1.
                int i = FormatCodes.cachedAverage(((AttractorEntity)entity).getCustomTint(), false);
                GL11.glColor3f((float)(i >> 16 & 255) / 255.0F, (float)(i >> 8 & 255) / 255.0F, (float)(i & 255) / 255.0F);
                // The extra push/pop keeps renderPage's camera rotations from stacking with the
                // second renderPage call below.
                GL11.glPushMatrix();
                this.renderPage(tess, TooltipBuilder.forName(Entity.decodeString("")));
                GL11.glPopMatrix();
                // Colour is reset to white so the base icon is drawn untinted.
                GL11.glColor3f(1.0F, 1.0F, 1.0F);
            }

            this.renderPage(tess, icon);
            GL11.glDisable(32826);
            GL11.glPopMatrix();
        }
    }

    /**
     * The item and variant are fixed for the renderer's lifetime; the one-argument form uses
     * variant 0.
     */
    public BookRenderer(Item item, int variant)
    {
        this.model = item;
        this.variant = variant;
    }

    public BookRenderer(Item item)
    {
        this(item, 0);
    }
}
