package unnamed;

import org.lwjgl.opengl.GL11;

// The spinning crystal (StationaryMob): HatModel drawn the way EffectRenderer draws it, timed by the crystal's own
// lifeTicks (EffectRenderer casts to EffectEntity, which StationaryMob is not).
public final class EnderCrystalRenderer extends EntityRenderer {
   private static final ResourceLocation TEXTURE = new ResourceLocation("textures/stationaryMob.png");
   private final AbstractPool model = new HatModel(0.0F, true);

   public EnderCrystalRenderer() {
      this.shadowSize = 0.5F;
   }

   @Override
   public void renderEntity(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
      float age = (float) ((StationaryMob) entity).lifeTicks + partialTicks;
      float bob = 0.5F + MathHelper.sinLookup(age * 0.2F) / 2.0F;
      GL11.glPushMatrix();
      GL11.glTranslatef((float) x, (float) y, (float) z);
      this.bindEntityTexture(entity);
      this.model.applyBrush(entity, 0.0F, age * 3.0F, (bob + bob * bob) * 0.2F, 0.0F, 0.0F, 0.0625F);
      GL11.glPopMatrix();
   }

   @Override
   public ResourceLocation getEntityTexture(Entity entity) {
      return TEXTURE;
   }
}
