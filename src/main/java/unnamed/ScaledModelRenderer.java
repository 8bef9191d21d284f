/*
 * Renders HealingPlant entities at 0.7 scale, with a shadow 0.7 times the base size and one fixed
 * texture for every entity.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class ScaledModelRenderer extends BlendRenderer
{
    private static final ResourceLocation DEFAULT_TEXTURE;
    
    @Override
    public ResourceLocation getSpiderTexture(final Spider entity) {
        // Each entry point casts its argument to HealingPlant, so any other entity type throws
        // ClassCastException.
        return this.getTexture((HealingPlant)entity);
    }
    
    public ResourceLocation getTexture(final HealingPlant entity) {
        return ScaledModelRenderer.DEFAULT_TEXTURE;
    }
    
    @Override
    public ResourceLocation getEntityTexture(final Entity animation) {
        return this.getTexture((HealingPlant)animation);
    }
    
    public ScaledModelRenderer() {
        this.shadowSize *= 0.7f;
    }
    
    @Override
    public void preRenderModel(final Mob entity, final float delta) {
        this.renderScaled((HealingPlant)entity, delta);
    }
    
    public void renderScaled(final HealingPlant entity, final float delta) {
        // Shrinks everything drawn afterwards on the current matrix to 70% on each axis.
        GL11.glScalef(0.7f, 0.7f, 0.7f);
    }
    
    static {
        DEFAULT_TEXTURE = new ResourceLocation(StringDecryptException.decryptString(""));
    }
}
