/*
 * Model with a head cube and, for a positive texture offset, extra horn and nose boxes. The
 * constructor chooses which parts exist. applyBrush runs the pose step, then renders only the
 * parts that were built.
 */
package unnamed;

public final class HeadModel extends AbstractPool
{
    public ModelPart hornLeft;
    private static final String EMPTY3 = "";
    public ModelPart head;
    public ModelPart nose;
    public ModelPart hornRight;
    
    public HeadModel(final int n) {
        (this.head = new ModelPart(this, 0, n)).addBox(-4.0f, 16.0f, -4.0f, 8, 8, 8);
        // For n above zero the first 8-unit head is replaced by a 6-unit one, so only one head
        // part is ever kept.
        if (n > 0) {
            (this.head = new ModelPart(this, 0, n)).addBox(-3.0f, 17.0f, -3.0f, 6, 6, 6);
            (this.hornLeft = new ModelPart(this, 32, 0)).addBox(-3.25f, 18.0f, -3.5f, 2, 2, 2);
            (this.hornRight = new ModelPart(this, 32, 4)).addBox(1.25f, 18.0f, -3.5f, 2, 2, 2);
            (this.nose = new ModelPart(this, 32, 8)).addBox(0.0f, 21.0f, -3.5f, 1, 1, 1);
        }
    }
    
    @Override
    public void applyBrush(final Entity entity2, final float n, final float n2, final float n3, final float n4, final float n5, final float n6) {
        this.drawLayer(n, n2, n3, n4, n5, n6, entity2);
        this.head.render(n6);
        // The constructor sets all three extra parts together, so a non-null left horn means the
        // right horn and nose exist too.
        if (this.hornLeft != null) {
            this.hornLeft.render(n6);
            this.hornRight.render(n6);
            this.nose.render(n6);
        }
    }
}
