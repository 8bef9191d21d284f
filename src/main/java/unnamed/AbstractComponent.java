/*
 * Skeleton of an AI-style task whose many method names chain down to a few overridable ends. Every
 * start test (shouldExecute, canUse, canStart, checkReady) ends in shouldRun, which is false by
 * default. The keep-going tests (continueExecuting, isReady, canContinue, canContinueToUse and the
 * rest) run through isOutOfRange into checkReady, so unless a subclass overrides a link, a task
 * continues exactly while its start test holds. Starting ends in moveToNode, stopping in
 * rememberCandidate and ticking in tick, and all three are empty here.
 */
package unnamed;

public abstract class AbstractComponent {
   private int mask;

   public boolean shouldExecute() {
      return this.canUse();
   }

   public boolean canUse() {
      return this.canStart();
   }

   public boolean canStart() {
      return this.shouldRun();
   }

   /**
    * An override here must not call back into the start or continue chains above it: for example,
    * a shouldRun that calls continueExecuting would recurse until the stack overflows.
    */
   public boolean shouldRun() {
      return false;
   }

   public boolean checkReady() {
      return this.shouldExecute();
   }

   public boolean continueExecuting() {
      return this.canContinue();
   }

   public boolean canContinue() {
      return this.shouldContinue();
   }

   public boolean shouldContinue() {
      return this.canContinueExecute();
   }

   public boolean canContinueExecute() {
      return this.isOutOfRange();
   }

   public boolean isOutOfRange() {
      return this.checkReady();
   }

   public boolean isReady() {
      return this.continueExecuting();
   }

   public boolean isInterruptible() {
      return true;
   }

   public void startExecuting() {
      this.start();
   }

   public void start() {
      this.startTask();
   }

   public void startTask() {
      this.initialize();
   }

   public void initialize() {
      this.moveToNode();
   }

   public void moveToNode() {
   }

   public void execute() {
      this.startExecuting();
   }

   public void resetTask() {
      this.clearTarget();
   }

   public void clearTarget() {
      this.reset();
   }

   public void reset() {
      this.rememberCandidate();
   }

   public void rememberCandidate() {
   }

   public void stop() {
      this.resetTask();
   }

   public void updateTask() {
      this.tick();
   }

   public void tick() {
   }

   public void update() {
      this.updateTask();
   }

   /**
    * setPriority, setFlags, setMutex and setControlFlags all land here, so whichever is called
    * last wins, and getMask reads the same value.
    */
   public void setMutexBits(int mask) {
      this.mask = mask;
   }

   public void setPriority(int mask) {
      this.setMutexBits(mask);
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

   // hidden string: not decoded here
   public static String decodeString(String s) {
      return s;
   }

   public boolean canContinueToUse() {
      return this.canContinue();
   }
}
