/*
 * Draws a humanoid-model mob, cast to Villager, with one of six textures chosen by its type and a
 * smaller scale when its age is negative. The many overrides each cast their Mob or Entity
 * argument to Villager and forward to renderBobber, getTexture, applyScale, renderShadow or
 * getPackedLight, so an entity of any other class makes them throw ClassCastException.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Renderer for BobberEntity that picks a texture by type and halves the scale
 * when the entity's facing value is negative.
 */
public final class ScaledRenderer extends AbstractLayer {

    public ScaledRenderer() {
        // Uses a humanoid model with a 0.0F argument and a base shadow size of 0.5F.
        super(new HumanoidModel4(0.0F), 0.5F);
    }
    
    /**
     * Field initializers run after the super constructor, so renderModel is already set when this
     * cast runs.
     */
    public HumanoidModel4 model = (HumanoidModel4)renderModel;
    public void renderShadow(Mob creature, float f) {
        renderShadow((Villager)creature, f);
    }
    
    public void application(Mob creature, float f) {
    	applyScale((Villager)creature, f);
    }
    
    private static final ResourceLocation TEXTURE_0 = new ResourceLocation(GlRenderer.decodeXorString(""));
    private static final ResourceLocation TEXTURE_1 = new ResourceLocation(TextureLoader.decodeXorString(""));
    private static final ResourceLocation TEXTURE_2 = new ResourceLocation(GlRenderer.decodeXorString(""));
    private static final ResourceLocation TEXTURE_3 = new ResourceLocation(TextureLoader.decodeXorString(""));
    private static final ResourceLocation TEXTURE_4 = new ResourceLocation(GlRenderer.decodeXorString(""));
    private static final ResourceLocation DEFAULT_TEXTURE = new ResourceLocation(TextureLoader.decodeXorString(""));

    public int getPackedLight(Mob creature, int i, float f) {
        return getPackedLight((Villager)creature, i, f);
    }
    
    public void renderEntity(Entity entity, double d, double d1, double d2, float f, float f1) {
        renderBobber((Villager)entity, d, d1, d2, f, f1);
    }
    
    public void renderLine(Mob creature, double d, double d1, double d2, float f, float f1) {
        renderBobber((Villager)creature, d, d1, d2, f, f1);
    }
    
    public ResourceLocation getEntityTexture(Entity entity) {
        return getTexture((Villager)entity);
    }
    
    public void renderBobber(Villager bobber, double d, double d1, double d2, float f, float f1) {
        super.doRender(bobber, d, d1, d2, f, f1);
    }
    
    public void renderFishingLine(Mob2 livingbase, double d, double d1, double d2, float f, float f1) {
        renderBobber((Villager)livingbase, d, d1, d2, f, f1);
    }
    
    public ResourceLocation getTexture(Villager bobber) {
        // Types 0 to 4 map to their own textures; any other value, including negatives, gets
        // DEFAULT_TEXTURE.
        switch(bobber.getType()) {
         case 0:
          return TEXTURE_0;
         case 1:
          return TEXTURE_1;
         case 2:
          return TEXTURE_2;
         case 3:
          return TEXTURE_3;
         case 4:
          return TEXTURE_4;
         default:
          return DEFAULT_TEXTURE;
        }
     }
     
     public int getPackedLight(Villager bobber, int i, float f) {
         // Returns -1 for every bobber, slot and partial tick.
         return -1;
     }
     
     public void renderShadow(Villager bobber, float f) {
           super.beforeArmorRender(bobber, f);
     }
     
     public void applyScale(Villager bobber, float f) {
         // The base scale 0.9375 is halved to 0.46875 when the age is negative, and the shadow
         // shrinks from 0.5 to 0.25 with it.
         float f1 = 0.9375F;
         float f2 = f1;
         if(bobber.getAge() < 0) {
             f1 = f2 = (float)((double)f2 * 0.5D);
             shadowSize = 0.25F;
         } else {
             shadowSize = 0.5F;
         }
         // f1 and f2 always hold the same value, so the model is scaled evenly on all three axes.
         GL11.glScalef(f2, f1, f1);
     }

    @Override
    public void preRenderModel(Mob entity, float partialTicks) {
        applyScale((Villager)entity, partialTicks);
    }

    @Override
    public void beforeArmorRender(Mob entity, float partialTicks) {
        renderShadow((Villager)entity, partialTicks);
    }

    @Override
    public int getSlotFlags(Mob entity, int slot, float partialTicks) {
        return getPackedLight((Villager)entity, slot, partialTicks);
    }
}
