package unnamed;

public final class ContextHolder extends Module {
   private Entity2 holder;

   public ContextHolder(Entity2 holder) {
      this.holder = holder;
   }

   public Entity2 getHolder() {
      return this.holder;
   }
}
