/*
 * Sets a wolf-like animal it is used on to sitting, plays a sound and uses up one item; hitting
 * with the item calls the same method.
 */
package unnamed;

public final class ConsumeHandler extends Item {
   private static final String unusedKey = "";

   @Override
  public boolean interactWithEntity(ItemStack4 stack, PlayerEntity3 player, Mob target) {
      if(target instanceof WolfLikeAnimalEntity) {
         WolfLikeAnimalEntity animal;
         // The animal changes only when neither sitting flag is set, but true is returned for any
         // such animal, so the use counts as handled.
         if(!(animal = (WolfLikeAnimalEntity)target).isSitting() && !animal.isSitting2()) {
            animal.setSitting(true);
            animal.world.playSound(animal,StringDecoderC.decodeString(""),0.5F,1.0F);
            stack.stackSize--;
         }

         return true;
      } else {
         return false;
      }
   }

   public ConsumeHandler() {
      this.stackSize = 1;
      this.setType(KeywordToken.CASE_KEYWORD);
   }

   @Override
  public boolean hitEntity(ItemStack4 stack, Mob user, Mob target) {
      this.interactWithEntity(stack,null,user);
      return true;
   }
}
