/*
 * Draws a tile entity's model with a bob, a yaw and two flap values, each blended between the last
 * and current tick by partialTicks; renderAt casts its argument to FloatingTileEntity.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class FloatingItemRenderer extends RenderHolder {
   private static final ResourceLocation texture;
   private PlayerModel3 model = new PlayerModel3();

   static {
      texture = new ResourceLocation(ResourcePaths.decode(""));
   }

   public void renderItem(FloatingTileEntity tileEntity, double x, double y, double z, float partialTicks) {
      GL11.glPushMatrix();
      // Centres the model over the block and lifts it 0.75; the next translate adds 0.1 plus 0.01
      // times sinLookup of time*0.1.
      GL11.glTranslatef((float)x + 0.5F, (float)y + 0.75F, (float)z + 0.5F);
      float time;
      GL11.glTranslatef(0.0F, 0.1F + MathHelper.sinLookup((time = (float)tileEntity.age + partialTicks) * 0.1F) * 0.01F, 0.0F);
      float yawDelta;

      // wrap the yaw difference into [-PI, PI)
      for(yawDelta = tileEntity.bodyYaw - tileEntity.prevBodyYaw; yawDelta >= 3.1415927F; yawDelta -= 6.2831855F) {
      }

      // For example, a previous yaw of 3.0 and a current yaw of -3.0 give -6.0, which is raised to
      // about 0.28, so the turn goes the short way.
      for(; yawDelta < -3.1415927F; yawDelta += 6.2831855F) {
      }

      GL11.glRotatef(-(tileEntity.prevBodyYaw + yawDelta * partialTicks) * 180.0F / 3.1415927F, 0.0F, 1.0F, 0.0F);
      GL11.glRotatef(80.0F, 0.0F, 0.0F, 1.0F);
      this.renderDetail(texture);
      float flipLeft = tileEntity.prevHeadTilt + (tileEntity.headTilt - tileEntity.prevHeadTilt) * partialTicks + 0.25F;
      float flipRight = tileEntity.prevHeadTilt + (tileEntity.headTilt - tileEntity.prevHeadTilt) * partialTicks + 0.75F;
      // The fractional tilt, offset by 0.25 for one flap and 0.75 for the other, is mapped to
      // -0.3..1.3 and then clamped to 0..1; a tilt of 0 gives 0.1 and 0.9.
      flipLeft = (flipLeft - MathHelper.fastFloor(flipLeft)) * 1.6F - 0.3F;
      flipRight = (flipRight - MathHelper.fastFloor(flipRight)) * 1.6F - 0.3F;
      if(flipLeft < 0.0F) {
         flipLeft = 0.0F;
      }

      if(flipRight < 0.0F) {
         flipRight = 0.0F;
      }

      if(flipLeft > 1.0F) {
         flipLeft = 1.0F;
      }

      if(flipRight > 1.0F) {
         flipRight = 1.0F;
      }

      float spread = tileEntity.prevSpread + (tileEntity.spread - tileEntity.prevSpread) * partialTicks;
      GL11.glEnable(2884);
      this.model.applyBrush((Entity)null, time, flipLeft, flipRight, spread, 0.0F, 0.0625F);
      GL11.glPopMatrix();
   }

   @Override
   public void renderAt(TileEntityBase entityBase, double x, double y, double z, float partialTicks) {
      this.renderItem((FloatingTileEntity)entityBase, x, y, z, partialTicks);
   }
}
