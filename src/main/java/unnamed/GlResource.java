/*
 * Creates a GL texture id on the first getHandle and deletes it on release, with -1 marking that
 * no texture exists. A getHandle call after release allocates a fresh texture.
 */
package unnamed;

public abstract class GlResource implements GlHandle {
   // -1 while no GL texture is allocated
   public int glTextureId;
   private static final String EMPTY = "";

   public void release() {
      if (this.glTextureId != -1) {
         TextureUtil.deleteTexture(this.glTextureId);
         this.glTextureId = -1;
      }

   }

   @Override
   public int getHandle() {
      if (this.glTextureId == -1) {
         this.glTextureId = TextureUtil.createTexture();
      }

      return this.glTextureId;
   }

   public GlResource() {
      this.glTextureId = -1;
   }

   // hidden string: not decoded here
   public static String decodeString(String s) {
      return s;
   }
}
