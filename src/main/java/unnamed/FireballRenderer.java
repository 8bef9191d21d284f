/*
 * Draws nothing of its own. On first use it finds the first registered FireChargeItem and wraps it
 * in a BookRenderer that shares this renderer's render manager. From then on it draws through that
 * renderer inside a translated, scaled matrix.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

// A fireball (Critter, WalkingEntity): the icon of the fire-lighting item (FireChargeItem) drawn by the item-sprite
// renderer BookRenderer, at the given size.
public final class FireballRenderer extends EntityRenderer {
   private final float scale;
   private BookRenderer sprite;

   public FireballRenderer(float scale) {
      this.scale = scale;
   }

   @Override
   public void renderEntity(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
      BookRenderer sprite = this.getSprite();
      // If no such item is registered, nothing is drawn, and the search runs again on every call.
      if (sprite == null) {
         return;
      }

      // The push and pop keep the translation and scale out of later drawing; the sprite then
      // draws at the new origin.
      GL11.glPushMatrix();
      GL11.glTranslatef((float) x, (float) y, (float) z);
      GL11.glScalef(this.scale, this.scale, this.scale);
      sprite.renderEntity(entity, 0.0D, 0.0D, 0.0D, yaw, partialTicks);
      GL11.glPopMatrix();
   }

   private BookRenderer getSprite() {
      if (this.sprite == null) {
         for (Item item : Item.REGISTRY) {
            if (item instanceof FireChargeItem) {
               this.sprite = new BookRenderer(item);
               this.sprite.setRenderManager(this.renderManager);
               break;
            }
         }
      }

      return this.sprite;
   }

   @Override
   public ResourceLocation getEntityTexture(Entity entity) {
      return AnimatedSprite.MISSING_LOCATION;
   }
}
