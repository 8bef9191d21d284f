package unnamed;

// A cube of eight stacked slices around a small core; the slices draw apart as the cube squashes and stretches.
public final class MagmaCubeModel extends AbstractPool {
   private final ModelPart[] slices = new ModelPart[8];
   private final ModelPart core;

   public MagmaCubeModel() {
      for (int i = 0; i < this.slices.length; ++i) {
         this.slices[i] = new ModelPart(this, 0, i * 2);
         this.slices[i].addBox(-4.0F, (float) (16 + i), -4.0F, 8, 1, 8);
      }

      this.core = new ModelPart(this, 0, 16);
      this.core.addBox(-2.0F, 18.0F, -2.0F, 4, 4, 4);
   }

   @Override
   public void applyOffset(Mob mob, float limbSwing, float limbSwingAmount, float partialTicks) {
      SplittingBlob blob = (SplittingBlob) mob;
      float squish = blob.renderSquish + (blob.smoothSquish - blob.renderSquish) * partialTicks;
      if (squish < 0.0F) {
         squish = 0.0F;
      }

      for (int i = 0; i < this.slices.length; ++i) {
         this.slices[i].offsetY = (float) (-(4 - i)) * squish * 1.7F;
      }
   }

   @Override
   public void applyBrush(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale) {
      this.drawLayer(limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scale, entity);
      this.core.render(scale);
      for (ModelPart slice : this.slices) {
         slice.render(scale);
      }
   }
}
