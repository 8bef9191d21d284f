/*
 * Passes a HeadModel4 built with 0.0F, the value 0.5F and the texture path to
 * ModelTextureRenderer, which does all the drawing.
 */
package unnamed;

// The potion thrower (HostileMob2), drawn with the hatted humanoid model HeadModel4.
public final class WitchRenderer extends ModelTextureRenderer {
   public WitchRenderer() {
      super(new HeadModel4(0.0F), 0.5F, new ResourceLocation("textures/hostileMob2.png"));
   }
}
