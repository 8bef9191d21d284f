/*
 * Menu entry whose icon image is loaded from the context's resource source and registered with the
 * texture manager at construction. Its title comes from a page loaded from the same source, with a
 * gray fallback text when no page is found or loading fails. Every capability check (move up, move
 * down, enabled, root, on top) returns false.
 */
package unnamed;

import com.google.gson.JsonParseException;

import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ProfileTextureTask extends MenuEntry {

   private final ResourceLocation texture;
   private static final Logger LOGGER;
   private final ResourceSource source;

   @Override public String getDescription() {
      return ComponentRenderer.decode("");
   }

   @Override public boolean canMoveUp() {
      return false;
   }

   @Override public boolean canMoveDown() {
      return false;
   }

   /**
    * Binds the icon registered in the constructor, so drawing uses this entry's image.
    */
   @Override public void prepareRender() {
      this.context.getTextureManager().bind(this.texture);
   }

   public ProfileTextureTask(final FolderOpenScreen scrollableOptionsScreen) {
      super(scrollableOptionsScreen);
      this.source = this.context.getResources().source;
      PixelImage pixelImage;
      try {
         // An IOException substitutes the missing texture, so a texture is always registered;
         // other exceptions escape the constructor.
         pixelImage = new PixelImage(this.source.loadImage());
      } catch (IOException ignored) {
         pixelImage = TextureUtil.missingTexture;
      }
      this.texture = this.context.getTextureManager().register(ScaledResolution.decode(""), pixelImage);
   }

   @Override public boolean isEnabled() {
      return false;
   }

   @Override public boolean isRoot() {
      return false;
   }

   @Override public boolean isOnTop() {
      return false;
   }

   static {
      LOGGER = LogManager.getLogger();
   }

   @Override public String getTitle() {
      try {
         final ValuedHolder loadPageFromLocationOrFallback;
         // A null page falls through to the fallback title. A result of another type makes the
         // cast throw ClassCastException.
         if ((loadPageFromLocationOrFallback = (ValuedHolder) this.source.loadPage(this.context.getResources().pages, ScaledResolution.decode(""))) != null) {
            return loadPageFromLocationOrFallback.getSource().getText();
         }
      } catch (JsonParseException ex) {
         // JSON and IO failures are logged with separate messages and then also use the fallback
         // title.
         ProfileTextureTask.LOGGER.error(ComponentRenderer.decode(""), ex);
      } catch (IOException ex2) {
         ProfileTextureTask.LOGGER.error(ScaledResolution.decode(""), ex2);
      }
      return ChatConstants.GRAY + ComponentRenderer.decode("") + ScaledResolution.decode("") + ComponentRenderer.decode("");
   }
}
