/*
 * renderEntity places the block, scales it up near the end of the fuse, draws it textured, then
 * calls drawFlash, which may draw it once more in additive white. The matrix push and pop keep the
 * scale confined to this entity. drawFlash is static, so it works with any BlockRenderer and block
 * given a fuse value.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

// A lit explosive block (DebrisEntity, whose fuse `lifetime` runs down from 80 ticks): the block at the entity's centre,
// growing a little over its last ticks and blinking white, brighter as the fuse burns down.
public final class PrimedTntRenderer extends EntityRenderer {
   private static final float FUSE_TICKS = 80.0F;
   private static final float SWELL_TICKS = 20.0F;
   private static final float SWELL = 0.2F;
   private static final int BLINK_TICKS = 4;

   public PrimedTntRenderer() {
      this.shadowSize = 0.5F;
   }

   @Override
   public void renderEntity(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
      DebrisEntity tnt = (DebrisEntity) entity;
      // Fuse left, with the partial tick taken off and floored at 0: a lifetime of 10 at
      // partialTicks 0.5 gives 9.5.
      float fuseLeft = Math.max(0.0F, (float) tnt.lifetime - partialTicks);
      GL11.glPushMatrix();
      GL11.glTranslatef((float) x, (float) y, (float) z);
      if (fuseLeft < SWELL_TICKS) {
         // Grows linearly to 1 + SWELL as the fuse reaches 0: with 9.5 ticks left the size is 1 +
         // 0.2 * (1 - 9.5 / 20) = 1.105.
         float size = 1.0F + SWELL * (1.0F - fuseLeft / SWELL_TICKS);
         GL11.glScalef(size, size, size);
      }

      this.bindEntityTexture(entity);
      this.blockRenderer.renderBlock(BlockIds.TNT, 0, tnt.getBrightness(partialTicks));
      drawFlash(this.blockRenderer, BlockIds.TNT, fuseLeft);
      GL11.glPopMatrix();
   }

   // the block drawn again untextured and added over itself in white, every other BLINK_TICKS ticks of the fuse
   // (renderBlock colours by its brightness argument, which here is the strength of the white)
   public static void drawFlash(BlockRenderer blocks, BlockBase block, float fuseLeft) {
      // Whole ticks left, split into 4-tick blocks, and only odd blocks flash: 9.5 gives 9 / 4 =
      // 2, which is even, so no flash; 5 gives 1, which flashes.
      if ((int) fuseLeft / BLINK_TICKS % 2 == 0) {
         return;
      }

      // Strength rises from 0.3 at a full fuse to 0.8 at 0: with 5 ticks left it is 0.3 + 0.5 * (1
      // - 5 / 80) = 0.769.
      float strength = 0.3F + 0.5F * Math.max(0.0F, Math.min(1.0F, 1.0F - fuseLeft / FUSE_TICKS));
      GL11.glDisable(GL11.GL_TEXTURE_2D);
      GL11.glDisable(GL11.GL_LIGHTING);
      GL11.glEnable(GL11.GL_BLEND);
      // ONE, ONE adds the drawn colour onto what is already on screen, so the block can only get
      // lighter.
      GL11.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE);
      blocks.renderBlock(block, 0, strength);
      // The colour and the other changed states are set back here so later drawing isn't tinted,
      // blended or unlit.
      GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
      GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
      GL11.glDisable(GL11.GL_BLEND);
      GL11.glEnable(GL11.GL_LIGHTING);
      GL11.glEnable(GL11.GL_TEXTURE_2D);
   }

   @Override
   public ResourceLocation getEntityTexture(Entity entity) {
      return AnimatedSprite.MISSING_LOCATION;
   }
}
