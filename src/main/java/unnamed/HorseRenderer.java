/*
 * Draws the given model with one fixed texture path and the given shadow size.
 */
package unnamed;

// The rideable animal (DomesticAnimal), drawn with its own model.
public final class HorseRenderer extends ModelTextureRenderer {
   public HorseRenderer(AbstractPool model, float shadowSize) {
      super(model, shadowSize, new ResourceLocation("textures/domesticAnimal.png"));
   }
}
