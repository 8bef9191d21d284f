/*
 * A Module holding one Entity, set at construction and replaceable through setSkin.
 */
package unnamed;

public final class SkinHolder extends Module{

  public SkinHolder(Entity entity){
    this.entity = entity;
  }
  public Entity getSkin() {
    return entity;
  }
  public void setSkin(Entity skin){
    this.entity = skin;
  }
  private Entity entity;
}
