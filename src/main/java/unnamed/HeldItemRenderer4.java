/*
 * Renders a four-legged pet model with a side-to-side roll while it walks, and draws a flower
 * block at its front left leg while the pet's wag timer is nonzero. Each entity-typed override
 * casts to PetEntity and forwards to a pet-specific method that calls the matching superclass
 * step, so passing any other entity type throws ClassCastException.
 */
package unnamed;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public final class HeldItemRenderer4 extends BobberLineRenderer
{
    private static final String EMPTY = "";

    /**
     * Cast of the superclass model, used to line the flower up with frontLeftLeg.
     */
    private final QuadrupedModel4 model = (QuadrupedModel4)renderModel;

    // the red flower (FlowerPlant type 1, registered as block 38) that the golem holds out
    private static final int RED_FLOWER_ID = 38;

    private static final ResourceLocation EMPTY_LOCATION = new ResourceLocation(TextureStrings.decode(""));

    public HeldItemRenderer4()
    {
        super(new QuadrupedModel4(), 0.5F);
    }

    @Override
    public void renderEntity(Entity entity, double x, double y, double z, float yaw, float partialTicks)
    {
        renderPet((PetEntity)entity, x, y, z, yaw, partialTicks);
    }

    @Override
    public void doRender(Mob entity, double x, double y, double z, float yaw, float partialTicks)
    {
        renderPet((PetEntity)entity, x, y, z, yaw, partialTicks);
    }

    public void renderEntity(Mob2 entity, double x, double y, double z, float yaw, float partialTicks)
    {
        renderPet((PetEntity)entity, x, y, z, yaw, partialTicks);
    }

    @Override
    public void applyRotations(Mob entity, float rotation, float yaw, float partialTicks) {
        renderArmAndItem((PetEntity)entity, rotation, yaw, partialTicks);
    }

    @Override
    public void beforeArmorRender(Mob entity, float time)
    {
        renderPetItemInHand((PetEntity)entity, time);
    }

    public void renderPet(PetEntity pet, double x, double y, double z, float yaw, float partialTicks)
    {
        super.renderEntity(pet, x, y, z, yaw, partialTicks);
    }

    public void renderArmAndItem(PetEntity pet, float rotation, float yaw, float partialTicks)
    {
        super.applyRotations(pet, rotation, yaw, partialTicks);
        if (pet.limbSwingAmount >= 0.01D)
        {
            // sway around the z axis based on the swing progress
            float f4 = 13.0F;
            float f5 = (pet.limbSwing - pet.limbSwingAmount * (1.0F - partialTicks) + 6.0F) % f4;
            // Turns the 0 to 13 phase into a triangle wave from 1 to -1: phase 0 gives (6.5 -
            // 3.25) / 3.25 = 1 and phase 6.5 gives -1, so the roll spans plus or minus 6.5
            // degrees.
            f5 = (Math.abs(f5 - f4 * 0.5F) - f4 * 0.25F) / (f4 * 0.25F);
            GL11.glRotatef(6.5F * f5, 0.0F, 0.0F, 1.0F);
        }
    }

    public void renderPetItemInHand(PetEntity pet, float time)
    {
        super.beforeArmorRender(pet, time);

        if (pet.getWagTimer() != 0)
        {
            GL11.glEnable(GL12.GL_RESCALE_NORMAL);
            GL11.glPushMatrix();
            // Converts the leg's pitch from radians to degrees and adds 5, so the flower swings
            // with the leg.
            GL11.glRotatef(5.0F + 180.0F * model.frontLeftLeg.rotateX / (float)Math.PI, 1.0F, 0.0F, 0.0F);
            GL11.glTranslatef(-0.6875F, 1.25F, -0.9375F);
            GL11.glRotatef(90.0F, 1.0F, 0.0F, 0.0F);
            float f1 = 0.8F;
            // The negative Y scale flips the block; GL_RESCALE_NORMAL, enabled above, keeps
            // lighting normals correct under this scale.
            GL11.glScalef(f1, -f1, f1);
            // split the packed brightness into lightmap coordinates
            int i = pet.getPackedLight(time);
            int j = i % 65536;
            // Example: 15728880 gives j = 240 from the low 16 bits and k = 240 from the high bits.
            int k = i / 65536;
            RenderHelper.setLightmapCoords(RenderHelper.texture1Unit, (float)j / 1.0F, (float)k / 1.0F);
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            bindTexture(AnimatedSprite.blocksTexture);
            this.blockRenderer.renderBlock(BlockBase.byId(RED_FLOWER_ID), 0, 1.0F);
            // The pop and disable undo the push and enable above, so later rendering is
            // unaffected.
            GL11.glPopMatrix();
            GL11.glDisable(GL12.GL_RESCALE_NORMAL);
        }
    }

    public ResourceLocation getPetTexture(PetEntity pet)
    {
        // Every pet gets the same fixed texture whatever its state.
        return EMPTY_LOCATION;
    }

    @Override
    public ResourceLocation getEntityTexture(Entity entity)
    {
        return getPetTexture((PetEntity)entity);
    }
}
