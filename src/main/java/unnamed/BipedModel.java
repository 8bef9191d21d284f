/*
 * Replaces the parent humanoid's arms and legs with thin 2-by-12-by-2 boxes grown by the
 * constructor argument. It shows the model only when the skeleton's variant is 1, and it decides
 * this for each mob before the parent poses the parts.
 */
package unnamed;

public final class BipedModel extends ModelHumanoid {
   public BipedModel(float f) {
      super(f, 0.0F, 64, 32);
      // Arms use texture origin 40,16 and legs use 0,16; the left copies are mirrored so both
      // sides share one texture region.
      this.rightArm = new ModelPart(this, 40, 16);
      this.rightArm.addInflatedBox(-1.0F, -2.0F, -1.0F, 2, 12, 2, f);
      this.rightArm.setPosition(-5.0F, 2.0F, 0.0F);
      this.leftArm = new ModelPart(this, 40, 16);
      this.leftArm.mirrored = true;
      this.leftArm.addInflatedBox(-1.0F, -2.0F, -1.0F, 2, 12, 2, f);
      this.leftArm.setPosition(5.0F, 2.0F, 0.0F);
      this.rightLeg = new ModelPart(this, 0, 16);
      this.rightLeg.addInflatedBox(-1.0F, 0.0F, -1.0F, 2, 12, 2, f);
      this.rightLeg.setPosition(-2.0F, 12.0F, 0.0F);
      this.leftLeg = new ModelPart(this, 0, 16);
      this.leftLeg.mirrored = true;
      this.leftLeg.addInflatedBox(-1.0F, 0.0F, -1.0F, 2, 12, 2, f);
      this.leftLeg.setPosition(2.0F, 12.0F, 0.0F);
   }

   @Override
   public void drawLayer(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity) {
      super.drawLayer(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
   }

   @Override
   public void applyOffset(Mob base, float limbSwing, float limbSwingAmount, float partialTicks) {
      // The base must be a Skeleton or this cast throws.
      this.visible = ((Skeleton)base).getVariant() == 1;
      super.applyOffset(base, limbSwing, limbSwingAmount, partialTicks);
   }

   public BipedModel() {
      this(0.0F);
   }
}
