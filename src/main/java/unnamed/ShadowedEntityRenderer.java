/*
 * Renders HostileMob entities with a TentacleModel. doRender, renderEntity and renderFishingLine
 * all go through one method that checks the model's size before drawing. When the size differs
 * from the one recorded, a new TentacleModel replaces the current one, and drawing then continues
 * through the parent's renderFishingLine. The texture is the same fixed resource for every entity.
 */
package unnamed;

public final class ShadowedEntityRenderer extends BobberLineRenderer {
   private static final ResourceLocation defaultTexture = new ResourceLocation(TextDecoder.decodeString(""));
   private int lastRenderMode;
   private static final String emptyKey = "";

   public void renderWithVersionCheck(HostileMob var1, double var2, double var4, double var6, float var8, float var9) {
      int var10 = ((TentacleModel)this.renderModel).getSize();
      // Each entry point casts its argument to HostileMob, so passing any other entity type throws
      // ClassCastException.
      if (var10 != this.lastRenderMode) {
         this.lastRenderMode = var10;
         this.renderModel = new TentacleModel();
      }

      super.renderFishingLine(var1, var2, var4, var6, var8, var9);
   }

   @Override
   public void doRender(Mob var1, double var2, double var4, double var6, float var8, float var9) {
      this.renderWithVersionCheck((HostileMob)var1, var2, var4, var6, var8, var9);
   }

   @Override
   public void renderEntity(Entity var1, double var2, double var4, double var6, float var8, float var9) {
      this.renderWithVersionCheck((HostileMob)var1, var2, var4, var6, var8, var9);
   }

   public ShadowedEntityRenderer() {
      super(new TentacleModel(), 0.5F);
      this.lastRenderMode = ((TentacleModel)this.renderModel).getSize();
   }

   @Override
   public ResourceLocation getEntityTexture(Entity var1) {
      return this.getDefaultTexture((HostileMob)var1);
   }

   public ResourceLocation getDefaultTexture(HostileMob var1) {
      return defaultTexture;
   }

   @Override
   public void renderFishingLine(Mob2 var1, double var2, double var4, double var6, float var8, float var9) {
      this.renderWithVersionCheck((HostileMob)var1, var2, var4, var6, var8, var9);
   }
}
