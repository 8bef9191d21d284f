/*
 * Pairs a texture manager and a font renderer, fixed at construction, so that
 * RenderManager.setOwner can pass both to every renderer in one call.
 */
package unnamed;

public final class RenderOwner
{
    public final EntityTaskManager textureManager;
    public final TextureFontRenderer fontRenderer;

    public RenderOwner(EntityTaskManager textureManager, TextureFontRenderer fontRenderer)
    {
        this.textureManager = textureManager;
        this.fontRenderer = fontRenderer;
    }
}
