/*
 * Abstract Entity subclass whose only code passes its world to the parent.
 */
package unnamed;

public abstract class BaseEntityPart extends Entity {
  private static final String EMPTY = "";

  public BaseEntityPart(World world) {
    super(world);
  }
}
