/*
 * Builds a seven-part bird model and poses it each frame before drawing it. The constructor places
 * each box with its texture offset and pivot. applyBrush first calls drawLayer to set rotations
 * from the animation inputs, then renders every part at the given scale, so the pose is always set
 * before the parts are drawn. The head and beak share one pivot and copy the same rotations, so
 * they turn together. The two legs come from one helper and differ only in their x pivot.
 */
package unnamed;

// A small two-legged bird: a head with a beak, a box body, two legs and two wings that flap.
public final class ChickenModel extends AbstractPool {
   private final ModelPart head;
   private final ModelPart beak;
   private final ModelPart body;
   private final ModelPart rightLeg;
   private final ModelPart leftLeg;
   private final ModelPart rightWing;
   private final ModelPart leftWing;

   public ChickenModel() {
      this.body = new ModelPart(this, 0, 14);
      this.body.addBox(-3.0F, -3.0F, -4.0F, 6, 6, 8);
      this.body.setPosition(0.0F, 17.0F, 0.0F);
      this.head = new ModelPart(this, 0, 0);
      this.head.addBox(-2.0F, -5.0F, -2.0F, 4, 5, 4);
      this.head.setPosition(0.0F, 14.0F, -4.0F);
      this.beak = new ModelPart(this, 16, 0);
      this.beak.addBox(-1.0F, -3.0F, -4.0F, 2, 1, 2);
      this.beak.setPosition(0.0F, 14.0F, -4.0F);
      this.rightLeg = this.leg(-1.5F);
      this.leftLeg = this.leg(1.5F);
      this.rightWing = new ModelPart(this, 28, 14);
      this.rightWing.addBox(-1.0F, 0.0F, -3.0F, 1, 3, 6);
      this.rightWing.setPosition(-3.0F, 15.0F, 0.0F);
      this.leftWing = new ModelPart(this, 28, 14);
      this.leftWing.addBox(0.0F, 0.0F, -3.0F, 1, 3, 6);
      this.leftWing.setPosition(3.0F, 15.0F, 0.0F);
   }

   /**
    * Both legs share one texture area and box size; only the x pivot differs, -1.5 for the right
    * leg and 1.5 for the left.
    */
   private ModelPart leg(float x) {
      ModelPart leg = new ModelPart(this, 24, 0);
      leg.addBox(-1.0F, 0.0F, -1.0F, 2, 4, 2);
      leg.setPosition(x, 20.0F, 1.0F);
      return leg;
   }

   @Override
   public void applyBrush(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale) {
      this.drawLayer(limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scale, entity);
      this.head.render(scale);
      this.beak.render(scale);
      this.body.render(scale);
      this.rightLeg.render(scale);
      this.leftLeg.render(scale);
      this.rightWing.render(scale);
      this.leftWing.render(scale);
   }

   // ageInTicks carries the wing flap angle (ArrowCurveRenderer's getAgeInTicks); the legs swing as QuadrupedModel's do
   @Override
   public void drawLayer(float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale, Entity entity) {
      // Dividing by 57.295776 (degrees per radian) means head angles arrive in degrees; a pitch of
      // 90 becomes about 1.571 radians.
      this.head.rotateX = this.beak.rotateX = headPitch / 57.295776F;
      this.head.rotateY = this.beak.rotateY = headYaw / 57.295776F;
      this.rightLeg.rotateX = MathHelper.cosLookup(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
      // Adding pi puts the left leg half a cycle behind the right one, so while one swings forward
      // by up to 1.4 times limbSwingAmount the other swings back.
      this.leftLeg.rotateX = MathHelper.cosLookup(limbSwing * 0.6662F + 3.1415927F) * 1.4F * limbSwingAmount;
      // The wings turn about z by the same angle in opposite directions, so they mirror each
      // other.
      this.rightWing.rotateZ = ageInTicks;
      this.leftWing.rotateZ = -ageInTicks;
   }
}
