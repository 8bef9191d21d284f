/*
 * Model of two equal cubes and a smaller top cube, with an optional wide flat base, all drawn at
 * double size. The constructor builds the parts once. applyBrush renders them on each call inside
 * a single pushed GL matrix, so none of its scales, turns or shifts reach later drawing. Each
 * cube's transforms stack on those of the cube before it, so every cube is spun, tilted and shrunk
 * further than the last.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class HatModel extends AbstractPool {
    private ModelPart head;
    private ModelPart hat;
    private ModelPart brim;
    private static final String placeholder = "";

    public HatModel(float inflate, boolean withBrim) {
        this.head = new ModelPart(this, MathFunctions.unscrambleText(""));
        this.head.setTextureOffset(0, 0).addBox(-4.0F, -4.0F, -4.0F, 8, 8, 8);
        this.hat = new ModelPart(this, Container.transformChars(""));
        this.hat.setTextureOffset(32, 0).addBox(-4.0F, -4.0F, -4.0F, 8, 8, 8);
        // Without the flag brim stays null, and applyBrush checks for null before rendering it.
        if (withBrim) {
            this.brim = new ModelPart(this, MathFunctions.unscrambleText(""));
            this.brim.setTextureOffset(0, 16).addBox(-6.0F, 0.0F, -6.0F, 12, 4, 12);
        }

    }

    @Override
    public void applyBrush(Entity entity, float limbSwing, float rotation, float bobOffset, float headYaw, float headPitch, float scale) {
        GL11.glPushMatrix();
        GL11.glScalef(2.0F, 2.0F, 2.0F);
        GL11.glTranslatef(0.0F, -0.5F, 0.0F);
        if (this.brim != null) {
            this.brim.render(scale);
        }

        // The base was drawn before this spin and lift, so it stays still while the cubes turn
        // with rotation and rise with bobOffset.
        GL11.glRotatef(rotation, 0.0F, 1.0F, 0.0F);
        GL11.glTranslatef(0.0F, 0.8F + bobOffset, 0.0F);
        GL11.glRotatef(60.0F, 0.7071F, 0.0F, 0.7071F);
        this.head.render(scale);
        // Each later cube is scaled again on top of the earlier transforms. The second cube is
        // 0.875 of the first and the third is 0.875 * 0.875, about 0.766, and each is tilted a
        // further 60 degrees and turned by rotation again.
        float shrink = 0.875F;
        GL11.glScalef(shrink, shrink, shrink);
        GL11.glRotatef(60.0F, 0.7071F, 0.0F, 0.7071F);
        GL11.glRotatef(rotation, 0.0F, 1.0F, 0.0F);
        this.head.render(scale);
        GL11.glScalef(shrink, shrink, shrink);
        GL11.glRotatef(60.0F, 0.7071F, 0.0F, 0.7071F);
        GL11.glRotatef(rotation, 0.0F, 1.0F, 0.0F);
        this.hat.render(scale);
        GL11.glPopMatrix();
    }
}
