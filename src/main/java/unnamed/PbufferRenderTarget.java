package unnamed;

import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.Pbuffer;
import org.lwjgl.opengl.PixelFormat;

public final class PbufferRenderTarget extends RenderTarget {
   private PacketContext surface;
   private Pbuffer pbuffer;

   private void createPbuffer() throws LaunchException {
      try {
         TextureHandle texture = TextureAllocator.getInstance().allocate(this.surface.getName(), this.surface.getId(), this.surface.getKind());
         this.pbuffer = new Pbuffer(this.width, this.height, new PixelFormat(8, 0, 0), null, null);
         this.pbuffer.makeCurrent();
         this.initGlState();
         this.surface.setOffset(0.0F, 0.0F);
         // copy what was drawn into the pbuffer over to the new texture
         GL11.glBindTexture('\u0de1', texture.getTextureId());
         GL11.glCopyTexImage2D('\u0de1', 0, '\u1908', 0, 0, texture.getWidth(), texture.getHeight(), 0);
         this.surface.setHandle(texture);
         Display.makeCurrent();
      } catch (Exception e) {
         ErrorLog.logException(e);
         throw new LaunchException(TextureFont.decodeString(""));
      }
   }

   public PbufferRenderTarget(PacketContext surface) throws LaunchException {
      super(surface.getHandle().getWidth(), surface.getHandle().getHeight());
      this.surface = surface;
      ErrorLog.log((new StringBuilder()).append(NameKeysD.decodeString("")).append(surface.getName()).append(TextureFont.decodeString("")).append(surface.getId()).toString());
      // bit 1 of the capabilities tells whether pbuffers are supported at all
      if((Pbuffer.getCapabilities() & 1) == 0) {
         throw new LaunchException(NameKeysD.decodeString(""));
      } else {
         this.createPbuffer();
      }
   }

   @Override
   public void finishFrame() {
      GL11.glBindTexture('\u0de1', this.surface.getHandle().getTextureId());
      GL11.glCopyTexImage2D('\u0de1', 0, '\u1908', 0, 0, this.surface.getHandle().getWidth(), this.surface.getHandle().getHeight(), 0);

      try {
         Display.makeCurrent();
      } catch (LWJGLException e) {
         ErrorLog.logException(e);
      }

      GlFrame.end();
   }

   @Override
   public void releaseSurface() {
      super.releaseSurface();
      this.surface.dispose();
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
   public void beginFrame() {
      GlFrame.begin();

      try {
         if(this.pbuffer.isBufferLost()) {
            this.pbuffer.destroy();
            this.createPbuffer();
         }

         this.pbuffer.makeCurrent();
      } catch (Exception e) {
         ErrorLog.logWarning(TextureFont.decodeString(""));
         ErrorLog.logException(e);
         throw new RuntimeException(e);
      }

      GlStateReset.reset();
      this.initGlState();
   }

   @Override
   public void destroy() {
      super.destroy();
      this.pbuffer.destroy();
   }

   public void setupOrthoProjection() {
      GL11.glMatrixMode(5889);
      GL11.glLoadIdentity();
      GL11.glOrtho(0.0D, (double)this.width, 0.0D, (double)this.height, 1.0D, -1.0D);
      GL11.glMatrixMode(5888);
   }
}
