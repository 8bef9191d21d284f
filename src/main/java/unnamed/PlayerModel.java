/*
 * Builds a model from five boxes, one larger base box and four identical thin wall boxes around
 * it, and renders all five at the given scale. The constructor derives every box size and pivot
 * from width 24, depth 20, wall height 6 and vertical offset 4, then rotates the base about X and
 * three of the walls about Y.
 */
package unnamed;

public final class PlayerModel extends AbstractPool {
   private static final String EMPTY = "";
   public ModelPart[] parts;

   public PlayerModel() {
      this.parts = new ModelPart[5];
      this.parts[0] = new ModelPart(this, 0, 8);
      this.parts[1] = new ModelPart(this, 0, 0);
      this.parts[2] = new ModelPart(this, 0, 0);
      this.parts[3] = new ModelPart(this, 0, 0);
      this.parts[4] = new ModelPart(this, 0, 0);
      int width = 24;
      int sideHeight = 6;
      int depth = 20;
      int offsetY = 4;
      // The base box starts at (-12, -8, -3) with size 24, 16, 4, where 16 is depth minus 4, and
      // is pivoted 4 units down on Y.
      this.parts[0].addInflatedBox(-width / 2, -depth / 2 + 2, -3.0F, width, depth - 4, 4, 0.0F);
      this.parts[0].setPosition(0.0F, (float)offsetY, 0.0F);
      // Each wall box starts at (-10, -7, -1) with size 20, 6, 2. Only pivot and Y rotation
      // differ: parts 1 and 2 sit at x -11 and 11, parts 3 and 4 at z -9 and 9.
      this.parts[1].addInflatedBox(-width / 2 + 2, -sideHeight - 1, -1.0F, width - 4, sideHeight, 2, 0.0F);
      this.parts[1].setPosition((float)(-width / 2 + 1), (float)offsetY, 0.0F);
      this.parts[2].addInflatedBox(-width / 2 + 2, -sideHeight - 1, -1.0F, width - 4, sideHeight, 2, 0.0F);
      this.parts[2].setPosition((float)(width / 2 - 1), (float)offsetY, 0.0F);
      this.parts[3].addInflatedBox(-width / 2 + 2, -sideHeight - 1, -1.0F, width - 4, sideHeight, 2, 0.0F);
      this.parts[3].setPosition(0.0F, (float)offsetY, (float)(-depth / 2 + 1));
      this.parts[4].addInflatedBox(-width / 2 + 2, -sideHeight - 1, -1.0F, width - 4, sideHeight, 2, 0.0F);
      this.parts[4].setPosition(0.0F, (float)offsetY, (float)(depth / 2 - 1));
      // Angles are in radians: π/2 for the base, and 3π/2, π/2 and π for walls 1 to 3. Wall 4
      // keeps zero rotation.
      this.parts[0].rotateX = 1.5707964F;
      this.parts[1].rotateY = 4.712389F;
      this.parts[2].rotateY = 1.5707964F;
      this.parts[3].rotateY = 3.1415927F;
   }

   @Override
public void applyBrush(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale) {
      // Only scale is used, and the loop bound 5 must match the array size set in the constructor.
      for(int index = 0; index < 5; ++index) {
         this.parts[index].render(scale);
      }

   }
}
