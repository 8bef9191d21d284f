/*
 * A QuadrupedModel variant whose body and head parts are replaced by custom boxes and whose pose
 * follows a Sheep each frame. applyOffset must run before drawLayer: it reads the Sheep's body
 * offset and head scale, and drawLayer then applies the stored head scale as the X rotation of
 * body.
 */
package unnamed;

public final class QuadrupedModel3 extends QuadrupedModel {
   private float headScale;
   private static final String EMPTY = "";


   @Override
   public void applyOffset(Mob mob, float limbSwing, float limbSwingAmount, float partialTicks) {
      super.applyOffset(mob, limbSwing, limbSwingAmount, partialTicks);
      // getBodyOffset is mapped linearly, so 0 gives 6 and 1 gives 15; a mob that is not a Sheep
      // makes the cast throw.
      this.body.offsetY = 6.0F + ((Sheep)mob).getBodyOffset(partialTicks) * 9.0F;
      this.headScale = ((Sheep)mob).getHeadScale(partialTicks);
   }

   @Override
   public void drawLayer(float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale, Entity entity) {
      super.drawLayer(limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scale, entity);
      // This is set after super, so any rotation the parent left on body is replaced; before the
      // first applyOffset, headScale is 0.
      this.body.rotateX = this.headScale;
   }

   public QuadrupedModel3() {
      super(12, 0.0F);
      this.body = new ModelPart(this, 0, 0);
      this.body.addInflatedBox(-3.0F, -4.0F, -6.0F, 6, 6, 8, 0.0F);
      this.body.setPosition(0.0F, 6.0F, -8.0F);
      this.head = new ModelPart(this, 28, 8);
      this.head.addInflatedBox(-4.0F, -10.0F, -7.0F, 8, 16, 6, 0.0F);
      this.head.setPosition(0.0F, 5.0F, 2.0F);
   }

   // the fleece over the sheared sheep: the same boxes in the same pose, each grown outward by its own amount
   public QuadrupedModel3(float legGrowth, float neckGrowth, float bodyGrowth) {
      super(12, legGrowth);
      this.body = new ModelPart(this, 0, 0);
      this.body.addInflatedBox(-3.0F, -4.0F, -6.0F, 6, 6, 8, neckGrowth);
      this.body.setPosition(0.0F, 6.0F, -8.0F);
      this.head = new ModelPart(this, 28, 8);
      this.head.addInflatedBox(-4.0F, -10.0F, -7.0F, 8, 16, 6, bodyGrowth);
      this.head.setPosition(0.0F, 5.0F, 2.0F);
   }
}
