/*
 * AI task that makes a tamed creature sit. It can start only when the creature is tamed, out of
 * water and on the ground, and then the owner and the allowed flag decide. Starting clears its
 * path and sits it down, and resetting stands it up.
 */
package unnamed;

public final class ConditionalTask extends AbstractComponent {

   private TameableEntity state;
   private boolean allowed;

   @Override
   public boolean checkReady() {
      if (!this.state.isTamed()) {
         return false;
      } else if (this.state.isInWater()) {
         return false;
      } else if (!this.state.onGround) {
         return false;
      } else {
         Mob entitylivingbase = this.state.getOwner();
         // With no owner returned, the task may start whatever the allowed flag says.
         if (entitylivingbase == null) {
            return true;
         } else if (this.state.getDistanceSq(entitylivingbase) < 144.0D && entitylivingbase.getAssistTarget() != null) {
            return false;
         } else {
            return this.allowed;
         }
      }
   }

   @Override
   public void resetTask() {
      this.state.setSitting(false);
   }

   public ConditionalTask(TameableEntity entitytameable) {
      this.state = entitytameable;
      this.setPriority(5);
   }

   public void setSitting(boolean flag) {
      this.allowed = flag;
   }

   @Override
   public void startExecuting() {
      this.state.getNavigator().clearPath();
      this.state.setSitting(true);
   }
}
