/*
 * Renders into an Image by attaching a new texture to an extension framebuffer object, so that
 * inherited Graphics drawing done between enable and disable lands in that texture. The
 * constructor checks for the framebuffer extension and then builds the object in
 * createFramebuffer, which draws the image's current contents and swaps the new texture into the
 * image. enable saves the attribute stacks and both matrices, binds the framebuffer and resets GL
 * state. disable flushes, rebinds the default framebuffer and restores the stacks, so the two
 * calls must come in pairs. destroy deletes the framebuffer and makes any later enable throw.
 */
package unnamed;

import java.nio.IntBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.EXTFramebufferObject;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GLContext;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.opengl.InternalTextureLoader;
import org.newdawn.slick.opengl.SlickCallable;
import org.newdawn.slick.opengl.Texture;
import org.newdawn.slick.util.Log;

public final class FramebufferRenderTarget extends Graphics {
   /**
    * Starts true and is cleared only by destroy; enable refuses to run once it is false.
    */
   private boolean initialized = true;
   /**
    * Name produced by glGenFramebuffersEXT; it is used by both bind helpers, by the status
    * messages and by destroy.
    */
   private int framebufferId;
   /**
    * Image that is drawn into; its texture is replaced by the one attached to the framebuffer.
    */
   private Image surface;

   /**
    * Any failure in this block, including an incomplete status reported by checkFramebufferStatus,
    * is caught and replaced by a single SlickException without the original cause.
    */
   private void createFramebuffer() throws SlickException {
      IntBuffer buffer = BufferUtils.createIntBuffer(1);
      EXTFramebufferObject.glGenFramebuffersEXT(buffer);
      this.framebufferId = buffer.get();

      try {
         Texture texture = InternalTextureLoader.get().createTexture(this.surface.getWidth(), this.surface.getHeight(), this.surface.getFilter());
         EXTFramebufferObject.glBindFramebufferEXT('\u8d40', this.framebufferId);
         // Attaches mip level 0 of the new texture, so drawing into the framebuffer writes
         // straight into that texture.
         EXTFramebufferObject.glFramebufferTexture2DEXT('\u8d40', '\u8ce0', '\u0de1', texture.getTextureID(), 0);
         this.checkFramebufferStatus();
         this.bindDefaultFramebuffer();
         this.clear();
         this.flush();
         // The image is drawn while it still holds its old texture; only after that does
         // setTexture point it at the framebuffer's texture.
         this.drawImage(this.surface, 0.0F, 0.0F);
         this.surface.setTexture(texture);
      } catch (Exception e) {
         throw new SlickException(ChainedRandom.unscramble(""));
      }
   }

   @Override
   protected void enable() {
      if(!this.initialized) {
         throw new RuntimeException(CipherCodec.decodeXor(""));
      } else {
         SlickCallable.enterSafeBlock();
         GL11.glPushAttrib(1048575);
         GL11.glPushClientAttrib(-1);
         GL11.glMatrixMode(5889);
         GL11.glPushMatrix();
         GL11.glMatrixMode(5888);
         GL11.glPushMatrix();
         this.bindFramebuffer();
         this.initGlState();
      }
   }

   @Override
   public void destroy() {
      super.destroy();
      IntBuffer buffer = BufferUtils.createIntBuffer(1);
      buffer.put(this.framebufferId);
      buffer.flip();
      EXTFramebufferObject.glDeleteFramebuffersEXT(buffer);
      this.initialized = false;
   }

   /**
    * Besides unbinding, it restores the read buffer, so later reads stop coming from the texture
    * attachment.
    */
   private void bindDefaultFramebuffer() {
      EXTFramebufferObject.glBindFramebufferEXT('\u8d40', 0);
      GL11.glReadBuffer('\u0405');
   }

   /**
    * Also points reads at the attachment, so pixel reads while enabled return the texture's
    * contents.
    */
   private void bindFramebuffer() {
      EXTFramebufferObject.glBindFramebufferEXT('\u8d40', this.framebufferId);
      GL11.glReadBuffer('\u8ce0');
   }

   @Override
   protected void disable() {
      GL.flush();
      this.bindDefaultFramebuffer();
      GL11.glPopClientAttrib();
      GL11.glPopAttrib();
      GL11.glMatrixMode(5888);
      GL11.glPopMatrix();
      GL11.glMatrixMode(5889);
      GL11.glPopMatrix();
      GL11.glMatrixMode(5888);
      SlickCallable.leaveSafeBlock();
   }

   /**
    * Maps x from 0 to screenWidth and y from 0 at the bottom to screenHeight at the top, with near
    * 1 and far -1.
    */
   public void setupOrthoProjection() {
      GL11.glMatrixMode(5889);
      GL11.glLoadIdentity();
      GL11.glOrtho(0.0D, (double)this.screenWidth, 0.0D, (double)this.screenHeight, 1.0D, -1.0D);
      GL11.glMatrixMode(5888);
   }

   public FramebufferRenderTarget(Image surface) throws SlickException {
      // The size comes from the texture, not the image, so an image of 100x60 held in a 128x64
      // texture gets a 128x64 viewport.
      super(surface.getTexture().getTextureWidth(), surface.getTexture().getTextureHeight());
      this.surface = surface;
      Log.debug((new StringBuilder()).append(ChainedRandom.unscramble("")).append(surface.getWidth()).append(CipherCodec.decodeXor("")).append(surface.getHeight()).toString());
      // The check runs before anything is generated, so a missing extension leaves no GL object
      // behind.
      if(!GLContext.getCapabilities().GL_EXT_framebuffer_object) {
         throw new SlickException(ChainedRandom.unscramble(""));
      } else {
         this.createFramebuffer();
      }
   }

   private void checkFramebufferStatus() throws SlickException {
      // Only the complete status returns; each known incomplete status gets a message naming the
      // framebuffer id.
      int status = EXTFramebufferObject.glCheckFramebufferStatusEXT('\u8d40');
      switch(status) {
      // framebuffer complete
      case '\u8cd5':
         return;
      case '\u8cd6':
         throw new SlickException((new StringBuilder()).append(CipherCodec.decodeXor("")).append(this.framebufferId).append(ChainedRandom.unscramble("")).toString());
      case '\u8cd7':
         throw new SlickException((new StringBuilder()).append(CipherCodec.decodeXor("")).append(this.framebufferId).append(ChainedRandom.unscramble("")).toString());
      case '\u8cd9':
         throw new SlickException((new StringBuilder()).append(CipherCodec.decodeXor("")).append(this.framebufferId).append(ChainedRandom.unscramble("")).toString());
      case '\u8cda':
         throw new SlickException((new StringBuilder()).append(CipherCodec.decodeXor("")).append(this.framebufferId).append(ChainedRandom.unscramble("")).toString());
      case '\u8cdb':
         throw new SlickException((new StringBuilder()).append(CipherCodec.decodeXor("")).append(this.framebufferId).append(ChainedRandom.unscramble("")).toString());
      case '\u8cdc':
         throw new SlickException((new StringBuilder()).append(CipherCodec.decodeXor("")).append(this.framebufferId).append(ChainedRandom.unscramble("")).toString());
      default:
         // Unrecognised statuses put the raw status value into the message in place of the id.
         throw new SlickException((new StringBuilder()).append(CipherCodec.decodeXor("")).append(status).toString());
      }
   }

   /**
    * Turns texturing on with smooth shading, turns depth testing and lighting off, clears to
    * transparent black and blends by source alpha, then resets the modelview matrix and sets up
    * the orthographic projection over the whole target.
    */
   public void initGlState() {
      GL11.glEnable('\u0de1');
      GL11.glShadeModel(7425);
      GL11.glDisable(2929);
      GL11.glDisable(2896);
      GL11.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
      GL11.glClearDepth(1.0D);
      GL11.glEnable(3042);
      GL11.glBlendFunc(770, 771);
      GL11.glViewport(0, 0, this.screenWidth, this.screenHeight);
      GL11.glMatrixMode(5888);
      GL11.glLoadIdentity();
      this.setupOrthoProjection();
   }

   @Override
   public void flush() {
      super.flush();
      this.surface.flushPixelData();
   }
}
