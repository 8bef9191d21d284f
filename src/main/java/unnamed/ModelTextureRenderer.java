package unnamed;

import org.lwjgl.opengl.GL11;

// A living-entity renderer that draws one model with one texture, scaled evenly.
public class ModelTextureRenderer extends BobberLineRenderer {
   private final ResourceLocation texture;
   private final float scale;

   public ModelTextureRenderer(AbstractPool model, float shadowSize, ResourceLocation texture, float scale) {
      super(model, shadowSize);
      this.texture = texture;
      this.scale = scale;
   }

   public ModelTextureRenderer(AbstractPool model, float shadowSize, ResourceLocation texture) {
      this(model, shadowSize, texture, 1.0F);
   }

   @Override
   public void preRenderModel(Mob entity, float partialTicks) {
      if (this.scale != 1.0F) {
         GL11.glScalef(this.scale, this.scale, this.scale);
      }
   }

   @Override
   public ResourceLocation getEntityTexture(Entity entity) {
      return this.texture;
   }
}
