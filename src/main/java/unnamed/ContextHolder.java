package unnamed;

public final class ContextHolder extends Module {
   private Entity holder;

   public ContextHolder(Entity holder) {
      this.holder = holder;
   }

   public Entity getHolder() {
      return this.holder;
   }
}
