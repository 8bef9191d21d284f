package unnamed;

// An open box on rails: a floor and four low walls.
public final class MinecartModel extends AbstractPool {
   private final ModelPart[] sides = new ModelPart[5];

   public MinecartModel() {
      this.sides[0] = new ModelPart(this, 0, 10);
      this.sides[0].addBox(-10.0F, -8.0F, -1.0F, 20, 16, 2);
      this.sides[0].setPosition(0.0F, 4.0F, 0.0F);
      this.sides[0].rotateX = (float) Math.PI / 2.0F;
      for (int i = 1; i < 5; ++i) {
         this.sides[i] = new ModelPart(this, 0, 0);
         boolean end = i < 3;
         this.sides[i].addBox(end ? -8.0F : -9.0F, -9.0F, -1.0F, end ? 16 : 18, 8, 2);
      }

      this.sides[1].setPosition(-9.0F, 4.0F, 0.0F);
      this.sides[1].rotateY = (float) Math.PI * 1.5F;
      this.sides[2].setPosition(9.0F, 4.0F, 0.0F);
      this.sides[2].rotateY = (float) Math.PI / 2.0F;
      this.sides[3].setPosition(0.0F, 4.0F, -7.0F);
      this.sides[3].rotateY = (float) Math.PI;
      this.sides[4].setPosition(0.0F, 4.0F, 7.0F);
   }

   @Override
   public void applyBrush(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale) {
      for (ModelPart side : this.sides) {
         side.render(scale);
      }
   }
}
