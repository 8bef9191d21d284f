/*
 * Receives one texture location per profile texture type; AbstractTexturedPlayer implements it to
 * store its skin and cape.
 */
package unnamed;

import com.mojang.authlib.minecraft.MinecraftProfileTexture;

public interface TextureCallback {

   void setTexture(MinecraftProfileTexture.Type type, ResourceLocation resourceLocation);
}
