package unnamed;

import org.lwjgl.opengl.GL11;

// A cart on rails (RailCart and its kinds): the open box along the cart's heading, rocking while hurt, with the
// block it carries drawn inside.
public class MinecartRenderer extends EntityRenderer {
   private static final ResourceLocation TEXTURE = new ResourceLocation("textures/railCart.png");
   private final BoatModel model = new BoatModel();
   public final BlockRenderer blocks = new BlockRenderer();

   public MinecartRenderer() {
      this.shadowSize = 0.5F;
   }

   @Override
   public void renderEntity(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
      RailCart cart = (RailCart) entity;
      GL11.glPushMatrix();
      GL11.glTranslatef((float) x, (float) y + 0.375F, (float) z);
      GL11.glRotatef(180.0F - yaw, 0.0F, 1.0F, 0.0F);
      float pitch = cart.prevRotationPitch + (cart.rotationPitch - cart.prevRotationPitch) * partialTicks;
      GL11.glRotatef(-pitch, 0.0F, 0.0F, 1.0F);
      float shake = (float) cart.getRollingAmplitude() - partialTicks;
      float damage = cart.getDamage() - partialTicks;
      if (damage < 0.0F) {
         damage = 0.0F;
      }

      if (shake > 0.0F) {
         GL11.glRotatef(MathHelper.sinLookup(shake) * shake * damage / 10.0F * (float) cart.getRollingDirection(), 1.0F, 0.0F, 0.0F);
      }

      BlockBase tile = cart.getDefaultDisplayTile();
      if (tile != null) {
         GL11.glPushMatrix();
         this.bindTexture(AnimatedSprite.MISSING_LOCATION);
         GL11.glScalef(0.75F, 0.75F, 0.75F);
         GL11.glTranslatef(0.0F, (float) cart.getDefaultDisplayOffset() / 16.0F, 0.0F);
         this.renderContents(cart, partialTicks, tile);
         GL11.glPopMatrix();
         GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
      }

      this.bindEntityTexture(entity);
      GL11.glScalef(-1.0F, -1.0F, 1.0F);
      this.model.applyBrush(cart, 0.0F, 0.0F, -0.1F, 0.0F, 0.0F, 0.0625F);
      GL11.glPopMatrix();
   }

   public void renderContents(RailCart cart, float partialTicks, BlockBase tile) {
      this.blocks.renderBlock(tile, 0, cart.getBrightness(partialTicks));
   }

   @Override
   public ResourceLocation getEntityTexture(Entity entity) {
      return TEXTURE;
   }
}
