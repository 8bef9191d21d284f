/*
 * Model of a central cube and twelve tentacle parts in three groups of four whose offsets circle
 * the body over time. applyBrush calls drawLayer to pose every part from the tick age and head
 * angles before rendering, so each render uses fresh offsets.
 */
package unnamed;

public final class TentacleModel extends AbstractPool {
  private ModelPart[] tentacles;

  private static final String EMPTY = "";

  private ModelPart body;

  public int getSize() {
    return 8;
  }

  @Override
  public void applyBrush(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale) {
    int index = 0;
    this.drawLayer(limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scale, entity);
    this.body.render(scale);

    while (index < this.tentacles.length) {
      this.tentacles[index++].render(scale);
    }

  }

  @Override
  public void drawLayer(float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale, Entity entity) {
    int index = 0;
    // Group 0 to 3: cosLookup and sinLookup of the angle scaled by 9 near height -2, the angle
    // moving at -0.1π per tick with neighbours 1 radian apart.
    float angle = ageInTicks * 3.1415927F * -0.1F;

    while (index < 4) {
      this.tentacles[index].offsetY = -2.0F + MathHelper.cosLookup(((float)(index * 2) + ageInTicks) * 0.25F);
      this.tentacles[index].offsetX = MathHelper.cosLookup(angle) * 9.0F;
      this.tentacles[index].offsetZ = MathHelper.sinLookup(angle) * 9.0F;
      ++index;
      angle += 1.0F;
    }

    // Group 4 to 7 starts π/4 ahead, turns the other way at 0.03π per tick and is scaled by 7 near
    // height 2.
    angle = 0.7853982F + ageInTicks * 3.1415927F * 0.03F;

    for(index = 4; index < 8; ++index) {
      this.tentacles[index].offsetY = 2.0F + MathHelper.cosLookup(((float)(index * 2) + ageInTicks) * 0.25F);
      this.tentacles[index].offsetX = MathHelper.cosLookup(angle) * 7.0F;
      this.tentacles[index].offsetZ = MathHelper.sinLookup(angle) * 7.0F;
      angle += 1.0F;
    }

    // Group 8 to 11 starts at 0.15π, turns at -0.05π per tick, scaled by 5 near height 11.
    angle = 0.47123894F + ageInTicks * 3.1415927F * -0.05F;

    for(index = 8; index < 12; ++index) {
      this.tentacles[index].offsetY = 11.0F + MathHelper.cosLookup(((float)index * 1.5F + ageInTicks) * 0.5F);
      this.tentacles[index].offsetX = MathHelper.cosLookup(angle) * 5.0F;
      this.tentacles[index].offsetZ = MathHelper.sinLookup(angle) * 5.0F;
      angle += 1.0F;
    }

    // degrees to radians
    this.body.rotateY = headYaw / 57.295776F;
    this.body.rotateX = headPitch / 57.295776F;
  }

  public TentacleModel() {
    // drawLayer indexes up to 11, so the array must keep twelve entries.
    this.tentacles = new ModelPart[12];

    for (int index = 0; index < this.tentacles.length; index++) {
      this.tentacles[index] = new ModelPart(this, 0, 16);
      this.tentacles[index].addBox(0.0F, 0.0F, 0.0F, 2, 8, 2);
    }

    this.body = new ModelPart(this, 0, 0);
    this.body.addBox(-4.0F, -4.0F, -4.0F, 8, 8, 8);
  }
}
