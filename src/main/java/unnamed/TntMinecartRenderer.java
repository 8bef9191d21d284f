package unnamed;

import org.lwjgl.opengl.GL11;

// The explosive cart (PrimedTnt): its block flashes white once the cart is lit.
public final class TntMinecartRenderer extends MinecartRenderer {
   @Override
   public void renderContents(RailCart cart, float partialTicks, BlockBase tile) {
      super.renderContents(cart, partialTicks, tile);
      int fuse = ((PrimedTnt) cart).getFuse();
      if (fuse > -1 && fuse / 5 % 2 == 0) {
         GL11.glDisable(GL11.GL_TEXTURE_2D);
         GL11.glDisable(GL11.GL_LIGHTING);
         GL11.glEnable(GL11.GL_BLEND);
         GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_DST_ALPHA);
         GL11.glColor4f(1.0F, 1.0F, 1.0F, (1.0F - ((float) fuse - partialTicks + 1.0F) / 100.0F) * 0.8F);
         this.blocks.renderBlock(tile, 0, 1.0F);
         GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
         GL11.glDisable(GL11.GL_BLEND);
         GL11.glEnable(GL11.GL_LIGHTING);
         GL11.glEnable(GL11.GL_TEXTURE_2D);
      }
   }
}
