/*
 * Before drawing, the hop squish is interpolated by partialTicks and damped by size, then width
 * and height scale by reciprocal factors, each times the size.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

// The burning splitting cube (CreatureEntity): the plain cube of the slime's model (HeadModel), grown with its size and
// squashed as it hops the way ScaleRenderer squashes the slime.
public final class MagmaCubeRenderer extends ModelTextureRenderer {
   public MagmaCubeRenderer() {
      super(new HeadModel(0), 0.25F, new ResourceLocation("textures/creatureEntity.png"));
   }

   @Override
   public void preRenderModel(Mob entity, float partialTicks) {
      SplittingBlob blob = (SplittingBlob) entity;
      float size = (float) blob.getSize();
      // e.g. size 2 and squish 1 give 1 / 2 = 0.5 and width 1 / 1.5 ≈ 0.67, so x and z scale by
      // about 1.33 and y by 3.
      float squish = (blob.renderSquish + (blob.smoothSquish - blob.renderSquish) * partialTicks) / (size * 0.5F + 1.0F);
      float width = 1.0F / (squish + 1.0F);
      GL11.glScalef(width * size, 1.0F / width * size, width * size);
   }
}
