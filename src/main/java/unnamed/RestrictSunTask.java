/*
 * Active while the creature's world reports daytime: starting turns the navigator's recompute flag
 * on, and resetting turns it off again.
 */
package unnamed;

// While it is day, the creature's paths leave out the stretches under open sky.
public class RestrictSunTask extends AbstractComponent {
   private final PathingEntity creature;

   public RestrictSunTask(PathingEntity creature) {
      this.creature = creature;
   }

   @Override
   public boolean shouldExecute() {
      return this.creature.world.isDaytime();
   }

   @Override
   public void startExecuting() {
      this.creature.getNavigator().setShouldRecompute(true);
   }

   @Override
   public void resetTask() {
      // Undoes startExecuting, so the flag stays on only while the task runs.
      this.creature.getNavigator().setShouldRecompute(false);
   }
}
