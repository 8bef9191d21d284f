/*
 * Renders with a HeadModel2, the value 0.5 and one fixed texture location.
 */
package unnamed;

// The snow guardian (GuardianMob).
public final class SnowGolemRenderer extends ModelTextureRenderer {
   public SnowGolemRenderer() {
      super(new HeadModel2(), 0.5F, new ResourceLocation("textures/guardianMob.png"));
   }
}
