package unnamed;

/**
 * Holds one Entity2, which setSkin can replace at any time.
 */
public final class SkinHolder extends Module{

  public SkinHolder(Entity2 entity){
    this.entity = entity;
  }
  public Entity2 getSkin() {
    return entity;
  }
  public void setSkin(Entity2 skin){
    this.entity = skin;
  }
  private Entity2 entity;
}
