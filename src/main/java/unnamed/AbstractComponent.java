package unnamed;

public abstract class AbstractComponent {
   private int mask;

   public boolean shouldExecute() {
      return false;
   }

   public boolean checkReady() {
      return this.shouldExecute();
   }

   public boolean continueExecuting() {
      return this.checkReady();
   }

   public boolean isReady() {
      return this.continueExecuting();
   }

   public boolean isInterruptible() {
      return true;
   }

   public void startExecuting() {
   }

   public void execute() {
      this.startExecuting();
   }

   public void resetTask() {
   }

   public void stop() {
      this.resetTask();
   }

   public void updateTask() {
   }

   public void update() {
      this.updateTask();
   }

   public void setMutexBits(int mask) {
      this.mask = mask;
   }

   public void setFlags(int mask) {
      this.setMutexBits(mask);
   }

   public void setMutex(int mask) {
      this.setMutexBits(mask);
   }

   public void setControlFlags(int mask) {
      this.setMutexBits(mask);
   }

   public int getMutexBits() {
      return this.mask;
   }

   public int getMask() {
      return this.getMutexBits();
   }
}
