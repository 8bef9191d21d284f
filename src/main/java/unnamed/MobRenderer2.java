/*
 * Renders skeleton-type mobs with a biped model and a 0.5 shadow size, choosing between two
 * textures by variant. Variant 1 gets the alternate texture and is scaled up by 1.2 on every axis
 * before rendering. Both texture getters and the pre-render hook cast to Skeleton, so any other
 * entity type throws ClassCastException.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class MobRenderer2 extends HeldItemRenderer3 {
    private static final ResourceLocation altModel;
    private static final ResourceLocation defaultModel;
    private static final String EMPTY_STRING;

    static {
        EMPTY_STRING = "";
        defaultModel = new ResourceLocation(MobTextures.decodeXor(MobRenderer2.EMPTY_STRING));
        altModel = new ResourceLocation(MobVariantTextures.decodeXor(MobRenderer2.EMPTY_STRING));
    }

    public MobRenderer2() {
        super(new BipedModel(), 0.5f);
    }

    /**
     * Only variant 1 maps to the alternate texture; every other value, including 0 or negatives,
     * falls back to the default.
     */
    public ResourceLocation selectModel(final Skeleton entity) {
        if (entity.getVariant() == 1) {
            return MobRenderer2.altModel;
        }
        return MobRenderer2.defaultModel;
    }

    @Override
    public ResourceLocation getEntityTexture(final Entity entity) {
        return this.selectModel((Skeleton)entity);
    }

    @Override
    public ResourceLocation getTexture(final Mob entity) {
        return this.selectModel((Skeleton)entity);
    }

    public void scaleModel(final Skeleton entity, final float tickDelta) {
        if (entity.getVariant() == 1) {
            GL11.glScalef(1.2f, 1.2f, 1.2f);
        }
    }

    @Override
    public void preRenderModel(final Mob entity, final float tickDelta) {
        this.scaleModel((Skeleton)entity, tickDelta);
    }

    @Override
    public void translateHand() {
        // Shifts the held item by fixed offsets on x and y only.
        GL11.glTranslatef(0.09375f, 0.1875f, 0.0f);
    }
}
