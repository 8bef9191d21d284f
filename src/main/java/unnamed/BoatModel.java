/*
 * Builds a box-shaped hull from a floor, an inner panel and four walls, all at height 4, and
 * renders parts 0 to 5; the age argument sets the inner panel's offsetY to 4 minus it.
 */
package unnamed;

public final class BoatModel extends AbstractPool {
   public ModelPart[] parts = new ModelPart[7];

   public void applyBrush(Entity entity, float swing, float swingAmount, float age, float yaw, float pitch, float scale) {
      int index = 0;

      for(this.parts[5].offsetY = 4.0F - age; index < 6; ++index) {
         this.parts[index].render(scale);
      }

   }

   public BoatModel() {
      this.parts[0] = new ModelPart(this, 0, 10);
      this.parts[1] = new ModelPart(this, 0, 0);
      this.parts[2] = new ModelPart(this, 0, 0);
      this.parts[3] = new ModelPart(this, 0, 0);
      this.parts[4] = new ModelPart(this, 0, 0);
      this.parts[5] = new ModelPart(this, 44, 10);
      int width = 20;
      int height = 8;
      int depth = 16;
      int yOffset = 4;
      // With width 20 and depth 16 the floor spans -10..10 by -8..8 and is 2 thick; the PI/2 X
      // rotation set below lays it flat.
      this.parts[0].addInflatedBox(-width / 2, -depth / 2, -1.0F, width, depth, 2, 0.0F);
      this.parts[0].setPosition(0.0F, (float)yOffset, 0.0F);
      // The inner panel is 18 by 14, inset one unit on each edge, and is turned the opposite way
      // by -PI/2.
      this.parts[5].addInflatedBox(-width / 2 + 1, -depth / 2 + 1, -1.0F, width - 2, depth - 2, 1, 0.0F);
      this.parts[5].setPosition(0.0F, (float)yOffset, 0.0F);
      // Each wall spans x -8..8 and y -9..-1; the sides sit at x -9 and 9, the ends at z -7 and 7,
      // and yaws of 3PI/2, PI/2 and PI turn parts 1 to 3.
      this.parts[1].addInflatedBox(-width / 2 + 2, -height - 1, -1.0F, width - 4, height, 2, 0.0F);
      this.parts[1].setPosition((float)(-width / 2 + 1), (float)yOffset, 0.0F);
      this.parts[2].addInflatedBox(-width / 2 + 2, -height - 1, -1.0F, width - 4, height, 2, 0.0F);
      this.parts[2].setPosition((float)(width / 2 - 1), (float)yOffset, 0.0F);
      this.parts[3].addInflatedBox(-width / 2 + 2, -height - 1, -1.0F, width - 4, height, 2, 0.0F);
      this.parts[3].setPosition(0.0F, (float)yOffset, (float)(-depth / 2 + 1));
      this.parts[4].addInflatedBox(-width / 2 + 2, -height - 1, -1.0F, width - 4, height, 2, 0.0F);
      this.parts[4].setPosition(0.0F, (float)yOffset, (float)(depth / 2 - 1));
      this.parts[0].rotateX = 1.5707964F;
      this.parts[1].rotateY = 4.712389F;
      this.parts[2].rotateY = 1.5707964F;
      this.parts[3].rotateY = 3.1415927F;
      this.parts[5].rotateX = -1.5707964F;
   }
}
