/*
 * Four-legged model whose leg height n sets where the body, head and legs sit, with every box
 * inflated by n2. drawLayer sets each part's rotation from the animation inputs. applyBrush calls
 * it first and then renders either a split layout or everything at full scale, depending on the
 * inherited enabled flag.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class QuadrupedModel extends AbstractPool
{
    public float legOffsetY;
    public ModelPart leftHindLeg;
    public ModelPart body;
    public float legOffsetZ;
    public ModelPart leftFrontLeg;
    public ModelPart head;
    public ModelPart rightHindLeg;
    public ModelPart rightFrontLeg;
    private static final String EMPTY = "";
    
    public QuadrupedModel(final int n, final float n2) {
        this.body = new ModelPart(this, 0, 0);
        this.legOffsetY = 8.0f;
        this.legOffsetZ = 4.0f;
        this.body.addInflatedBox(-4.0f, -4.0f, -8.0f, 8, 8, 8, n2);
        // With n = 12, the body pivot is at y 6 and the legs hang from y 12. The 12-unit legs then
        // end at y 24.
        this.body.setPosition(0.0f, (float)(18 - n), -6.0f);
        (this.head = new ModelPart(this, 28, 8)).addInflatedBox(-5.0f, -10.0f, -7.0f, 10, 16, 8, n2);
        this.head.setPosition(0.0f, (float)(17 - n), 2.0f);
        (this.leftFrontLeg = new ModelPart(this, 0, 16)).addInflatedBox(-2.0f, 0.0f, -2.0f, 4, n, 4, n2);
        this.leftFrontLeg.setPosition(-3.0f, (float)(24 - n), 7.0f);
        (this.rightFrontLeg = new ModelPart(this, 0, 16)).addInflatedBox(-2.0f, 0.0f, -2.0f, 4, n, 4, n2);
        this.rightFrontLeg.setPosition(3.0f, (float)(24 - n), 7.0f);
        (this.leftHindLeg = new ModelPart(this, 0, 16)).addInflatedBox(-2.0f, 0.0f, -2.0f, 4, n, 4, n2);
        this.leftHindLeg.setPosition(-3.0f, (float)(24 - n), -5.0f);
        (this.rightHindLeg = new ModelPart(this, 0, 16)).addInflatedBox(-2.0f, 0.0f, -2.0f, 4, n, 4, n2);
        this.rightHindLeg.setPosition(3.0f, (float)(24 - n), -5.0f);
    }
    
    @Override
    public void applyBrush(final Entity entity2, final float n, final float n2, final float n3, final float n4, final float n5, final float n6) {
        this.drawLayer(n, n2, n3, n4, n5, n6, entity2);
        if (this.enabled) {
            final float n7 = 2.0f;
            // The push/pop pair keeps the body-only offset from shifting the parts rendered after
            // it.
            GL11.glPushMatrix();
            GL11.glTranslatef(0.0f, this.legOffsetY * n6, this.legOffsetZ * n6);
            this.body.render(n6);
            GL11.glPopMatrix();
            GL11.glPushMatrix();
            // Scaling comes before the translate, so the later 24-unit shift and every remaining
            // part are drawn at half size.
            GL11.glScalef(1.0f / n7, 1.0f / n7, 1.0f / n7);
            GL11.glTranslatef(0.0f, 24.0f * n6, 0.0f);
            this.head.render(n6);
            this.leftFrontLeg.render(n6);
            this.rightFrontLeg.render(n6);
            this.leftHindLeg.render(n6);
            this.rightHindLeg.render(n6);
            GL11.glPopMatrix();
        }
        else {
            this.body.render(n6);
            this.head.render(n6);
            this.leftFrontLeg.render(n6);
            this.rightFrontLeg.render(n6);
            this.leftHindLeg.render(n6);
            this.rightHindLeg.render(n6);
        }
    }
    
    @Override
    public void drawLayer(final float n, final float n2, final float n3, final float n4, final float n5, final float n6, final Entity entity2) {
        // Dividing by 180/π turns the degree inputs n4 and n5 into radians.
        final float n7 = 57.295776f;
        this.body.rotateX = n5 / n7;
        this.body.rotateY = n4 / n7;
        // The head part is fixed at a quarter turn (π/2) about X and does not follow the look
        // angles.
        this.head.rotateX = 1.5707964f;
        // Legs swing with the cosine of n·0.6662, with amplitude 1.4·n2. Left front and right hind
        // share a phase; the other two are offset by π, so diagonal pairs move together.
        this.leftFrontLeg.rotateX = MathHelper.cosLookup(n * 0.6662f) * 1.4f * n2;
        this.rightFrontLeg.rotateX = MathHelper.cosLookup(n * 0.6662f + 3.1415927f) * 1.4f * n2;
        this.leftHindLeg.rotateX = MathHelper.cosLookup(n * 0.6662f + 3.1415927f) * 1.4f * n2;
        this.rightHindLeg.rotateX = MathHelper.cosLookup(n * 0.6662f) * 1.4f * n2;
    }
}
