package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Renderer for BobberEntity that picks a texture by type and halves the scale
 * when the entity's facing value is negative.
 */
public final class ScaledRenderer extends AbstractLayer {

    public ScaledRenderer() {
        super(new HumanoidModel4(0.0F), 0.5F);
    }
    
    public HumanoidModel4 model = (HumanoidModel4)renderModel;
    public void renderShadow(Creature creature, float f) {
        renderShadow((BobberEntity)creature, f);
    }
    
    public void application(Creature creature, float f) {
    	applyScale((BobberEntity)creature, f);
    }
    
    private static final ResourceLocation TEXTURE_0 = new ResourceLocation(GlRenderer.decodeXorString(""));
    private static final ResourceLocation TEXTURE_1 = new ResourceLocation(TextureLoader.decodeXorString(""));
    private static final ResourceLocation TEXTURE_2 = new ResourceLocation(GlRenderer.decodeXorString(""));
    private static final ResourceLocation TEXTURE_3 = new ResourceLocation(TextureLoader.decodeXorString(""));
    private static final ResourceLocation TEXTURE_4 = new ResourceLocation(GlRenderer.decodeXorString(""));
    private static final ResourceLocation DEFAULT_TEXTURE = new ResourceLocation(TextureLoader.decodeXorString(""));

    public int getPackedLight(Creature creature, int i, float f) {
        return getPackedLight((BobberEntity)creature, i, f);
    }
    
    public void renderEntity(Entity entity, double d, double d1, double d2, float f, float f1) {
        renderBobber((BobberEntity)entity, d, d1, d2, f, f1);
    }
    
    public void renderLine(Creature creature, double d, double d1, double d2, float f, float f1) {
        renderBobber((BobberEntity)creature, d, d1, d2, f, f1);
    }
    
    public ResourceLocation getEntityTexture(Entity entity) {
        return getTexture((BobberEntity)entity);
    }
    
    public void renderBobber(BobberEntity bobber, double d, double d1, double d2, float f, float f1) {
        super.renderFishingLine(bobber, d, d1, d2, f, f1);
    }
    
    public void renderFishingLine(Mob2 livingbase, double d, double d1, double d2, float f, float f1) {
        renderBobber((BobberEntity)livingbase, d, d1, d2, f, f1);
    }
    
    public ResourceLocation getTexture(BobberEntity bobber) {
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
     
     public int getPackedLight(BobberEntity bobber, int i, float f) {
         return -1;
     }
     
     public void renderShadow(BobberEntity bobber, float f) {
           super.renderShadow(bobber, f);
     }
     
     public void applyScale(BobberEntity bobber, float f) {
         float f1 = 0.9375F;
         float f2 = f1;
         if(bobber.getFacing() < 0) {
             f1 = f2 = (float)((double)f2 * 0.5D);
             shadowSize = 0.25F;
         } else {
             shadowSize = 0.5F;
         }
         GL11.glScalef(f2, f1, f1);
     }

}
