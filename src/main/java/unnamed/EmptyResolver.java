/*
 * Renderer whose texture lookup ignores the entity and returns one ResourceLocation built once in
 * the static initializer; getEntityTexture casts the entity to PassiveAnimal before delegating to
 * resolveEmpty.
 */
package unnamed;

public final class EmptyResolver extends BobberLineRenderer {
   private static final String EMPTY = "";
   private static final ResourceLocation EMPTY_RESULT;

   @Override
   public ResourceLocation getEntityTexture(Entity entity) {
      return this.resolveEmpty((PassiveAnimal)entity);
   }

   public ResourceLocation resolveEmpty(PassiveAnimal animal) {
      return EMPTY_RESULT;
   }

   public EmptyResolver(AbstractPool pool, float scale) {
      super(pool, scale);
   }

   static {
      EMPTY_RESULT = new ResourceLocation(TextCodec.decodeString(""));
   }
}
