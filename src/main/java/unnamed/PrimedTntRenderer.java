package unnamed;

import org.lwjgl.opengl.GL11;

// A lit explosive block (DebrisEntity): swells in its last ticks and flashes white while the fuse burns.
public final class PrimedTntRenderer extends EntityRenderer {
   private final BlockRenderer blocks = new BlockRenderer();

   public PrimedTntRenderer() {
      this.shadowSize = 0.5F;
   }

   @Override
   public void renderEntity(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
      DebrisEntity tnt = (DebrisEntity) entity;
      GL11.glPushMatrix();
      GL11.glTranslatef((float) x, (float) y + 0.5F, (float) z);
      float fuse = (float) tnt.lifetime - partialTicks + 1.0F;
      if (fuse < 10.0F) {
         float swell = 1.0F - fuse / 10.0F;
         swell = Math.max(0.0F, Math.min(1.0F, swell));
         swell *= swell;
         swell *= swell;
         float size = 1.0F + swell * 0.3F;
         GL11.glScalef(size, size, size);
      }

      float brightness = tnt.getBrightness(partialTicks);
      this.bindEntityTexture(entity);
      this.blocks.renderBlock(BlockIds.TNT, 0, brightness);
      if (tnt.lifetime / 5 % 2 == 0) {
         GL11.glDisable(GL11.GL_TEXTURE_2D);
         GL11.glDisable(GL11.GL_LIGHTING);
         GL11.glEnable(GL11.GL_BLEND);
         GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_DST_ALPHA);
         GL11.glColor4f(1.0F, 1.0F, 1.0F, (1.0F - ((float) tnt.lifetime - partialTicks + 1.0F) / 100.0F) * 0.8F);
         this.blocks.renderBlock(BlockIds.TNT, 0, 1.0F);
         GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
         GL11.glDisable(GL11.GL_BLEND);
         GL11.glEnable(GL11.GL_LIGHTING);
         GL11.glEnable(GL11.GL_TEXTURE_2D);
      }

      GL11.glPopMatrix();
   }

   @Override
   public ResourceLocation getEntityTexture(Entity entity) {
      return AnimatedSprite.MISSING_LOCATION;
   }
}
