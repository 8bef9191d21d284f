/*
 * Builds three fixed boxes on a 64 by 64 texture and draws them at 1/16 scale.
 */
package unnamed;

public class SimpleModel extends AbstractPool
{

    public ModelPart body;
    private static final String emptyText = "";
    public ModelPart head;
    public ModelPart tail;

    public SimpleModel()
    {
        this.body = (new ModelPart(this, 0, 0)).setTextureSize(64, 64);
        this.body.addInflatedBox(0.0F, -5.0F, -14.0F, 14, 5, 14, 0.0F);
        this.body.offsetX = 1.0F;
        this.body.offsetY = 7.0F;
        this.body.offsetZ = 15.0F;
        this.head = (new ModelPart(this, 0, 0)).setTextureSize(64, 64);
        this.head.addInflatedBox(-1.0F, -2.0F, -15.0F, 2, 4, 1, 0.0F);
        this.head.offsetX = 8.0F;
        this.head.offsetY = 7.0F;
        this.head.offsetZ = 15.0F;
        // Texture origin (0, 19), unlike the body and head at (0, 0).
        this.tail = (new ModelPart(this, 0, 19)).setTextureSize(64, 64);
        this.tail.addInflatedBox(0.0F, 0.0F, 0.0F, 14, 10, 14, 0.0F);
        this.tail.offsetX = 1.0F;
        this.tail.offsetY = 6.0F;
        this.tail.offsetZ = 1.0F;
    }

    public void renderAll()
    {
        // The head copies the body's X rotation so the two stay aligned; callers set body.rotateX,
        // while the tail keeps its own rotation.
        this.head.rotateX = this.body.rotateX;
        this.body.render(0.0625F);
        this.head.render(0.0625F);
        this.tail.render(0.0625F);
    }
}
