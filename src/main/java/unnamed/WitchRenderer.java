package unnamed;

// The potion thrower (HostileMob2), a little taller than a villager.
public final class WitchRenderer extends ModelTextureRenderer {
   public WitchRenderer() {
      super(new HeadModel4(0.0F), 0.5F, new ResourceLocation("textures/hostileMob2.png"), 0.9375F);
   }
}
