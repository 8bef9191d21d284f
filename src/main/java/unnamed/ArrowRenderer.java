/*
 * Renders one arrow per call. It blends the entity's last and current rotation by the partial tick
 * and binds the texture, then draws a box inside a pushed matrix so its transforms do not leak
 * into other draws.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

// A flying arrow (SeekingEntity): a long thin box with its texture on every face, turned along the arrow's heading
// (SeekingEntity sets its yaw from atan2(motionX, motionZ) and its pitch from the climb, both in degrees).
public final class ArrowRenderer extends EntityRenderer {
   private static final ResourceLocation TEXTURE = new ResourceLocation("textures/seekingEntity.png");
   private static final double HALF_LENGTH = 0.25D;
   private static final double HALF_WIDTH = 0.03125D;

   @Override
   public void renderEntity(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
      // Linear blend between the previous and current tick: a previous value of 10° and a current
      // value of 20° with partialTicks 0.25 gives 12.5°.
      float heading = entity.prevRotationYaw + (entity.rotationYaw - entity.prevRotationYaw) * partialTicks;
      float climb = entity.prevRotationPitch + (entity.rotationPitch - entity.prevRotationPitch) * partialTicks;
      this.bindEntityTexture(entity);
      // The push here and the pop after drawing bracket the transforms, so later draws start again
      // from the caller's matrix.
      GL11.glPushMatrix();
      GL11.glTranslatef((float) x, (float) y, (float) z);
      // The order matters: translate to the entity, turn about the vertical axis by the heading,
      // then tilt about the new x axis by the negated climb, so the box's long z axis ends up
      // along the flight direction.
      GL11.glRotatef(heading, 0.0F, 1.0F, 0.0F);
      GL11.glRotatef(-climb, 1.0F, 0.0F, 0.0F);
      // These half-sizes give a box 1/16 of a block across and half a block long.
      drawBox(VertexBuilder.defaultBuilder, HALF_WIDTH, HALF_WIDTH, HALF_LENGTH);
      GL11.glPopMatrix();
   }

   // a box centred on the origin, half-sizes w (x), h (y) and l (z), the whole texture on each face
   private static void drawBox(VertexBuilder builder, double w, double h, double l) {
      builder.beginQuads();
      builder.setNormal(0.0F, 1.0F, 0.0F);
      builder.addVertexWithUV(-w, h, -l, 0.0D, 0.0D);
      builder.addVertexWithUV(-w, h, l, 1.0D, 0.0D);
      builder.addVertexWithUV(w, h, l, 1.0D, 1.0D);
      builder.addVertexWithUV(w, h, -l, 0.0D, 1.0D);
      builder.setNormal(0.0F, -1.0F, 0.0F);
      builder.addVertexWithUV(-w, -h, -l, 0.0D, 0.0D);
      builder.addVertexWithUV(w, -h, -l, 0.0D, 1.0D);
      builder.addVertexWithUV(w, -h, l, 1.0D, 1.0D);
      builder.addVertexWithUV(-w, -h, l, 1.0D, 0.0D);
      builder.setNormal(1.0F, 0.0F, 0.0F);
      builder.addVertexWithUV(w, -h, -l, 0.0D, 1.0D);
      builder.addVertexWithUV(w, h, -l, 0.0D, 0.0D);
      builder.addVertexWithUV(w, h, l, 1.0D, 0.0D);
      builder.addVertexWithUV(w, -h, l, 1.0D, 1.0D);
      builder.setNormal(-1.0F, 0.0F, 0.0F);
      builder.addVertexWithUV(-w, -h, -l, 0.0D, 1.0D);
      builder.addVertexWithUV(-w, -h, l, 1.0D, 1.0D);
      builder.addVertexWithUV(-w, h, l, 1.0D, 0.0D);
      builder.addVertexWithUV(-w, h, -l, 0.0D, 0.0D);
      builder.setNormal(0.0F, 0.0F, 1.0F);
      builder.addVertexWithUV(-w, -h, l, 0.0D, 1.0D);
      builder.addVertexWithUV(w, -h, l, 1.0D, 1.0D);
      builder.addVertexWithUV(w, h, l, 1.0D, 0.0D);
      builder.addVertexWithUV(-w, h, l, 0.0D, 0.0D);
      builder.setNormal(0.0F, 0.0F, -1.0F);
      builder.addVertexWithUV(-w, -h, -l, 0.0D, 1.0D);
      builder.addVertexWithUV(-w, h, -l, 0.0D, 0.0D);
      builder.addVertexWithUV(w, h, -l, 1.0D, 0.0D);
      builder.addVertexWithUV(w, -h, -l, 1.0D, 1.0D);
      builder.draw();
   }

   @Override
   public ResourceLocation getEntityTexture(Entity entity) {
      return TEXTURE;
   }
}
