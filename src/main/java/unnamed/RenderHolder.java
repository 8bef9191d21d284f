/*
 * Base for tile-entity renderers. Subclasses implement renderAt, and the RenderOwner given through
 * setOwner supplies the texture manager that bindTexture uses and the font that getOwnerModel
 * returns.
 */
package unnamed;

public abstract class RenderHolder
{
    protected RenderOwner owner;

    // hidden string: not decoded here
    public static String decodeText(String s)
    {
        return s;
    }

    public abstract void renderAt(TileEntityBase tileEntity, double x, double y, double z, float partialTicks);

    public void setOwner(RenderOwner owner)
    {
        this.owner = owner;
    }

    public void bindTexture(ResourceLocation location)
    {
        // Without an owner or a texture manager the call binds nothing and raises no error.
        if (this.owner != null && this.owner.textureManager != null)
        {
            this.owner.textureManager.bindTexture(location);
        }
    }

    public void renderDetail(ResourceLocation location)
    {
        this.bindTexture(location);
    }

    public TextureFontRenderer getOwnerModel()
    {
        return this.owner == null ? null : this.owner.fontRenderer;
    }
}
