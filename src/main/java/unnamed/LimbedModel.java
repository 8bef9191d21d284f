/*
 * Builds a humanoid model with thin arms and legs 30 units long, with every part raised by 14
 * units, and poses it each frame. The constructor replaces the parent's headwear, body and limb
 * parts with its own boxes. drawLayer lets ModelHumanoid compute the base pose, then damps and
 * clamps the limb swings, applies the swinging and crouching flags, and re-anchors the parts to
 * the raised layout. Callers set swinging and crouching before drawing.
 */
package unnamed;

public final class LimbedModel extends ModelHumanoid {
   /**
    * When true, drawLayer holds both arms at a fixed -0.5 X rotation, tilted slightly apart on Z.
    */
   public boolean swinging;
   /**
    * When true, drawLayer lowers the head's offsetY by 5, after the headwear has already copied
    * the head's position.
    */
   public boolean crouching;

   public LimbedModel() {
      super(0.0F, -14.0F, 64, 32);
      float aitm = 0.0F;
      float f1 = -14.0F;
      this.headwear = new ModelPart(this, 0, 16);
      // The headwear box is deflated by 0.5, so it sits just inside the 8-unit head cube instead
      // of around it.
      this.headwear.addInflatedBox(-4.0F, -8.0F, -4.0F, 8, 8, 8, aitm - 0.5F);
      this.headwear.setPosition(0.0F, 0.0F + f1, 0.0F);
      this.body = new ModelPart(this, 32, 16);
      this.body.addInflatedBox(-4.0F, 0.0F, -2.0F, 8, 12, 4, aitm);
      this.body.setPosition(0.0F, 0.0F + f1, 0.0F);
      // All four limbs share texture coordinates 56,0, and the left ones are mirrored so one
      // texture region serves both sides.
      this.rightArm = new ModelPart(this, 56, 0);
      this.rightArm.addInflatedBox(-1.0F, -2.0F, -1.0F, 2, 30, 2, aitm);
      this.rightArm.setPosition(-3.0F, 2.0F + f1, 0.0F);
      this.leftArm = new ModelPart(this, 56, 0);
      this.leftArm.mirrored = true;
      this.leftArm.addInflatedBox(-1.0F, -2.0F, -1.0F, 2, 30, 2, aitm);
      this.leftArm.setPosition(5.0F, 2.0F + f1, 0.0F);
      this.rightLeg = new ModelPart(this, 56, 0);
      this.rightLeg.addInflatedBox(-1.0F, 0.0F, -1.0F, 2, 30, 2, aitm);
      this.rightLeg.setPosition(-2.0F, 12.0F + f1, 0.0F);
      this.leftLeg = new ModelPart(this, 56, 0);
      this.leftLeg.mirrored = true;
      this.leftLeg.addInflatedBox(-1.0F, 0.0F, -1.0F, 2, 30, 2, aitm);
      this.leftLeg.setPosition(2.0F, 12.0F + f1, 0.0F);
   }

   @Override
   public void drawLayer(float position, float velocity, float ageInTicks, float yaw, float pitch, float scale, Entity entity) {
      super.drawLayer(position, velocity, ageInTicks, yaw, pitch, scale, entity);
      this.head.visible = true;
      float f6 = 0.0F;
      float f7 = -14.0F;
      this.body.rotateX = 0.0F;
      this.body.offsetY = f7;
      this.body.offsetZ = -f6;
      this.rightLeg.rotateX -= 0.0F;
      this.leftLeg.rotateX -= 0.0F;
      // The base pose's rotations are halved before clamping, so a swing of 1.0 becomes 0.5 and
      // the clamp below cuts it to 0.4.
      this.rightArm.rotateX *= (float)0.5D;
      this.leftArm.rotateX *= (float)0.5D;
      this.rightLeg.rotateX *= (float)0.5D;
      this.leftLeg.rotateX *= (float)0.5D;
      // Limit the swing of the long limbs
      float f8 = 0.4F;
      if (this.rightArm.rotateX > f8) {
         this.rightArm.rotateX = f8;
      }

      if (this.leftArm.rotateX > f8) {
         this.leftArm.rotateX = f8;
      }

      if (this.rightArm.rotateX < -f8) {
         this.rightArm.rotateX = -f8;
      }

      if (this.leftArm.rotateX < -f8) {
         this.leftArm.rotateX = -f8;
      }

      if (this.rightLeg.rotateX > f8) {
         this.rightLeg.rotateX = f8;
      }

      if (this.leftLeg.rotateX > f8) {
         this.leftLeg.rotateX = f8;
      }

      if (this.rightLeg.rotateX < -f8) {
         this.rightLeg.rotateX = -f8;
      }

      if (this.leftLeg.rotateX < -f8) {
         this.leftLeg.rotateX = -f8;
      }

      // This runs after the clamp, so the -0.5 arm angle is not held to the 0.4 limit.
      if (this.swinging) {
         this.rightArm.rotateX = -0.5F;
         this.leftArm.rotateX = -0.5F;
         this.rightArm.rotateZ = 0.05F;
         this.leftArm.rotateZ = -0.05F;
      }

      this.rightArm.offsetZ = 0.0F;
      this.leftArm.offsetZ = 0.0F;
      this.rightLeg.offsetZ = 0.0F;
      this.leftLeg.offsetZ = 0.0F;
      // The legs hang from 9 + (-14) = -5.
      this.rightLeg.offsetY = (float)9 + f7;
      this.leftLeg.offsetY = (float)9 + f7;
      this.head.offsetZ = -f6;
      this.head.offsetY = f7 + 1.0F;
      // The headwear takes the head's final offset and rotation so the two stay aligned. The
      // crouch shift below happens after this copy.
      this.headwear.offsetX = this.head.offsetX;
      this.headwear.offsetY = this.head.offsetY;
      this.headwear.offsetZ = this.head.offsetZ;
      this.headwear.rotateX = this.head.rotateX;
      this.headwear.rotateY = this.head.rotateY;
      this.headwear.rotateZ = this.head.rotateZ;
      if (this.crouching) {
         this.head.offsetY -= 1.0F * 5.0F;
      }

   }
}
