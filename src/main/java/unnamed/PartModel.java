/*
 * Model of a flat head panel on a thin post, both rendered together at scale 0.0625.
 */
package unnamed;

public final class PartModel extends AbstractPool {
   public ModelPart head = new ModelPart(this,0,0);
   public ModelPart post;
   private static final String unusedKey = "";

   public void scaleParts() {
      this.head.render(0.0625F);
      this.post.render(0.0625F);
   }

   public PartModel() {
      // The head box is 24 by 12 by 2. The post uses texture offset 0,14 and is 2 by 14 by 2.
      this.head.addInflatedBox(-12.0F,-14.0F,-1.0F,24,12,2,0.0F);
      (this.post = new ModelPart(this,0,14)).addInflatedBox(-1.0F,-2.0F,-1.0F,2,14,2,0.0F);
   }
}
