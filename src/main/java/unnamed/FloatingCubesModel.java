/*
 * Builds a model of one 16-unit cube with nine thin columns laid out on a 3-by-3 grid, each with a
 * height drawn from a fixed-seed random source. drawLayer sets each column's X rotation from the
 * age value, and applyBrush calls it first so the sway is current, then draws the cube and every
 * column inside one pushed matrix.
 */
package unnamed;

import java.util.Random;

import org.lwjgl.opengl.GL11;

public final class FloatingCubesModel extends AbstractPool {
    public ModelPart base;
    public ModelPart[] cubes;

    private static final String EMPTY_STRING = "";

    public FloatingCubesModel() {
        this.cubes = new ModelPart[9];
        int offset = -16;
        this.base = new ModelPart(this, 0, 0);
        this.base.addBox(-8.0F, -8.0F, -8.0F, 16, 16, 16);
        ModelPart part = this.base;
        int shift = 24 + offset;
        // offset is -16, so the cube's offsetY grows by 24 - 16 = 8.
        part.offsetY += (float) shift;
        // The fixed seed makes every instance get the same column heights, each from 8 to 14.
        Random random = new Random(1660L);

        for (int i = 0; i < this.cubes.length; ++i) {
            this.cubes[i] = new ModelPart(this, 0, 0);
            // Rows with odd i / 3 are shifted by half a cell: i = 0 gives (0.25 - 1) * 5 = -3.75,
            // while i = 4 gives (1 - 0.5 + 0.25 - 1) * 5 = -1.25.
            float x = ((i % 3 - i / 3 % 2 * 0.5F + 0.25F) / 2.0F * 2.0F - 1.0F) * 5.0F;
            // i / 3 is 0, 1 or 2, which puts the three rows at Z = -5, 0 and 5.
            float y = ((float) (i / 3) / 2.0F * 2.0F - 1.0F) * 5.0F;
            int height = random.nextInt(7) + 8;
            this.cubes[i].addBox(-1.0F, 0.0F, -1.0F, 2, height, 2);
            this.cubes[i].offsetX = x;
            this.cubes[i].offsetZ = y;
            part = this.cubes[i];
            shift = 31 + offset;
            part.offsetY = (float) shift;
        }
    }

    @Override
    public void drawLayer(float limbSwing, float limbSwingAmount, float age, float netHeadYaw, float headPitch, float scale, Entity entity) {
        for (int i = 0; i < this.cubes.length; ++i) {
            ModelPart cube = this.cubes[i];
            // Adding the index to the phase puts each column out of step with its neighbours; the
            // tilt stays between 0.2 and 0.6 around 0.4.
            float rotation = MathHelper.sinLookup(age * 0.3F + (float) i) * 0.2F;
            cube.rotateX = rotation + 0.4F;
        }
    }

    @Override
    public void applyBrush(Entity entity, float limbSwing, float limbSwingAmount, float age, float netHeadYaw, float headPitch, float scale) {
        this.drawLayer(limbSwing, limbSwingAmount, age, netHeadYaw, headPitch, scale, entity);
        // The push/pop pair keeps the 0.6 translation from leaking into whatever is drawn after
        // this model.
        GL11.glPushMatrix();
        GL11.glTranslatef(0.0F, 0.6F, 0.0F);
        this.base.render(scale);
        ModelPart[] parts = this.cubes;
        int count = parts.length;

        for (int j = 0; j < count; ++j) {
            ModelPart cube = parts[j];
            cube.render(scale);
        }

        GL11.glPopMatrix();
    }
}
