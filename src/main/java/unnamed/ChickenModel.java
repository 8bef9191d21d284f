package unnamed;

// A small two-legged bird: head with beak and wattle, round body, two legs and two wings that flap.
public final class ChickenModel extends AbstractPool {
   private final ModelPart head;
   private final ModelPart beak;
   private final ModelPart wattle;
   private final ModelPart body;
   private final ModelPart rightLeg;
   private final ModelPart leftLeg;
   private final ModelPart rightWing;
   private final ModelPart leftWing;

   public ChickenModel() {
      this.head = new ModelPart(this, 0, 0);
      this.head.addBox(-2.0F, -6.0F, -2.0F, 4, 6, 3);
      this.head.setPosition(0.0F, 15.0F, -4.0F);
      this.beak = new ModelPart(this, 14, 0);
      this.beak.addBox(-2.0F, -4.0F, -4.0F, 4, 2, 2);
      this.beak.setPosition(0.0F, 15.0F, -4.0F);
      this.wattle = new ModelPart(this, 14, 4);
      this.wattle.addBox(-1.0F, -2.0F, -3.0F, 2, 2, 2);
      this.wattle.setPosition(0.0F, 15.0F, -4.0F);
      this.body = new ModelPart(this, 0, 9);
      this.body.addBox(-3.0F, -4.0F, -3.0F, 6, 8, 6);
      this.body.setPosition(0.0F, 16.0F, 0.0F);
      this.rightLeg = new ModelPart(this, 26, 0);
      this.rightLeg.addBox(-1.0F, 0.0F, -3.0F, 3, 5, 3);
      this.rightLeg.setPosition(-2.0F, 19.0F, 1.0F);
      this.leftLeg = new ModelPart(this, 26, 0);
      this.leftLeg.addBox(-1.0F, 0.0F, -3.0F, 3, 5, 3);
      this.leftLeg.setPosition(1.0F, 19.0F, 1.0F);
      this.rightWing = new ModelPart(this, 24, 13);
      this.rightWing.addBox(0.0F, 0.0F, -3.0F, 1, 4, 6);
      this.rightWing.setPosition(-4.0F, 13.0F, 0.0F);
      this.leftWing = new ModelPart(this, 24, 13);
      this.leftWing.addBox(-1.0F, 0.0F, -3.0F, 1, 4, 6);
      this.leftWing.setPosition(4.0F, 13.0F, 0.0F);
   }

   @Override
   public void applyBrush(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale) {
      this.drawLayer(limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scale, entity);
      this.head.render(scale);
      this.beak.render(scale);
      this.wattle.render(scale);
      this.body.render(scale);
      this.rightLeg.render(scale);
      this.leftLeg.render(scale);
      this.rightWing.render(scale);
      this.leftWing.render(scale);
   }

   // ageInTicks carries the wing flap angle (the chicken renderer's getAgeInTicks)
   @Override
   public void drawLayer(float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale, Entity entity) {
      float pitch = headPitch / 57.295776F;
      float yaw = headYaw / 57.295776F;
      this.head.rotateX = this.beak.rotateX = this.wattle.rotateX = pitch;
      this.head.rotateY = this.beak.rotateY = this.wattle.rotateY = yaw;
      this.body.rotateX = (float) Math.PI / 2.0F;
      this.rightLeg.rotateX = MathHelper.cosLookup(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
      this.leftLeg.rotateX = MathHelper.cosLookup(limbSwing * 0.6662F + (float) Math.PI) * 1.4F * limbSwingAmount;
      this.rightWing.rotateZ = ageInTicks;
      this.leftWing.rotateZ = -ageInTicks;
   }
}
