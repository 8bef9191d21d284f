/*
 * An abstract Entity that only forwards its world to Entity's constructor; subclasses still supply
 * entityInit and the NBT hooks.
 */
package unnamed;

public abstract class EffectEntity extends Entity {
   public EffectEntity(World world) {
      super(world);
   }
}
