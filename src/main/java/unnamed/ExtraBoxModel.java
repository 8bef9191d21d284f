/*
 * Quadruped model built with size 6 that adds a small 4x3x1 box in front of the body and lowers
 * the legs by 4.
 */
package unnamed;

public final class ExtraBoxModel extends QuadrupedModel {
   private static final String empty = "";

   public ExtraBoxModel() {
      this(0.0F);
   }

   public ExtraBoxModel(float inflate) {
      super(6, inflate);
      this.body.setTextureOffset(16, 16).addInflatedBox(-2.0F, 0.0F, -9.0F, 4, 3, 1, inflate);
      this.legOffsetY = 4.0F;
   }
}
