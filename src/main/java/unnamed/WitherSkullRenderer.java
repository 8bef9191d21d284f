/*
 * Draws the skull at the entity's blended yaw and pitch inside its own matrix, tints it while
 * ShieldedMob reports isInvulnerable, and resets the colour afterwards.
 */
package unnamed;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

// The flying skull the boss shoots (ShieldedMob): the skull model HeadModel3 drawn the way SkullRenderer draws a placed
// skull, turned along the skull's heading; the charged kind is drawn lighter.
public final class WitherSkullRenderer extends EntityRenderer {
   /**
    * getEntityTexture returns this one texture for every entity.
    */
   private static final ResourceLocation TEXTURE = new ResourceLocation("textures/shieldedMob.png");
   private final HeadModel3 model = new HeadModel3();

   @Override
   public void renderEntity(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
      GL11.glPushMatrix();
      GL11.glDisable(GL11.GL_CULL_FACE);
      // The yaw change goes through wrapDegreesFloat before blending, so a turn across the seam,
      // such as 170 to -170, can blend as a short step rather than as -340 degrees; pitch is
      // blended unwrapped.
      float headYaw = entity.prevRotationYaw + MathHelper.wrapDegreesFloat(entity.rotationYaw - entity.prevRotationYaw) * partialTicks;
      float headPitch = entity.prevRotationPitch + (entity.rotationPitch - entity.prevRotationPitch) * partialTicks;
      GL11.glTranslatef((float) x, (float) y, (float) z);
      // Keeps lighting normals at unit length after the scale below changes the matrix.
      GL11.glEnable(GL12.GL_RESCALE_NORMAL);
      GL11.glScalef(-1.0F, -1.0F, 1.0F);
      GL11.glEnable(GL11.GL_ALPHA_TEST);
      this.bindEntityTexture(entity);
      // The cast needs a ShieldedMob; any other entity here throws ClassCastException.
      if (((ShieldedMob) entity).isInvulnerable()) {
         GL11.glColor4f(0.6F, 0.8F, 1.0F, 1.0F);
      }
      this.model.applyBrush(entity, 0.0F, 0.0F, 0.0F, headYaw, headPitch, 0.0625F);
      // Back to white so later drawing is not tinted.
      GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
      // Undoes the translate and scale pushed at the start.
      GL11.glPopMatrix();
   }

   @Override
   public ResourceLocation getEntityTexture(Entity entity) {
      return TEXTURE;
   }
}
