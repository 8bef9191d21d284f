package unnamed;

public final class ConditionalTask extends AbstractComponent {

   private TameableEntity state;
   private boolean allowed;

   @Override
   public boolean checkReady() {
      if (!this.state.isTamed()) {
         return false;
      } else if (this.state.isSitting()) {
         return false;
      } else if (!this.state.active) {
         return false;
      } else {
         Mob entitylivingbase = this.state.getOwner();
         if (entitylivingbase == null) {
            return true;
         } else if (this.state.getDistanceSq(entitylivingbase) < 144.0D && entitylivingbase.getVehicle() != null) {
            return false;
         } else {
            return this.allowed;
         }
      }
   }

   @Override
   public void disable() {
      this.state.setSitting(false);
   }

   public ConditionalTask(TameableEntity entitytameable) {
      this.state = entitytameable;
      this.setPriority(5);
   }

   public void setAllowed(boolean flag) {
      this.allowed = flag;
   }

   @Override
   public void complete() {
      this.state.getAI().clearTasks();
      this.state.setSitting(true);
   }
}
