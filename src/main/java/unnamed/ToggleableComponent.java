/*
 * An entity base whose Selectable isEnabled reports the protected finished flag, which subclasses
 * may set.
 */
package unnamed;

public abstract class ToggleableComponent extends AbstractEntity implements Selectable {
   protected boolean finished;

   protected ToggleableComponent(ResourceLocation location) {
      super(location);
   }

   @Override
   public boolean isEnabled() {
      return this.finished;
   }
}
