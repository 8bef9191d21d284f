package unnamed;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

// A flying arrow (SeekingEntity): a crossed pair of long quads and a square fletching, along its heading.
public final class ArrowRenderer extends EntityRenderer {
   private static final ResourceLocation TEXTURE = new ResourceLocation("textures/seekingEntity.png");

   @Override
   public void renderEntity(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
      this.bindEntityTexture(entity);
      GL11.glPushMatrix();
      GL11.glTranslatef((float) x, (float) y, (float) z);
      GL11.glRotatef(entity.prevRotationYaw + (entity.rotationYaw - entity.prevRotationYaw) * partialTicks - 90.0F, 0.0F, 1.0F, 0.0F);
      GL11.glRotatef(entity.prevRotationPitch + (entity.rotationPitch - entity.prevRotationPitch) * partialTicks, 0.0F, 0.0F, 1.0F);
      GL11.glEnable(GL12.GL_RESCALE_NORMAL);
      GL11.glRotatef(45.0F, 1.0F, 0.0F, 0.0F);
      GL11.glScalef(0.05625F, 0.05625F, 0.05625F);
      GL11.glTranslatef(-4.0F, 0.0F, 0.0F);
      VertexBuilder builder = VertexBuilder.defaultBuilder;
      GL11.glNormal3f(0.05625F, 0.0F, 0.0F);
      builder.beginQuads();
      builder.addVertexWithUV(-7.0D, -2.0D, -2.0D, 0.0D, 0.15625D);
      builder.addVertexWithUV(-7.0D, -2.0D, 2.0D, 0.15625D, 0.15625D);
      builder.addVertexWithUV(-7.0D, 2.0D, 2.0D, 0.15625D, 0.3125D);
      builder.addVertexWithUV(-7.0D, 2.0D, -2.0D, 0.0D, 0.3125D);
      builder.draw();

      for (int side = 0; side < 4; ++side) {
         GL11.glRotatef(90.0F, 1.0F, 0.0F, 0.0F);
         GL11.glNormal3f(0.0F, 0.0F, 0.05625F);
         builder.beginQuads();
         builder.addVertexWithUV(-8.0D, -2.0D, 0.0D, 0.0D, 0.0D);
         builder.addVertexWithUV(8.0D, -2.0D, 0.0D, 0.5D, 0.0D);
         builder.addVertexWithUV(8.0D, 2.0D, 0.0D, 0.5D, 0.15625D);
         builder.addVertexWithUV(-8.0D, 2.0D, 0.0D, 0.0D, 0.15625D);
         builder.draw();
      }

      GL11.glDisable(GL12.GL_RESCALE_NORMAL);
      GL11.glPopMatrix();
   }

   @Override
   public ResourceLocation getEntityTexture(Entity entity) {
      return TEXTURE;
   }
}
