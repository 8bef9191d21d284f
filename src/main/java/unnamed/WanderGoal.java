/*
 * Goal active only while the mob is in water or lava; on each tick it makes the mob jump with an
 * 80% chance, and its navigation is set to swim.
 */
package unnamed;

public final class WanderGoal extends AbstractComponent {
   private Mob2 mob;
   private static final String unusedKey = "";

   @Override
  public void tick() {
      if(this.mob.getRandom().nextFloat() < 0.8F) {
         this.mob.getJumpHelper().setJumping();
      }
   }

   @Override
  public boolean canUse() {
      return !this.mob.isInWater() && !this.mob.isInLava()?false:true;
   }

   public WanderGoal(Mob2 mob) {
      this.mob = mob;
      this.setFlags(4);
      mob.getNavigation().setCanSwim(true);
   }
}
