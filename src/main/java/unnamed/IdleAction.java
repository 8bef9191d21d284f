/*
 * Renders a wolf-like entity with a main model and a secondary model. The base texture is always
 * longAction. When getSlotFlags is called with state 0 on a sitting wolf, it binds charAction and
 * returns 1; in every other case it returns -1 and binds nothing.
 */
package unnamed;

public final class IdleAction extends BobberLineRenderer {
   private static final ResourceLocation longAction = new ResourceLocation(PieceGroup.xorDecode(""));
   private static final ResourceLocation charAction = new ResourceLocation(PieceGroup.xorDecode(""));

   public IdleAction(AbstractPool in, AbstractPool out, float size) {
      super(in, size);
      this.setSecondaryModel(out);
   }

   public ResourceLocation getLongAction(WolfLikeAnimalEntity wolf) {
      return longAction;
   }

   /**
    * The caller reads 1 as a second texture bound and ready; -1 means skip.
    */
   public int tryStart(WolfLikeAnimalEntity wolf, int delay, float scale) {
      if (delay == 0 && wolf.isSitting()) {
         this.bindTexture(charAction);
         return 1;
      } else {
         return -1;
      }
   }

   @Override
   public int getSlotFlags(Mob animal, int state, float value) {
      return this.tryStart((WolfLikeAnimalEntity)animal, state, value);
   }

   @Override
   public ResourceLocation getEntityTexture(Entity wolf) {
      return this.getLongAction((WolfLikeAnimalEntity)wolf);
   }
}
