/*
 * Renders a spider with an extra additively blended overlay pass. The overridden hooks cast the
 * entity to Spider and delegate to spider-typed methods. For pass 0, renderGlowPass binds the glow
 * texture and sets blend, alpha-test, depth-mask, lightmap and colour state, then returns 1.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Renders the spider model with an additive-blended, fully lit overlay pass.
 */
public class BlendRenderer extends BobberLineRenderer
{
    private static final ResourceLocation glowTexture = new ResourceLocation(StringCodecException.decodeString(""));
    private static final ResourceLocation spiderTexture = new ResourceLocation(CharDecoder.decode(""));
    private static final String TAG = "";

    public BlendRenderer()
    {
        super(new SpiderModel(), 1.0F);
        // A second, separate SpiderModel instance is installed after the one given to the
        // superclass.
        this.setModel(new SpiderModel());
    }

    @Override
    public int getSlotFlags(Mob entity, int pass, float partialTickTime)
    {
        // The cast throws ClassCastException for any entity that is not a Spider.
        return this.renderGlowPass((Spider)entity, pass, partialTickTime);
    }

    public int renderGlowPass(Spider spider, int pass, float partialTickTime)
    {
        if( pass != 0 )
        {
            // The GL state is changed only on pass 0.
            return -1;
        }
        else
        {
            bindTexture(glowTexture);
            GL11.glEnable( GL11.GL_BLEND );
            GL11.glDisable( GL11.GL_ALPHA_TEST );
            // GL_ONE, GL_ONE adds the overlay colour onto what is already drawn, so dark texels
            // barely change the result.
            GL11.glBlendFunc( GL11.GL_ONE, GL11.GL_ONE );

            if (spider.isTransparent())
            {
                // Depth writes stay off for transparent spiders, so the overlay does not hide
                // geometry drawn after it.
                GL11.glDepthMask(false);
            }
            else
            {
                GL11.glDepthMask(true);
            }

            // full brightness for the overlay, split into the two lightmap coordinates
            int brightness = 61680;
            // 61680 % 65536 = 61680 and 61680 / 65536 = 0, so U is 61680 and V is 0.
            int lightU = brightness % 65536;
            int lightV = brightness / 65536;
            RenderHelper.setTextureCoords(RenderHelper.texture1Unit, (float) lightU / 1.0F, (float) lightV / 1.0F);
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            // Blending stays enabled and alpha testing stays disabled on return.
            return 1;
        }
    }

    @Override
    public float getMaxTilt(Mob par1EntityLivingBase)
    {
        return this.getMaxAngle((Spider) par1EntityLivingBase);
    }

    public float getMaxAngle(Spider par1EntityLivingBase)
    {
        // The angle is 180 for every spider.
        return 180.0F;
    }

    public ResourceLocation getSpiderTexture(Spider par1EntityLivingBase)
    {
        return spiderTexture;
    }

    @Override
    public ResourceLocation getEntityTexture(Entity entity)
    {
        return this.getSpiderTexture((Spider) entity);
    }
}
