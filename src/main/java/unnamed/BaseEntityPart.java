package unnamed;

public abstract class BaseEntityPart extends Entity2 {
  private static final String EMPTY = "";

  public BaseEntityPart(World world) {
    super(world);
  }
}
