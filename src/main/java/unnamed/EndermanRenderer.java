/*
 * Draws the creature with a LimbedModel, 0.5F and one fixed texture, and overrides nothing else.
 */
package unnamed;

// The tall block-carrying wanderer (WanderingCreature).
public final class EndermanRenderer extends ModelTextureRenderer {
   public EndermanRenderer() {
      super(new LimbedModel(), 0.5F, new ResourceLocation("textures/wanderingCreature.png"));
   }
}
