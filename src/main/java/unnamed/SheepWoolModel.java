package unnamed;

// The fleece over a sheep: the sheared sheep's head, body and upper legs, each grown a little larger.
public final class SheepWoolModel extends QuadrupedModel {
   private float headPitch;

   public SheepWoolModel() {
      super(12, 0.0F);
      this.body = new ModelPart(this, 0, 0);
      this.body.addInflatedBox(-3.0F, -4.0F, -4.0F, 6, 6, 6, 0.6F);
      this.body.setPosition(0.0F, 6.0F, -8.0F);
      this.head = new ModelPart(this, 28, 8);
      this.head.addInflatedBox(-4.0F, -10.0F, -7.0F, 8, 16, 6, 1.75F);
      this.head.setPosition(0.0F, 5.0F, 2.0F);
      this.leftFrontLeg = this.woolLeg(-3.0F, 7.0F);
      this.rightFrontLeg = this.woolLeg(3.0F, 7.0F);
      this.leftHindLeg = this.woolLeg(-3.0F, -5.0F);
      this.rightHindLeg = this.woolLeg(3.0F, -5.0F);
   }

   private ModelPart woolLeg(float x, float z) {
      ModelPart leg = new ModelPart(this, 0, 16);
      leg.addInflatedBox(-2.0F, 0.0F, -2.0F, 4, 6, 4, 0.5F);
      leg.setPosition(x, 12.0F, z);
      return leg;
   }

   @Override
   public void applyOffset(Mob mob, float limbSwing, float limbSwingAmount, float partialTicks) {
      super.applyOffset(mob, limbSwing, limbSwingAmount, partialTicks);
      Sheep sheep = (Sheep) mob;
      this.body.offsetY = 6.0F + sheep.getBodyOffset(partialTicks) * 9.0F;
      this.headPitch = sheep.getHeadScale(partialTicks);
   }

   @Override
   public void drawLayer(float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale, Entity entity) {
      super.drawLayer(limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scale, entity);
      this.body.rotateX = this.headPitch;
   }
}
