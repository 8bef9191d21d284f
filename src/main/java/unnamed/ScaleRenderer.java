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
        float squish = (blob.renderSquish + (blob.smoothSquish - blob.renderSquish) * partialTicks) / ((float) size * 0.5F + 1.0F);
        float scale = 1.0F / (squish + 1.0F);
        float sizeF = (float) size;
        GL11.glScalef(scale * sizeF, 1.0F / scale * sizeF, scale * sizeF);
    }
    private static final ResourceLocation defaultModel = new ResourceLocation(ComponentHolder.decodeString(""));
    private static final String EMPTY_STRING = "";

    public ScaleRenderer() {
        super(new BlazeModel(), 0.25F);
    }
}
