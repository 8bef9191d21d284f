package unnamed;

// The fleece over a sheep: the boxes of the sheared sheep (QuadrupedModel3), each grown outward, with the same pose.
public final class SheepWoolModel extends QuadrupedModel {
   private static final float NECK_WOOL = 0.5F;
   private static final float BODY_WOOL = 1.5F;
   private static final float LEG_WOOL = 0.25F;
   private float headPitch;

   public SheepWoolModel() {
      super(12, LEG_WOOL);
      this.body = new ModelPart(this, 0, 0);
      this.body.addInflatedBox(-3.0F, -4.0F, -6.0F, 6, 6, 8, NECK_WOOL);
      this.body.setPosition(0.0F, 6.0F, -8.0F);
      this.head = new ModelPart(this, 28, 8);
      this.head.addInflatedBox(-4.0F, -10.0F, -7.0F, 8, 16, 6, BODY_WOOL);
      this.head.setPosition(0.0F, 5.0F, 2.0F);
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
