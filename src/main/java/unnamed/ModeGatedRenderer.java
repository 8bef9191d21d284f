/*
 * Renders an arrow through the base renderer, then draws an extra highlight for one specific block
 * instance only, using the entity's accessor, three value fields and the frame delta.
 */
package unnamed;

public final class ModeGatedRenderer extends BaseRenderer {
   private static final String EMPTY_TEXT = "";

   @Override
   public void render(ParticleEffect effect, float delta, BlockBase block, int index) {
      // The cast assumes every effect passed here is an ArrowEntity; any other type throws
      // ClassCastException.
      this.renderWithHighlight((ArrowEntity) effect, delta, block, index);
   }

   public void renderWithHighlight(ArrowEntity entity, float delta, BlockBase block, int index) {
      super.render(entity, delta, block, index);

      if (block == KeywordTokens.tokXcLower) {
         HighlightRenderer.drawHighlight(entity.getAccessor(), entity.continueValue, entity.bValue, entity.gValue, delta);
      }
   }
}
