package unnamed;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

// A fireball (Critter, WalkingEntity): the fire charge item's icon turned to face the camera, at the given size.
public final class FireballRenderer extends EntityRenderer {
   private static final int FIRE_CHARGE_ID = 385;
   private final float scale;

   public FireballRenderer(float scale) {
      this.scale = scale;
   }

   @Override
   public void renderEntity(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
      Item item = Item.getItemById(FIRE_CHARGE_ID);
      Icon icon = item == null ? null : item.getIcon(0);
      if (icon == null) {
         return;
      }

      GL11.glPushMatrix();
      this.bindEntityTexture(entity);
      GL11.glTranslatef((float) x, (float) y, (float) z);
      GL11.glEnable(GL12.GL_RESCALE_NORMAL);
      GL11.glScalef(this.scale, this.scale, this.scale);
      GL11.glRotatef(180.0F - this.renderManager.playerViewY, 0.0F, 1.0F, 0.0F);
      GL11.glRotatef(-this.renderManager.playerViewX, 1.0F, 0.0F, 0.0F);
      VertexBuilder builder = VertexBuilder.defaultBuilder;
      builder.beginQuads();
      builder.setNormal(0.0F, 1.0F, 0.0F);
      builder.addVertexWithUV(-0.5D, -0.25D, 0.0D, icon.getMinU(), icon.getMaxV());
      builder.addVertexWithUV(0.5D, -0.25D, 0.0D, icon.getMaxU(), icon.getMaxV());
      builder.addVertexWithUV(0.5D, 0.75D, 0.0D, icon.getMaxU(), icon.getMinV());
      builder.addVertexWithUV(-0.5D, 0.75D, 0.0D, icon.getMinU(), icon.getMinV());
      builder.draw();
      GL11.glDisable(GL12.GL_RESCALE_NORMAL);
      GL11.glPopMatrix();
   }

   @Override
   public ResourceLocation getEntityTexture(Entity entity) {
      return AnimatedSprite.EMPTY_LOCATION;
   }
}
