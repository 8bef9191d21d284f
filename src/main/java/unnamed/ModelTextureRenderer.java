package unnamed;

// A living-entity renderer that draws one model with one texture.
public class ModelTextureRenderer extends BobberLineRenderer {
   private final ResourceLocation texture;

   public ModelTextureRenderer(AbstractPool model, float shadowSize, ResourceLocation texture) {
      super(model, shadowSize);
      this.texture = texture;
   }

   @Override
   public ResourceLocation getEntityTexture(Entity entity) {
      return this.texture;
   }
}
