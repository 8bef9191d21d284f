package unnamed;

/**
 * Carries a ScaledResolution and a TextureFontRenderer. The active flag is stored in Module's
 * cancelled flag, and initialize runs Module's call.
 */
public final class Pair extends Module {

   public ScaledResolution getFirst() {
      return this.first;
   }

   public TextureFontRenderer getSecond() {
      return this.second;
   }

   private ScaledResolution first;
   private TextureFontRenderer second;

   public Pair(TextureFontRenderer second, ScaledResolution first) {
      this.second = second;
      this.first = first;
   }

   public void setActive(boolean active) {
      this.setCancelled(active);
   }

   public boolean isActive() {
      return this.isCancelled();
   }

   public void initialize() {
      this.call();
   }
}
