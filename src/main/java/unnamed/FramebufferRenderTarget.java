package unnamed;

import java.nio.IntBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.EXTFramebufferObject;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GLContext;

public final class FramebufferRenderTarget extends RenderTarget {
   private boolean initialized = true;
   private int framebufferId;
   private PacketContext surface;

   private void createFramebuffer() throws LaunchException {
      IntBuffer buffer = BufferUtils.createIntBuffer(1);
      EXTFramebufferObject.glGenFramebuffersEXT(buffer);
      this.framebufferId = buffer.get();

      try {
         TextureHandle texture = TextureAllocator.getInstance().allocate(this.surface.getName(), this.surface.getId(), this.surface.getKind());
         EXTFramebufferObject.glBindFramebufferEXT('\u8d40', this.framebufferId);
         EXTFramebufferObject.glFramebufferTexture2DEXT('\u8d40', '\u8ce0', '\u0de1', texture.getTextureId(), 0);
         this.checkFramebufferStatus();
         this.bindDefaultFramebuffer();
         this.setupViewport();
         this.releaseSurface();
         this.drawSurface(this.surface, 0.0F, 0.0F);
         this.surface.setHandle(texture);
      } catch (Exception e) {
         throw new LaunchException(ChainedRandom.unscramble(""));
      }
   }

   @Override
   public void beginFrame() {
      if(!this.initialized) {
         throw new RuntimeException(CipherCodec.decodeXor(""));
      } else {
         GlFrame.begin();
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

   private void bindDefaultFramebuffer() {
      EXTFramebufferObject.glBindFramebufferEXT('\u8d40', 0);
      GL11.glReadBuffer('\u0405');
   }

   private void bindFramebuffer() {
      EXTFramebufferObject.glBindFramebufferEXT('\u8d40', this.framebufferId);
      GL11.glReadBuffer('\u8ce0');
   }

   @Override
   public void finishFrame() {
      this.owner.releaseSurface();
      this.bindDefaultFramebuffer();
      GL11.glPopClientAttrib();
      GL11.glPopAttrib();
      GL11.glMatrixMode(5888);
      GL11.glPopMatrix();
      GL11.glMatrixMode(5889);
      GL11.glPopMatrix();
      GL11.glMatrixMode(5888);
      GlFrame.end();
   }

   public void setupOrthoProjection() {
      GL11.glMatrixMode(5889);
      GL11.glLoadIdentity();
      GL11.glOrtho(0.0D, (double)this.width, 0.0D, (double)this.height, 1.0D, -1.0D);
      GL11.glMatrixMode(5888);
   }

   public FramebufferRenderTarget(PacketContext surface) throws LaunchException {
      super(surface.getHandle().getWidth(), surface.getHandle().getHeight());
      this.surface = surface;
      ErrorLog.log((new StringBuilder()).append(ChainedRandom.unscramble("")).append(surface.getName()).append(CipherCodec.decodeXor("")).append(surface.getId()).toString());
      if(!GLContext.getCapabilities().GL_EXT_framebuffer_object) {
         throw new LaunchException(ChainedRandom.unscramble(""));
      } else {
         this.createFramebuffer();
      }
   }

   private void checkFramebufferStatus() throws LaunchException {
      int status = EXTFramebufferObject.glCheckFramebufferStatusEXT('\u8d40');
      switch(status) {
      // framebuffer complete
      case '\u8cd5':
         return;
      case '\u8cd6':
         throw new LaunchException((new StringBuilder()).append(CipherCodec.decodeXor("")).append(this.framebufferId).append(ChainedRandom.unscramble("")).toString());
      case '\u8cd7':
         throw new LaunchException((new StringBuilder()).append(CipherCodec.decodeXor("")).append(this.framebufferId).append(ChainedRandom.unscramble("")).toString());
      case '\u8cd9':
         throw new LaunchException((new StringBuilder()).append(CipherCodec.decodeXor("")).append(this.framebufferId).append(ChainedRandom.unscramble("")).toString());
      case '\u8cda':
         throw new LaunchException((new StringBuilder()).append(CipherCodec.decodeXor("")).append(this.framebufferId).append(ChainedRandom.unscramble("")).toString());
      case '\u8cdb':
         throw new LaunchException((new StringBuilder()).append(CipherCodec.decodeXor("")).append(this.framebufferId).append(ChainedRandom.unscramble("")).toString());
      case '\u8cdc':
         throw new LaunchException((new StringBuilder()).append(CipherCodec.decodeXor("")).append(this.framebufferId).append(ChainedRandom.unscramble("")).toString());
      default:
         throw new LaunchException((new StringBuilder()).append(CipherCodec.decodeXor("")).append(status).toString());
      }
   }

   public void initGlState() {
      GL11.glEnable('\u0de1');
      GL11.glShadeModel(7425);
      GL11.glDisable(2929);
      GL11.glDisable(2896);
      GL11.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
      GL11.glClearDepth(1.0D);
      GL11.glEnable(3042);
      GL11.glBlendFunc(770, 771);
      GL11.glViewport(0, 0, this.width, this.height);
      GL11.glMatrixMode(5888);
      GL11.glLoadIdentity();
      this.setupOrthoProjection();
   }

   @Override
   public void releaseSurface() {
      super.releaseSurface();
      this.surface.dispose();
   }
}
