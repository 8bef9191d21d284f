/*
 * Menu entry that shows one ResourceSource: prepareRender turns the pack's image into a texture
 * once and binds it on every call, getTitle reads the pack's description page, and getDescription
 * gives the pack's name. Load failures never reach the caller; they fall back to a placeholder
 * texture or an empty title.
 */
package unnamed;

import com.google.gson.JsonParseException;

import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class WrappedEntry extends MenuEntry {
    private static final Logger LOGGER = LogManager.getLogger();
    private final ResourceSource pack;
    /**
     * Null until the first prepareRender creates it, then kept for the entry's lifetime and
     * rebound on each later call.
     */
    private ResourceLocation icon;

    public WrappedEntry(final FolderOpenScreen parent, final ResourceSource pack) {
        super(parent);
        this.pack = pack;
    }

    public ResourceSource getListener() {
        return this.pack;
    }

    @Override
    public void prepareRender() {
        if (this.icon == null) {
            PixelImage image;
            try {
                image = new PixelImage(this.pack.loadImage());
            } catch (IOException ignored) {
                // An unreadable image still gets a texture, so the entry draws the placeholder
                // instead of failing.
                image = TextureUtil.missingTexture;
            }
            this.icon = this.context.getTextureManager().createCounted(ScaledResolution.decode(""), image);
        }
        this.context.getTextureManager().bindTexture(this.icon);
    }

    @Override
    public String getTitle() {
        try {
            final ValuedHolder description = (ValuedHolder)this.pack.loadPage(this.context.getResources().pages, ScaledResolution.decode(""));
            if (description != null) {
                return description.getSource().getText();
            }
        } catch (JsonParseException ex) {
            LOGGER.error("Could not read the pack description", ex);
        } catch (IOException ex) {
            LOGGER.error("Could not read the pack description", ex);
        }
        // Reached on a parse or read error and also when the page loads as null.
        return "";
    }

    @Override
    public String getDescription() {
        return this.pack.getName3();
    }
}
