/*
 * Builds a seven-part flat model and poses it each frame. The constructor lays out the boxes.
 * drawLayer derives an opening angle and writes rotations and offsets onto the parts. applyBrush
 * poses first and then renders every part at the given scale.
 */
package unnamed;

public final class PlayerModel3 extends AbstractPool {

   public ModelPart leftLeg;
   public ModelPart rightArm;
   private static final String emptyText = "";
   public ModelPart head;
   public ModelPart rightLeg;
   public ModelPart leftArm;
   public ModelPart hat;
   public ModelPart body;


   @Override
   public void applyBrush(Entity entity, float ticks, float leftFlip, float rightFlip, float openAmount, float headPitch, float scale) {
      // Posing must come first, otherwise the parts render with the rotations left from the
      // previous call.
      drawLayer(ticks, leftFlip, rightFlip, openAmount, headPitch, scale, entity);
      head.render(scale);
      rightArm.render(scale);
      hat.render(scale);
      leftArm.render(scale);
      body.render(scale);
      leftLeg.render(scale);
      rightLeg.render(scale);
   }

   @Override
   public void drawLayer(float ticks, float leftFlip, float rightFlip, float openAmount, float headPitch, float scale, Entity entity) {
      // opening angle with a slow wobble over time
      float f = (MathHelper.sinLookup(ticks * 0.02F) * 0.1F + 1.25F) * openAmount;
      // The head is turned half a turn plus the opening angle.
      head.rotateY = 3.1415927F + f;
      rightArm.rotateY = -f;
      leftArm.rotateY = f;
      body.rotateY = -f;
      // leftFlip swings the leg from +f at 0, through 0 at 0.5, to -f at 1; for openAmount 1 and
      // ticks 0, f is 1.25.
      leftLeg.rotateY = f - f * 2.0F * leftFlip;
      rightLeg.rotateY = f - f * 2.0F * rightFlip;
      leftArm.offsetX = MathHelper.sinLookup(f);
      body.offsetX = MathHelper.sinLookup(f);
      leftLeg.offsetX = MathHelper.sinLookup(f);
      rightLeg.offsetX = MathHelper.sinLookup(f);
   }

   public PlayerModel3() {
      // Boxes with zero depth form flat panels, and the texture offsets pick each part's patch of
      // the texture.
      head = (new ModelPart(this)).setTextureOffset(0, 0).addBox(-6.0F, -5.0F, 0.0F, 6, 10, 0);
      rightArm = (new ModelPart(this)).setTextureOffset(16, 0).addBox(0.0F, -5.0F, 0.0F, 6, 10, 0);
      leftArm = (new ModelPart(this)).setTextureOffset(0, 10).addBox(0.0F, -4.0F, -0.99F, 5, 8, 1);
      body = (new ModelPart(this)).setTextureOffset(12, 10).addBox(0.0F, -4.0F, -0.01F, 5, 8, 1);
      leftLeg = (new ModelPart(this)).setTextureOffset(24, 10).addBox(0.0F, -4.0F, 0.0F, 5, 8, 0);
      rightLeg = (new ModelPart(this)).setTextureOffset(24, 10).addBox(0.0F, -4.0F, 0.0F, 5, 8, 0);
      hat = (new ModelPart(this)).setTextureOffset(12, 0).addBox(-1.0F, -5.0F, 0.0F, 2, 10, 0);
      head.setPosition(0.0F, 0.0F, -1.0F);
      rightArm.setPosition(0.0F, 0.0F, 1.0F);
      // Turns the hat a quarter turn about Y.
      hat.rotateY = 1.5707964F;
   }
}
