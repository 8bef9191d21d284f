/*
 * Spider variant with a small hitbox and a high base speed. Each successful attack on a mob also
 * gives that mob a resistance effect whose length depends on world difficulty.
 */
package unnamed;

public final class HealingPlant extends Spider {
   private static final String unusedKey = "";

   @Override
  public boolean attackEntityAsMob(Entity target) {
      if(super.attackEntityAsMob(target)) {
         if(target instanceof Mob) {
            // Difficulty sets the length: easy gives 7 seconds, hard gives 15, and any other level
            // gives 0, which skips the effect. 7 seconds becomes 7*20 = 140 for the duration.
            int seconds = 0;
            if(this.world.difficulty == FilterFormat.EASY.getId()) {
               seconds = 7;
            } else if(this.world.difficulty == FilterFormat.HARD.getId()) {
               seconds = 15;
            }

            if(seconds > 0) {
               ((Mob)target).addEffect(new ItemStack2(Potion.resistance.id,seconds*20,0));
            }
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
  public SpawnData onSpawn(SpawnData data) {
      return data;
   }

   public HealingPlant(World world) {
      super(world);
      this.setSize(0.7F,0.5F);
   }

   @Override
  public void entityInit() {
      super.entityInit();
      this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(12.0);
   }
}
