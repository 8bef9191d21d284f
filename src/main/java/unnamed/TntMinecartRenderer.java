/*
 * Renders the cart as the superclass does, then draws the flash over it; the cart is cast to
 * PrimedTnt, so any other cart throws.
 */
package unnamed;

// The explosive cart (PrimedTnt): once lit (fuse above -1) its block blinks white as a lit block does (PrimedTntRenderer).
public final class TntMinecartRenderer extends MinecartRenderer {
   @Override
   public void renderContents(RailCart cart, float partialTicks, BlockBase tile) {
      super.renderContents(cart, partialTicks, tile);
      int fuse = ((PrimedTnt) cart).getFuse();
      if (fuse > -1) {
         // The flash time is clamped at zero: fuse 3 at partialTicks 0.25 gives 2.75, and fuse 0
         // at 0.5 gives 0.
         PrimedTntRenderer.drawFlash(this.blockRenderer, tile, Math.max(0.0F, (float) fuse - partialTicks));
      }
   }
}
