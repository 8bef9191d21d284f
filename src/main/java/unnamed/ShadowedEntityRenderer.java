package unnamed;

public final class ShadowedEntityRenderer extends AbstractLayer {
   private static final ShadowTexture defaultTexture = new ShadowTexture(TextDecoder.decodeString(""));
   private int lastRenderMode;
   private static final String emptyKey = "";

   public void renderWithVersionCheck(HostileMob var1, double var2, double var4, double var6, float var8, float var9) {
      int var10 = ((ShadowModel)this.model).getMode();
      if (var10 != this.lastRenderMode) {
         this.lastRenderMode = var10;
         this.model = new ShadowModel();
      }

      super.renderFishingLine(var1, var2, var4, var6, var8, var9);
   }

   @Override
   public void renderLine(Mob var1, double var2, double var4, double var6, float var8, float var9) {
      this.renderWithVersionCheck((HostileMob)var1, var2, var4, var6, var8, var9);
   }

   @Override
   public void renderEntity(Entity var1, double var2, double var4, double var6, float var8, float var9) {
      this.renderWithVersionCheck((HostileMob)var1, var2, var4, var6, var8, var9);
   }

   public ShadowedEntityRenderer() {
      super(new ShadowModel(), 0.5F);
      this.lastRenderMode = ((ShadowModel)this.model).getMode();
   }

   @Override
   public ShadowTexture getEntityTexture(Entity var1) {
      return this.getDefaultTexture((HostileMob)var1);
   }

   public ShadowTexture getDefaultTexture(HostileMob var1) {
      return defaultTexture;
   }

   @Override
   public void renderFishingLine(BoltRenderer var1, double var2, double var4, double var6, float var8, float var9) {
      this.renderWithVersionCheck((HostileMob)var1, var2, var4, var6, var8, var9);
   }
}
