package unnamed;

import org.lwjgl.opengl.GL11;

// The spinning crystal (StationaryMob) that heals the boss.
public final class EnderCrystalRenderer extends EntityRenderer {
   private static final ResourceLocation TEXTURE = new ResourceLocation("textures/stationaryMob.png");
   private final EnderCrystalModel model = new EnderCrystalModel();

   public EnderCrystalRenderer() {
      this.shadowSize = 0.5F;
   }

   @Override
   public void renderEntity(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
      float age = (float) ((StationaryMob) entity).lifeTicks + partialTicks;
      float bob = MathHelper.sinLookup(age * 0.2F) / 2.0F + 0.5F;
      GL11.glPushMatrix();
      GL11.glTranslatef((float) x, (float) y, (float) z);
      this.bindEntityTexture(entity);
      this.model.applyBrush(entity, 0.0F, bob * bob + bob, age * 3.0F, 0.0F, 0.0F, 0.0625F);
      GL11.glPopMatrix();
   }

   @Override
   public ResourceLocation getEntityTexture(Entity entity) {
      return TEXTURE;
   }
}
