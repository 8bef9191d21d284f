/*
 * Wraps an off-screen OpenGL target: a framebuffer with an RGBA8 color texture and, when useDepth
 * is set, a 24-bit depth renderbuffer. The constructor marks every handle unallocated and calls
 * setSize. setSize frees old objects, builds new ones at the given size, clears them and leaves
 * framebuffer 0 bound. GL work is guarded by RenderHelper.isFramebufferComplete(), and when that
 * reports false the guarded methods skip their work. Callers bind to draw into the target, unbind
 * to return to framebuffer 0, and call drawTexture to paint the color texture as a screen-sized
 * quad.
 */
package unnamed;

import java.nio.ByteBuffer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

public final class RenderTarget {
   private static final String EMPTY = "";
   public float clearColor[];
   public int viewWidth;
   public int viewHeight;
   public int textureWidth;
   public int textureHeight;
   /**
    * framebuffer, colorTexture and the depth renderbuffer kept in entityId hold GL names, with -1
    * meaning not allocated.
    */
   public int framebuffer;
   public int colorTexture;
   public int entityId;
   public boolean useDepth;
   public int filter;

   public void setClearColor(float r, float g, float b, float a) {
      this.clearColor[0] = r;
      this.clearColor[1] = g;
      this.clearColor[2] = b;
      this.clearColor[3] = a;
   }

   public void unbindFramebuffer() {
      if (RenderHelper.isFramebufferComplete()) {
         RenderHelper.bindFramebuffer(RenderHelper.framebufferTarget, 0);
      }
   }

   /**
    * With framebuffers reported available, it enables depth testing, frees old objects if a
    * framebuffer name is held, allocates, checks status and rebinds framebuffer 0. Otherwise it
    * only stores the view size.
    */
   public void setSize(int width, int height) {
      if (!RenderHelper.isFramebufferComplete()) {
         this.viewWidth = width;
         this.viewHeight = height;
      } else {
         GL11.glEnable(GL11.GL_DEPTH_TEST);
         if (this.framebuffer >= 0) {
            this.destroyBuffers();
         }

         this.allocateBuffers(width, height);
         this.checkGlErrors();
         RenderHelper.bindFramebuffer(RenderHelper.framebufferTarget, 0);
      }
   }

   /**
    * Throws RuntimeException for any status other than framebufferCompleteStatus. The four
    * recognized incomplete statuses each get their own message, and any other status has its
    * numeric code appended.
    */
   public void checkGlErrors() {
      int status = RenderHelper.checkFramebufferStatus(RenderHelper.framebufferTarget);
      if (status != RenderHelper.framebufferCompleteStatus) {
         if (status == RenderHelper.framebufferIncompleteAttachment) {
            throw new RuntimeException(Settings.decodeString(""));
         }

         if (status == RenderHelper.framebufferIncompleteMissingAttachment) {
            throw new RuntimeException(CachedResource.decodeString(""));
         }

         if (status == RenderHelper.framebufferIncompleteDrawBuffer) {
            throw new RuntimeException(Settings.decodeString(""));
         }

         if (status == RenderHelper.framebufferIncompleteReadBuffer) {
            throw new RuntimeException(CachedResource.decodeString(""));
         }

         throw new RuntimeException(Settings.decodeString("") + status);
      }

   }

   /**
    * Unbinds texture and framebuffer before deleting anything, and resets each handle to -1 so a
    * repeated call or a later setSize skips it.
    */
   public void destroyBuffers() {
      if (RenderHelper.isFramebufferComplete()) {
         this.unbindTexture();
         this.unbindFramebuffer();
         if (this.entityId > -1) {
            RenderHelper.deleteRenderbuffers(this.entityId);
            this.entityId = -1;
         }

         if (this.colorTexture > -1) {
            TextureUtil.deleteTexture(this.colorTexture);
            this.colorTexture = -1;
         }

         if (this.framebuffer > -1) {
            RenderHelper.bindFramebuffer(RenderHelper.framebufferTarget, 0);
            RenderHelper.deleteFramebuffers(this.framebuffer);
            this.framebuffer = -1;
         }

      }
   }

   public void drawTexture(int width, int height) {
      if (RenderHelper.isFramebufferComplete()) {
         // Alpha writes stay off during the blit, so the destination keeps its alpha channel.
         GL11.glColorMask(true, true, true, false);
         GL11.glDisable(GL11.GL_DEPTH_TEST);
         GL11.glDepthMask(false);
         GL11.glMatrixMode(GL11.GL_PROJECTION);
         GL11.glLoadIdentity();
         // Putting y = 0 at the top gives screen-style coordinates; the -2000 translate below
         // places the z = 0 quad midway in the 1000 to 3000 depth range.
         GL11.glOrtho(0.0D, (double) width, (double) height, 0.0D, 1000.0D, 3000.0D);
         GL11.glMatrixMode(GL11.GL_MODELVIEW);
         GL11.glLoadIdentity();
         GL11.glTranslatef(0.0F, 0.0F, -2000.0F);
         GL11.glViewport(0, 0, width, height);
         GL11.glEnable(GL11.GL_TEXTURE_2D);
         GL11.glDisable(GL11.GL_LIGHTING);
         GL11.glDisable(GL11.GL_ALPHA_TEST);
         GL11.glDisable(GL11.GL_BLEND);
         GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
         GL11.glEnable(GL11.GL_COLOR_MATERIAL);
         this.bindTexture();
         float maxWidth = (float) width;
         float maxHeight = (float) height;
         // This is the fraction of the texture covered by the view: viewWidth 800 on textureWidth
         // 1024 gives 0.78125. allocateBuffers makes both sizes equal, so it is normally 1.0.
         float minTexWidth = (float) this.viewWidth / (float) this.textureWidth;
         float minTexHeight = (float) this.viewHeight / (float) this.textureHeight;
         VertexBuilder t = VertexBuilder.defaultBuilder;
         t.beginQuads();
         // -1 sets every color bit, which is opaque white.
         t.setColorInt(-1);
         // The bottom screen edge (y = height) takes v = 0, matching the bottom-up row order of GL
         // textures so the image is not drawn upside down.
         t.addVertexWithUV(0.0D, (double) maxHeight, 0.0D, 0.0D, 0.0D);
         t.addVertexWithUV((double) maxWidth, (double) maxHeight, 0.0D, (double) minTexWidth, 0.0D);
         t.addVertexWithUV((double) maxWidth, 0.0D, 0.0D, (double) minTexWidth, (double) minTexHeight);
         t.addVertexWithUV(0.0D, 0.0D, 0.0D, 0.0D, (double) minTexHeight);
         t.draw();
         this.unbindTexture();
         // Only the depth and color masks are restored; the matrices, viewport and enable states
         // set above remain in effect for the caller.
         GL11.glDepthMask(true);
         GL11.glColorMask(true, true, true, true);
      }
   }

   /**
    * Uses the same filter for minification and magnification with clamped wrapping, then leaves
    * texture 0 bound.
    */
   public void setTextureFilter(int filter) {
      if (RenderHelper.isFramebufferComplete()) {
         this.filter = filter;
         GL11.glBindTexture(GL11.GL_TEXTURE_2D, this.colorTexture);
         GL11.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, (float) filter);
         GL11.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, (float) filter);
         GL11.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_CLAMP);
         GL11.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_CLAMP);
         GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
      }
   }

   /**
    * Handles start at -1 so setSize finds nothing to free; the clear color defaults to white with
    * zero alpha.
    */
   public RenderTarget(int width, int height, boolean useDepth) {
      this.useDepth = useDepth;
      this.framebuffer = -1;
      this.colorTexture = -1;
      this.entityId = -1;
      this.clearColor = new float[4];
      this.clearColor[0] = 1.0F;
      this.clearColor[1] = 1.0F;
      this.clearColor[2] = 1.0F;
      this.clearColor[3] = 0.0F;
      this.setSize(width, height);
   }

   public void bindFramebuffer(boolean setViewport) {
      if (RenderHelper.isFramebufferComplete()) {
         RenderHelper.bindFramebuffer(RenderHelper.framebufferTarget, this.framebuffer);
         if (setViewport) {
            GL11.glViewport(0, 0, this.viewWidth, this.viewHeight);
         }
      }
   }

   public void bind() {
      this.unbindFramebuffer();
   }

   public void bindTexture() {
      if (RenderHelper.isFramebufferComplete()) {
         GL11.glBindTexture(GL11.GL_TEXTURE_2D, this.colorTexture);
      }
   }

   public void unbindTexture() {
      if (RenderHelper.isFramebufferComplete()) {
         GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
      }
   }

   public void allocateBuffers(int width, int height) {
      this.viewWidth = width;
      this.viewHeight = height;
      this.textureWidth = width;
      this.textureHeight = height;
      if (!RenderHelper.isFramebufferComplete()) {
         this.clearBuffer();
      } else {
         // setTextureFilter unbinds the texture when it finishes, which is why the texture is
         // bound again right after it.
         this.framebuffer = RenderHelper.genFramebuffers();
         this.colorTexture = TextureUtil.createTexture();
         if (this.useDepth) {
            this.entityId = RenderHelper.genRenderbuffers();
         }

         this.setTextureFilter(GL11.GL_NEAREST);
         GL11.glBindTexture(GL11.GL_TEXTURE_2D, this.colorTexture);
         // A null buffer allocates storage at the texture size without uploading pixels.
         GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA8, this.textureWidth, this.textureHeight, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, (ByteBuffer) null);
         RenderHelper.bindFramebuffer(RenderHelper.framebufferTarget, this.framebuffer);
         RenderHelper.framebufferTexture2D(RenderHelper.framebufferTarget, RenderHelper.colorAttachment0, GL11.GL_TEXTURE_2D, this.colorTexture, 0);
         if (this.useDepth) {
            RenderHelper.bindRenderbuffer(RenderHelper.framebufferRenderbufferTarget, this.entityId);
            RenderHelper.renderbufferStorage(RenderHelper.framebufferRenderbufferTarget, GL14.GL_DEPTH_COMPONENT24, this.textureWidth, this.textureHeight);
            RenderHelper.framebufferRenderbuffer(RenderHelper.framebufferTarget, RenderHelper.depthAttachment, RenderHelper.framebufferRenderbufferTarget, this.entityId);
         }

         // Clearing gives the new storage defined contents; clearBuffer binds this framebuffer and
         // ends by binding framebuffer 0.
         this.clearBuffer();
         this.unbindTexture();
      }
   }

   // Decodes from the end, alternating two XOR keys per character.
   public static String decodeString(String string) {
      int stringLength = string.length();
      char[] chars = new char[stringLength];
      int key = 5 << 4;
      int i1 = stringLength - 1;

      for (int lastKey = 1 << 3 ^ 2; i1 >= 0; --i1) {
         char c = string.charAt(i1);
         chars[i1] = (char) (c ^ lastKey);
         --i1;
         if (i1 < 0) {
            break;
         }

         chars[i1] = (char) (string.charAt(i1) ^ key);
      }

      return new String(chars);
   }

   public void clearBuffer() {
      this.bindFramebuffer(true);
      GL11.glClearColor(this.clearColor[0], this.clearColor[1], this.clearColor[2], this.clearColor[3]);
      // 16384 is GL_COLOR_BUFFER_BIT. 256 adds GL_DEPTH_BUFFER_BIT when a depth attachment exists,
      // and depth clears to 1.0, the far end of the default range.
      int bufferMask = 16384;
      if (this.useDepth) {
         GL11.glClearDepth(1.0D);
         bufferMask |= 256;
      }

      GL11.glClear(bufferMask);
      this.unbindFramebuffer();
   }

   public void unbind() {
      this.unbindFramebuffer();
   }

   public void bind(boolean setViewport) {
      this.bindFramebuffer(setViewport);
   }
}
