/*
 * Draws a RailCart each frame inside one pushed matrix. It moves the matrix to the cart's place,
 * turns it to the cart's yaw and slope, and adds the hurt rocking. It then draws any carried block
 * and finally the cart model.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

// A cart on rails (RailCart and its kinds): the cart model (BoatModel) turned and rocked while hurt the way
// BoatRenderer turns and rocks the boat, tilted along slopes, with the block the cart carries standing on its floor.
public class MinecartRenderer extends EntityRenderer {
   private static final ResourceLocation TEXTURE = new ResourceLocation("textures/railCart.png");
   // BoatModel's floor lies 3 to 5 pixels below its origin once the model is turned upright: lift it onto the cart's position
   private static final float LIFT = 5.0F / 16.0F;
   private static final float CONTENT_SCALE = 0.625F;
   private static final float FLOOR_TOP = 2.0F / 16.0F;
   private final BoatModel model = new BoatModel();

   public MinecartRenderer() {
      this.shadowSize = 0.5F;
   }

   @Override
   public void renderEntity(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
      RailCart cart = (RailCart) entity;
      GL11.glPushMatrix();
      GL11.glTranslatef((float) x, (float) y, (float) z);
      GL11.glRotatef(180.0F - yaw, 0.0F, 1.0F, 0.0F);
      // Pitch is interpolated between the last two ticks, so slopes tilt smoothly in between.
      float slope = cart.prevRotationPitch + (cart.rotationPitch - cart.prevRotationPitch) * partialTicks;
      GL11.glRotatef(-slope, 0.0F, 0.0F, 1.0F);
      // Both values fall by partialTicks; damage is floored at zero, while shake simply skips the
      // rocking when it is not positive.
      float shake = (float) cart.getRollingAmplitude() - partialTicks;
      float damage = cart.getDamage() - partialTicks;
      if (damage < 0.0F) {
         damage = 0.0F;
      }

      if (shake > 0.0F) {
         // The rocking angle is sin(shake) * shake * damage / 10 in the rolling direction.
         GL11.glRotatef(MathHelper.sinLookup(shake) * shake * damage / 10.0F * (float) cart.getRollingDirection(), 1.0F, 0.0F, 0.0F);
      }

      BlockBase tile = cart.getDefaultDisplayTile();
      if (tile != null) {
         GL11.glPushMatrix();
         this.bindTexture(AnimatedSprite.MISSING_LOCATION);
         // Raised to the floor top plus half the scaled block plus the cart's offset in
         // sixteenths: an offset of 6 gives 0.125 + 0.3125 + 0.375 = 0.8125.
         GL11.glTranslatef(0.0F, FLOOR_TOP + CONTENT_SCALE / 2.0F + (float) cart.getDefaultDisplayOffset() / 16.0F, 0.0F);
         GL11.glScalef(CONTENT_SCALE, CONTENT_SCALE, CONTENT_SCALE);
         this.renderContents(cart, partialTicks, tile);
         GL11.glPopMatrix();
         GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
      }

      this.bindEntityTexture(entity);
      GL11.glTranslatef(0.0F, LIFT, 0.0F);
      // Flips the model upright on x and y.
      GL11.glScalef(-1.0F, -1.0F, 1.0F);
      this.model.applyBrush(cart, 0.0F, 0.0F, -0.1F, 0.0F, 0.0F, 0.0625F);
      GL11.glPopMatrix();
   }

   public void renderContents(RailCart cart, float partialTicks, BlockBase tile) {
      this.blockRenderer.renderBlock(tile, 0, cart.getBrightness(partialTicks));
   }

   @Override
   public ResourceLocation getEntityTexture(Entity entity) {
      return TEXTURE;
   }
}
