/*
 * Renders a SplittingBlob scaled by its size and an interpolated squish, using one fixed texture
 * for every blob. A body model is drawn with the shell model set as the pass model, and
 * getSlotFlags switches alpha blending on for pass 0 and off again for pass 1.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class ScaleRenderer extends BobberLineRenderer {

    @Override
    public void preRenderModel(Mob entity, float partialTicks) {
        applyScale((SplittingBlob) entity, partialTicks);
    }

    @Override
    public ResourceLocation getEntityTexture(Entity entity) {
        return getModel((SplittingBlob) entity);
    }

    public ResourceLocation getModel(SplittingBlob blob) {
        return defaultModel;
    }

    public void applyScale(SplittingBlob blob, float partialTicks) {
        int size = blob.getSize();
        // Squish is blended from renderSquish toward smoothSquish by partialTicks and damped by
        // size. Example: size 2, renderSquish 0, smoothSquish 0.4, partialTicks 0.5 give 0.2 / 2 =
        // 0.1, scale = 1 / 1.1 ≈ 0.909, so x and z scale by about 1.82 and y by 2.2.
        float squish = (blob.renderSquish + (blob.smoothSquish - blob.renderSquish) * partialTicks) / ((float) size * 0.5F + 1.0F);
        float scale = 1.0F / (squish + 1.0F);
        float sizeF = (float) size;
        GL11.glScalef(scale * sizeF, 1.0F / scale * sizeF, scale * sizeF);
    }
    private static final ResourceLocation defaultModel = new ResourceLocation(ComponentHolder.decodeString(""));
    private static final String EMPTY_STRING = "";

    public ScaleRenderer() {
        // Default setup: body HeadModel(16), shell HeadModel(0) and a shadow size of 0.25.
        this(new HeadModel(16), new HeadModel(0), 0.25F);
    }

    public ScaleRenderer(AbstractPool body, AbstractPool shell, float shadowSize) {
        super(body, shadowSize);
        this.setPassModel(shell);
    }

    // the see-through outer cube is drawn blended over the body
    @Override
    public int getSlotFlags(Mob entity, int pass, float partialTicks) {
        // Invisible entities get 0 before any GL state is touched, so no blending is enabled for
        // them.
        if (entity.isInvisible()) {
            return 0;
        } else if (pass == 0) {
            GL11.glEnable(GL11.GL_NORMALIZE);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            return 1;
        } else {
            if (pass == 1) {
                GL11.glDisable(GL11.GL_BLEND);
                // Resets the colour to opaque white so later draws are not tinted by leftover
                // state; every pass after 0 returns -1.
                GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            }
            return -1;
        }
    }
}
