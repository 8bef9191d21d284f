package unnamed;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public final class HeldItemRenderer4 extends BobberLineRenderer
{
    private static final String EMPTY = "";

    private final PetModel model = (PetModel)renderModel;

    private static final ResourceLocation EMPTY_LOCATION = new ResourceLocation(TextureStrings.decode(""));

    public HeldItemRenderer4()
    {
        super(new PetModel(), 0.5F);
    }

    @Override
    public void renderEntity(Entity entity, double x, double y, double z, float yaw, float partialTicks)
    {
        renderPet((Pet)entity, x, y, z, yaw, partialTicks);
    }

    @Override
    public void doRender(Mob entity, double x, double y, double z, float yaw, float partialTicks)
    {
        renderPet((Pet)entity, x, y, z, yaw, partialTicks);
    }

    public void renderEntity(Mob2 entity, double x, double y, double z, float yaw, float partialTicks)
    {
        renderPet((Pet)entity, x, y, z, yaw, partialTicks);
    }

    @Override
    public void applyRotations(Mob entity, float rotation, float yaw, float partialTicks) {
        renderArmAndItem((Pet)entity, rotation, yaw, partialTicks);
    }

    @Override
    public void beforeArmorRender(Mob entity, float time)
    {
        renderPetItemInHand((Pet)entity, time);
    }

    public void renderPet(Pet pet, double x, double y, double z, float yaw, float partialTicks)
    {
        super.renderEntity(pet, x, y, z, yaw, partialTicks);
    }

    public void renderArmAndItem(Pet pet, float rotation, float yaw, float partialTicks)
    {
        super.renderHeldItem(pet, rotation, yaw, partialTicks);
        if (pet.tiltAngle >= 0.01D)
        {
            // sway around the z axis based on the swing progress
            float f4 = 13.0F;
            float f5 = (pet.swingTime - pet.tiltAngle * (1.0F - partialTicks) + 6.0F) % f4;
            f5 = (Math.abs(f5 - f4 * 0.5F) - f4 * 0.25F) / (f4 * 0.25F);
            GL11.glRotatef(6.5F * f5, 0.0F, 0.0F, 1.0F);
        }
    }

    public void renderPetItemInHand(Pet pet, float time)
    {
        super.renderItemInHand(pet, time);

        if (pet.getWagTimer() != 0)
        {
            GL11.glEnable(GL12.GL_RESCALE_NORMAL);
            GL11.glPushMatrix();
            GL11.glRotatef(5.0F + 180.0F * model.frontLeftLeg.x / (float)Math.PI, 1.0F, 0.0F, 0.0F);
            GL11.glTranslatef(-0.6875F, 1.25F, -0.9375F);
            GL11.glRotatef(90.0F, 1.0F, 0.0F, 0.0F);
            float f1 = 0.8F;
            GL11.glScalef(f1, -f1, f1);
            // split the packed brightness into lightmap coordinates
            int i = pet.getBrightness(time);
            int j = i % 65536;
            int k = i / 65536;
            LookupIndex.setLightmapTextureCoords(LookupIndex.texture1Unit, (float)j / 1.0F, (float)k / 1.0F);
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            bindTexture(TextureAtlas.blocksTexture);
            renderer.renderItem(ChatConstants.heldBlock, 0, 1.0F);
            GL11.glPopMatrix();
            GL11.glDisable(GL12.GL_RESCALE_NORMAL);
        }
    }

    public ResourceLocation getPetTexture(Pet pet)
    {
        return EMPTY_LOCATION;
    }

    @Override
    public ResourceLocation getEntityTexture(Entity entity)
    {
        return getPetTexture((Pet)entity);
    }
}
